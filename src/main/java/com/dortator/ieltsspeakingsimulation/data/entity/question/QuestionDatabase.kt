/*
 * Sets up the Room database behind the question bank and gives every caller one shared instance of
 * it. getInstance builds the database lazily under a lock. It registers a create callback, so the
 * very first open of a fresh file starts a background thread. That thread parses four raw JSON
 * resources with Gson and inserts their rows through the four DAOs. Screens read questions through
 * the DAO accessors, which may find the tables still empty while that thread runs.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestion
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionDao
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionDao
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionDao
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.Topic
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.TopicDao
import com.google.gson.Gson
import kotlin.concurrent.thread

/**
 * The four listed entities become the four tables whose columns are checked on every open;
 * changing an entity changes that expected schema, which Room compares with the version and
 * identity stored in the file.
 */
@Database(
    entities = [GeneralQuestion::class, Section2Question::class, Section3Question::class, Topic::class],
    version = 1,
    exportSchema = false
)
abstract class QuestionDatabase : RoomDatabase() {
    abstract fun generalQuestionDao(): GeneralQuestionDao
    abstract fun section2QuestionDao(): Section2QuestionDao
    abstract fun section3QuestionDao(): Section3QuestionDao
    abstract fun topicDao(): TopicDao

    companion object {
        @Volatile
        private var instance: QuestionDatabase? = null

        /**
         * Double-checked locking: the unlocked read skips the lock once the instance exists, and
         * the second read inside synchronized stops a caller that waited on the lock from building
         * another one. applicationContext keeps the singleton from holding on to an Activity.
         */
        fun getInstance(context: Context): QuestionDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, QuestionDatabase::class.java, "question_database")
                .addCallback(object : Callback() {
                    // The DAOs cannot write while the database is still being opened, so the
                    // question bank goes in on its own thread once the tables exist.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        thread { fillQuestionBank(context.applicationContext) }
                    }
                })
                .build().also { instance = it }
        }

        // One transaction, so the bank is either fully there or not at all.
        private fun fillQuestionBank(context: Context) {
            // Runs on the seeding thread and reaches the DAOs through the shared instance rather
            // than through the SupportSQLiteDatabase handed to onCreate.
            val database = getInstance(context)
            val gson = Gson()
            database.runInTransaction(Runnable {
                // Each parsed array is spread into the DAO's varargs insertAll. If reading or
                // parsing any of the four resources throws, runInTransaction ends without success,
                // so rows already inserted are rolled back with it.
                database.topicDao().insertAll(*readRaw(context, gson, R.raw.topics, Array<Topic>::class.java))
                database.generalQuestionDao().insertAll(*readRaw(context, gson, R.raw.generalquestions, Array<GeneralQuestion>::class.java))
                database.section2QuestionDao().insertAll(*readRaw(context, gson, R.raw.section2questions, Array<Section2Question>::class.java))
                database.section3QuestionDao().insertAll(*readRaw(context, gson, R.raw.section3questions, Array<Section3Question>::class.java))
            })
        }

        /**
         * Opens the raw resource, lets Gson map the top-level JSON array straight into an array of
         * the entity class, and closes the reader through use even when parsing throws; a JSON []
         * yields an empty array and inserts nothing.
         */
        private fun <T> readRaw(context: Context, gson: Gson, resId: Int, type: Class<Array<T>>): Array<T> =
            context.resources.openRawResource(resId).bufferedReader().use { gson.fromJson(it, type) }
    }
}
