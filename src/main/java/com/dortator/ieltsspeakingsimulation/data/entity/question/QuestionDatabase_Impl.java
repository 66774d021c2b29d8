/*
 * Supplies QuestionDatabase's concrete behaviour for Room: creating, dropping, validating and
 * clearing the four question tables, and handing out one DAO per table. createOpenHelper wraps a
 * RoomOpenHelper.Delegate that the SQLite helper drives while the file opens: createAllTables and
 * then onCreate for a fresh file, onValidateSchema to compare the live tables with the expected
 * columns, and onOpen once the database is usable. The invalidation tracker is given the same four
 * table names, so writes through the DAOs can reach observers. Each DAO accessor builds its DAO on
 * first call and returns that same object afterwards.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionDao;
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionDao_Impl;
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionDao;
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionDao_Impl;
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionDao;
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionDao_Impl;
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.TopicDao;
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.TopicDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables = general_questions, section2_questions, section3_questions, topic
 * Database Class = class QuestionDatabase
 */

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDatabase_Impl extends QuestionDatabase {
  // Each DAO field starts null and is set at most once, under the lock on this object, by its
  // accessor; volatile makes the stored DAO visible to other threads' unlocked reads.
  private volatile GeneralQuestionDao _generalQuestionDao;

  private volatile Section2QuestionDao _section2QuestionDao;

  private volatile Section3QuestionDao _section3QuestionDao;

  private volatile TopicDao _topicDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the schema version. RoomOpenHelper checks the two strings
    // passed after the delegate against the identity_hash row in room_master_table to decide
    // whether an existing file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // general_questions and section2_questions keep whatever id the inserted object carries.
        // section3_questions and topic use AUTOINCREMENT, so a NULL id there lets SQLite pick the
        // next one; TopicDao_Impl turns an id of 0 into NULL for exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `general_questions` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `is_random` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section2_questions` (`id` INTEGER NOT NULL, `topics_id` INTEGER NOT NULL, `question` TEXT NOT NULL, `things1` TEXT NOT NULL, `things2` TEXT NOT NULL, `things3` TEXT NOT NULL, `things4` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section3_questions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `section2_question_id` TEXT NOT NULL, `question1` TEXT NOT NULL, `question2` TEXT NOT NULL, `question3` TEXT NOT NULL, `question4` TEXT NOT NULL, `question5` TEXT NOT NULL, `question6` TEXT NOT NULL, `question7` TEXT NOT NULL, `question8` TEXT NOT NULL, `question9` TEXT NOT NULL, `question10` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_name` TEXT NOT NULL)");
        // room_master_table holds one row under a fixed id; INSERT OR REPLACE keeps it at one row
        // and records the hash that later opens are checked against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b067d7142b6e22b4b6c25305372ed3ec')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the four entity tables but leaves room_master_table. The callbacks are told
        // through onDestructiveMigration only after all four drops have run.
        _db.execSQL("DROP TABLE IF EXISTS `general_questions`");
        _db.execSQL("DROP TABLE IF EXISTS `section2_questions`");
        _db.execSQL("DROP TABLE IF EXISTS `section3_questions`");
        _db.execSQL("DROP TABLE IF EXISTS `topic`");
        // mCallbacks stays null when the builder registered no callback, so each loop over it
        // checks first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks run once, right after createAllTables, while the database is still opening.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in the order they were added; QuestionDatabase's callback is reached
            // here and starts its seeding thread.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker and the callbacks run, so both already see an
        // open database.
        mDatabase = _db;
        // Prepares the tracker on this connection so that later writes to the four tables can be
        // reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration runs, so the migration does not trip
        // over them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each table an expected TableInfo is built and compared with what TableInfo.read
        // finds in the file. The first mismatch returns false with an Expected/Found message, and
        // later tables are not checked. In each Column the third argument marks NOT NULL and the
        // fourth is the position in the primary key, 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsGeneralQuestions = new HashMap<String, TableInfo.Column>(3);
        _columnsGeneralQuestions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralQuestions.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralQuestions.put("is_random", new TableInfo.Column("is_random", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table in the file must also have no foreign keys and no indices, or
        // the comparison below fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneralQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneralQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneralQuestions = new TableInfo("general_questions", _columnsGeneralQuestions, _foreignKeysGeneralQuestions, _indicesGeneralQuestions);
        final TableInfo _existingGeneralQuestions = TableInfo.read(_db, "general_questions");
        // Example: if the file held is_random as a nullable column, its notNull flag would differ
        // from true. This branch would return the failure, and Room then refuses to open the
        // database with that message.
        if (! _infoGeneralQuestions.equals(_existingGeneralQuestions)) {
          return new RoomOpenHelper.ValidationResult(false, "general_questions(com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestion).\n"
                  + " Expected:\n" + _infoGeneralQuestions + "\n"
                  + " Found:\n" + _existingGeneralQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsSection2Questions = new HashMap<String, TableInfo.Column>(7);
        _columnsSection2Questions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("topics_id", new TableInfo.Column("topics_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("things1", new TableInfo.Column("things1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("things2", new TableInfo.Column("things2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("things3", new TableInfo.Column("things3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection2Questions.put("things4", new TableInfo.Column("things4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection2Questions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection2Questions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection2Questions = new TableInfo("section2_questions", _columnsSection2Questions, _foreignKeysSection2Questions, _indicesSection2Questions);
        final TableInfo _existingSection2Questions = TableInfo.read(_db, "section2_questions");
        if (! _infoSection2Questions.equals(_existingSection2Questions)) {
          return new RoomOpenHelper.ValidationResult(false, "section2_questions(com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question).\n"
                  + " Expected:\n" + _infoSection2Questions + "\n"
                  + " Found:\n" + _existingSection2Questions);
        }
        // Twelve columns, id plus section2_question_id and question1 to question10, mirroring the
        // CREATE statement for section3_questions column for column.
        final HashMap<String, TableInfo.Column> _columnsSection3Questions = new HashMap<String, TableInfo.Column>(12);
        _columnsSection3Questions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("section2_question_id", new TableInfo.Column("section2_question_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question1", new TableInfo.Column("question1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question2", new TableInfo.Column("question2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question3", new TableInfo.Column("question3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question4", new TableInfo.Column("question4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question5", new TableInfo.Column("question5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question6", new TableInfo.Column("question6", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question7", new TableInfo.Column("question7", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question8", new TableInfo.Column("question8", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question9", new TableInfo.Column("question9", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection3Questions.put("question10", new TableInfo.Column("question10", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection3Questions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection3Questions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection3Questions = new TableInfo("section3_questions", _columnsSection3Questions, _foreignKeysSection3Questions, _indicesSection3Questions);
        final TableInfo _existingSection3Questions = TableInfo.read(_db, "section3_questions");
        if (! _infoSection3Questions.equals(_existingSection3Questions)) {
          return new RoomOpenHelper.ValidationResult(false, "section3_questions(com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3Question).\n"
                  + " Expected:\n" + _infoSection3Questions + "\n"
                  + " Found:\n" + _existingSection3Questions);
        }
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(2);
        _columnsTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("topic_name", new TableInfo.Column("topic_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "topic");
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "topic(com.dortator.ieltsspeakingsimulation.data.entity.question.topic.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        // Reached only after all four tables matched their expected TableInfo.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b067d7142b6e22b4b6c25305372ed3ec", "4555dd597fe9df5551125745d4800ab7");
    // The file name comes from the builder, question_database in QuestionDatabase. The
    // RoomOpenHelper above becomes the callback the SQLite helper calls on create, upgrade and
    // open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Making the helper does not open the file; the database is opened, and the delegate called,
    // on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The LiveData queries observe these names, so they must match the table names in the SQL.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both the shadow-table map and the view map are empty, so only writes to these four tables
    // are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "general_questions","section2_questions","section3_questions","topic");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `general_questions`");
      _db.execSQL("DELETE FROM `section2_questions`");
      _db.execSQL("DELETE FROM `section3_questions`");
      _db.execSQL("DELETE FROM `topic`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the deletes succeeded; a full WAL
      // checkpoint writes the log back into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds an
      // outer one; otherwise it rebuilds the file without the deleted rows.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface so Room can check that each DAO's required type converters were
    // supplied; TopicDao_Impl reports an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GeneralQuestionDao.class, GeneralQuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Section2QuestionDao.class, Section2QuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Section3QuestionDao.class, Section3QuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopicDao.class, TopicDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: the schema declares no auto-migration specs, and getAutoMigrations below returns an
    // empty list to match.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public GeneralQuestionDao generalQuestionDao() {
    // Fast path without the lock once the DAO exists. Inside synchronized the null check is
    // repeated, so two threads arriving together on the first call do not each build a DAO.
    if (_generalQuestionDao != null) {
      return _generalQuestionDao;
    } else {
      synchronized(this) {
        if(_generalQuestionDao == null) {
          _generalQuestionDao = new GeneralQuestionDao_Impl(this);
        }
        return _generalQuestionDao;
      }
    }
  }

  // Same double-checked pattern as generalQuestionDao, on its own field; section3QuestionDao and
  // topicDao below repeat it.
  @Override
  public Section2QuestionDao section2QuestionDao() {
    if (_section2QuestionDao != null) {
      return _section2QuestionDao;
    } else {
      synchronized(this) {
        if(_section2QuestionDao == null) {
          _section2QuestionDao = new Section2QuestionDao_Impl(this);
        }
        return _section2QuestionDao;
      }
    }
  }

  @Override
  public Section3QuestionDao section3QuestionDao() {
    if (_section3QuestionDao != null) {
      return _section3QuestionDao;
    } else {
      synchronized(this) {
        if(_section3QuestionDao == null) {
          _section3QuestionDao = new Section3QuestionDao_Impl(this);
        }
        return _section3QuestionDao;
      }
    }
  }

  @Override
  public TopicDao topicDao() {
    if (_topicDao != null) {
      return _topicDao;
    } else {
      synchronized(this) {
        if(_topicDao == null) {
          _topicDao = new TopicDao_Impl(this);
        }
        return _topicDao;
      }
    }
  }
}
