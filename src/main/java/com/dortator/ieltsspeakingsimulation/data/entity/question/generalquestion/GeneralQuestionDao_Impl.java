/*
 * Stores and reads the general question rows for one Room database passed to the constructor.
 * insertAll writes a batch of GeneralQuestion objects in one transaction, using an adapter whose
 * statement maps each object onto the id, question and is_random columns. getRandomQuestions
 * returns LiveData that queries again whenever the table changes. getQuestion is a blocking lookup
 * that returns only the text column for one id. Both read paths take a pooled statement from
 * RoomSQLiteQuery and close their cursor after every run.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Table Name = general_questions
 * Data Class = class GeneralQuestion
 */

@SuppressWarnings("unchecked")
public final class GeneralQuestionDao_Impl implements GeneralQuestionDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertAll call, so the insert SQL and the
   * binding code below are the only way rows enter the table here.
   */
  private final EntityInsertionAdapter<GeneralQuestion> __insertionAdapterOfGeneralQuestion;

  public GeneralQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeneralQuestion = new EntityInsertionAdapter<GeneralQuestion>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an object whose id is still 0 is not written
        // with a literal key of 0. OR REPLACE lets a row that clashes with an existing key
        // overwrite it instead of failing the batch.
        return "INSERT OR REPLACE INTO `general_questions` (`id`,`question`,`is_random`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneralQuestion value) {
        stmt.bindLong(1, value.getId());
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        // is_random is bound as a number; the read path turns it back into an int, and the query
        // tests it against 0 and 1.
        stmt.bindLong(3, value.is_random());
      }
    };
  }

  @Override
  public void insertAll(final GeneralQuestion... generalQuestions) {
    __db.assertNotSuspendingTransaction();
    // All rows in the batch share one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction in the finally block rolls the whole batch back. An empty
    // array still opens and commits a transaction that writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeneralQuestion.insert(generalQuestions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<GeneralQuestion>> getRandomQuestions() {
    // LIMIT 10 applies to the whole UNION ALL, not just the shuffled part, so rows with is_random
    // = 0 count toward the ten. For example, 3 fixed rows and 20 random rows give at most 10 rows,
    // and 12 fixed rows can fill the limit on their own.
    final String _sql = "SELECT * FROM general_questions WHERE is_random = 0 UNION ALL SELECT * FROM (SELECT * FROM general_questions WHERE is_random = 1 ORDER BY RANDOM()) LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs this callable when the LiveData becomes active and again after each change to
    // general_questions. Because the SQL uses RANDOM(), each rerun can give a different selection.
    // The false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"general_questions"}, false, new Callable<List<GeneralQuestion>>() {
      @Override
      public List<GeneralQuestion> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfIsRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_random");
          // The list is sized from the cursor's row count, so an empty table yields an empty list,
          // not null.
          final List<GeneralQuestion> _result = new ArrayList<GeneralQuestion>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GeneralQuestion _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            final int _tmpIs_random;
            _tmpIs_random = _cursor.getInt(_cursorIndexOfIsRandom);
            _item = new GeneralQuestion(_tmpId,_tmpQuestion,_tmpIs_random);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every rerun of the callable, so it is released only when the
        // callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public String getQuestion(final int questionID) {
    final String _sql = "SELECT question FROM general_questions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The result is null both when no row has this id and when the row's question is NULL, so a
      // caller cannot tell these two cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
