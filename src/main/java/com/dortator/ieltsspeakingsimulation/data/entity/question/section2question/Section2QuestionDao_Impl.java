/*
 * Stores and reads the part-two question rows of one Room database, where each row holds a topic
 * id, a question text and four text fields. insertAll writes a batch through one insertion adapter
 * inside a single transaction. The two read methods are blocking and run on the calling thread.
 * getRandomQuestions picks one random row for a topic, and getQuestion fetches one row by id. Both
 * read methods build a Section2Question from the same seven columns and return null when no row
 * matches.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section2question;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Table Name = section2_questions
 * Data Class = class Section2Question
 */

@SuppressWarnings("unchecked")
public final class Section2QuestionDao_Impl implements Section2QuestionDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor against the same database as __db and reused for every batch
   * insert.
   */
  private final EntityInsertionAdapter<Section2Question> __insertionAdapterOfSection2Question;

  public Section2QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSection2Question = new EntityInsertionAdapter<Section2Question>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow the column order listed here, and bind fills them in that
        // order. An id of 0 becomes NULL through nullif, and OR REPLACE overwrites a row whose key
        // already exists instead of failing.
        return "INSERT OR REPLACE INTO `section2_questions` (`id`,`topics_id`,`question`,`things1`,`things2`,`things3`,`things4`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section2Question value) {
        // Placeholders are numbered from 1: 1 is id, 2 is topics_id, and 3 to 7 are the question
        // text and things1 to things4.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTopics_id());
        // A null text field is stored as SQL NULL rather than as a string, and the read methods
        // map NULL back to null.
        if (value.getQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion());
        }
        if (value.getThings1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThings1());
        }
        if (value.getThings2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThings2());
        }
        if (value.getThings3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThings3());
        }
        if (value.getThings4() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThings4());
        }
      }
    };
  }

  @Override
  public void insertAll(final Section2Question... section2Questions) {
    __db.assertNotSuspendingTransaction();
    // The finally block ends the transaction on every path. If insert throws,
    // setTransactionSuccessful never runs and the whole batch is rolled back, so no partial batch
    // is left behind.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSection2Question.insert(section2Questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Section2Question getRandomQuestions(final int topicsID) {
    // ORDER BY RANDOM() LIMIT 1 shuffles the rows for the topic and keeps the first, so repeated
    // calls with the same topicsID can return different rows. A topic with no rows gives an empty
    // cursor.
    final String _sql = "SELECT * FROM section2_questions WHERE topics_id = ? ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicsID);
    // The query runs on the calling thread, so this method blocks until SQLite returns.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT *, columns are found by name. getColumnIndexOrThrow throws if the table lacks
      // a column, which keeps a schema mismatch from reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopicsId = CursorUtil.getColumnIndexOrThrow(_cursor, "topics_id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfThings1 = CursorUtil.getColumnIndexOrThrow(_cursor, "things1");
      final int _cursorIndexOfThings2 = CursorUtil.getColumnIndexOrThrow(_cursor, "things2");
      final int _cursorIndexOfThings3 = CursorUtil.getColumnIndexOrThrow(_cursor, "things3");
      final int _cursorIndexOfThings4 = CursorUtil.getColumnIndexOrThrow(_cursor, "things4");
      final Section2Question _result;
      // Only the first row is read; an empty cursor makes the method return null rather than
      // throw.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTopics_id;
        _tmpTopics_id = _cursor.getInt(_cursorIndexOfTopicsId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        final String _tmpThings1;
        if (_cursor.isNull(_cursorIndexOfThings1)) {
          _tmpThings1 = null;
        } else {
          _tmpThings1 = _cursor.getString(_cursorIndexOfThings1);
        }
        final String _tmpThings2;
        if (_cursor.isNull(_cursorIndexOfThings2)) {
          _tmpThings2 = null;
        } else {
          _tmpThings2 = _cursor.getString(_cursorIndexOfThings2);
        }
        final String _tmpThings3;
        if (_cursor.isNull(_cursorIndexOfThings3)) {
          _tmpThings3 = null;
        } else {
          _tmpThings3 = _cursor.getString(_cursorIndexOfThings3);
        }
        final String _tmpThings4;
        if (_cursor.isNull(_cursorIndexOfThings4)) {
          _tmpThings4 = null;
        } else {
          _tmpThings4 = _cursor.getString(_cursorIndexOfThings4);
        }
        // The constructor takes id, topics_id, question and things1 to things4 in that order, the
        // same order as the columns read above.
        _result = new Section2Question(_tmpId,_tmpTopics_id,_tmpQuestion,_tmpThings1,_tmpThings2,_tmpThings3,_tmpThings4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement goes back to the pool. This runs even when a
      // column lookup throws.
      _statement.release();
    }
  }

  @Override
  public Section2Question getQuestion(final int questionID) {
    // Unlike getRandomQuestions, this lookup is fixed by id, so the same id gives the same row
    // each time.
    final String _sql = "SELECT * FROM section2_questions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopicsId = CursorUtil.getColumnIndexOrThrow(_cursor, "topics_id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfThings1 = CursorUtil.getColumnIndexOrThrow(_cursor, "things1");
      final int _cursorIndexOfThings2 = CursorUtil.getColumnIndexOrThrow(_cursor, "things2");
      final int _cursorIndexOfThings3 = CursorUtil.getColumnIndexOrThrow(_cursor, "things3");
      final int _cursorIndexOfThings4 = CursorUtil.getColumnIndexOrThrow(_cursor, "things4");
      final Section2Question _result;
      // An id with no row gives null, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTopics_id;
        _tmpTopics_id = _cursor.getInt(_cursorIndexOfTopicsId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        final String _tmpThings1;
        if (_cursor.isNull(_cursorIndexOfThings1)) {
          _tmpThings1 = null;
        } else {
          _tmpThings1 = _cursor.getString(_cursorIndexOfThings1);
        }
        final String _tmpThings2;
        if (_cursor.isNull(_cursorIndexOfThings2)) {
          _tmpThings2 = null;
        } else {
          _tmpThings2 = _cursor.getString(_cursorIndexOfThings2);
        }
        final String _tmpThings3;
        if (_cursor.isNull(_cursorIndexOfThings3)) {
          _tmpThings3 = null;
        } else {
          _tmpThings3 = _cursor.getString(_cursorIndexOfThings3);
        }
        final String _tmpThings4;
        if (_cursor.isNull(_cursorIndexOfThings4)) {
          _tmpThings4 = null;
        } else {
          _tmpThings4 = _cursor.getString(_cursorIndexOfThings4);
        }
        _result = new Section2Question(_tmpId,_tmpTopics_id,_tmpQuestion,_tmpThings1,_tmpThings2,_tmpThings3,_tmpThings4);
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
    // The entity columns are ints and strings only, so no type converters are listed.
    return Collections.emptyList();
  }
}
