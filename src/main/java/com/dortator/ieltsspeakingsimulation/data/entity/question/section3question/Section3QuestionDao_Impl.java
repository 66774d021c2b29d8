/*
 * Stores and reads the part-three question rows of one Room database. Each row has an id, a
 * section2_question_id text column and ten question text columns. insertAll writes a batch in one
 * transaction through an adapter that binds all twelve columns. getRandomQuestions returns
 * LiveData holding one random row for a given part-two question id, and that row is picked again
 * whenever the table changes. getQuestion blocks the caller and returns the row with a given id.
 * Both read paths map the same twelve columns, in the same order, into the Section3Question
 * constructor and give null when no row matches.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section3question;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Table Name = section3_questions
 * Data Class = class Section3Question
 */

@SuppressWarnings("unchecked")
public final class Section3QuestionDao_Impl implements Section3QuestionDao {
  /**
   * Shared by the insertion adapter, the transaction calls in insertAll and both queries, so every
   * operation here hits the same database.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insertAll call. It supplies the insert
   * SQL and the code that binds each field.
   */
  private final EntityInsertionAdapter<Section3Question> __insertionAdapterOfSection3Question;

  public Section3QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSection3Question = new EntityInsertionAdapter<Section3Question>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders follow the listed columns in order, and bind fills positions 1 to 12
        // to match. nullif sends an id of 0 as NULL rather than as 0. OR REPLACE makes a clashing
        // key overwrite the existing row.
        return "INSERT OR REPLACE INTO `section3_questions` (`id`,`section2_question_id`,`question1`,`question2`,`question3`,`question4`,`question5`,`question6`,`question7`,`question8`,`question9`,`question10`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Section3Question value) {
        // The id is the only number bound by the adapter. Every other column is bound as text or
        // NULL.
        stmt.bindLong(1, value.getId());
        // section2_question_id is a String on the entity, so it is stored as text, or as NULL when
        // the field is null.
        if (value.getSection2_question_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSection2_question_id());
        }
        // question1 to question10 fill placeholders 3 to 12. Each null field is stored as SQL
        // NULL, and the read paths turn NULL back into null.
        if (value.getQuestion1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestion1());
        }
        if (value.getQuestion2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestion2());
        }
        if (value.getQuestion3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion3());
        }
        if (value.getQuestion4() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestion4());
        }
        if (value.getQuestion5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion5());
        }
        if (value.getQuestion6() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestion6());
        }
        if (value.getQuestion7() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuestion7());
        }
        if (value.getQuestion8() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestion8());
        }
        if (value.getQuestion9() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuestion9());
        }
        if (value.getQuestion10() == null) {
          stmt.bindNull(12);
        } else {
          // Placeholder 12 is the last one in the insert SQL. Adding a column means extending both
          // the SQL and this bind sequence together.
          stmt.bindString(12, value.getQuestion10());
        }
      }
    };
  }

  @Override
  public void insertAll(final Section3Question... section3Questions) {
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes it all-or-nothing. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls back every
    // row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSection3Question.insert(section3Questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Section3Question> getRandomQuestions(final int section2QuestionID) {
    // ORDER BY RANDOM() LIMIT 1 shuffles the rows for the given part-two question and keeps one.
    // An id with no matching rows yields an empty cursor.
    final String _sql = "SELECT * FROM section3_questions WHERE section2_question_id = ? ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, when the LiveData is created. Every later rerun queries the same
    // section2QuestionID, so a different id needs a new call.
    _statement.bindLong(_argIndex, section2QuestionID);
    // Room runs this callable when the LiveData becomes active and again after each change to
    // section3_questions. Since the query uses RANDOM(), any write to that table can make
    // observers receive a newly picked row. The false argument runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"section3_questions"}, false, new Callable<Section3Question>() {
      @Override
      public Section3Question call() throws Exception {
        // Each run opens a new cursor on the one statement held by this callable. The statement is
        // not released between runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * returns columns by name, so each index is looked up. getColumnIndexOrThrow
          // throws when a column is missing rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSection2QuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section2_question_id");
          final int _cursorIndexOfQuestion1 = CursorUtil.getColumnIndexOrThrow(_cursor, "question1");
          final int _cursorIndexOfQuestion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "question2");
          final int _cursorIndexOfQuestion3 = CursorUtil.getColumnIndexOrThrow(_cursor, "question3");
          final int _cursorIndexOfQuestion4 = CursorUtil.getColumnIndexOrThrow(_cursor, "question4");
          final int _cursorIndexOfQuestion5 = CursorUtil.getColumnIndexOrThrow(_cursor, "question5");
          final int _cursorIndexOfQuestion6 = CursorUtil.getColumnIndexOrThrow(_cursor, "question6");
          final int _cursorIndexOfQuestion7 = CursorUtil.getColumnIndexOrThrow(_cursor, "question7");
          final int _cursorIndexOfQuestion8 = CursorUtil.getColumnIndexOrThrow(_cursor, "question8");
          final int _cursorIndexOfQuestion9 = CursorUtil.getColumnIndexOrThrow(_cursor, "question9");
          final int _cursorIndexOfQuestion10 = CursorUtil.getColumnIndexOrThrow(_cursor, "question10");
          final Section3Question _result;
          // Only the first row is used. An empty result makes the LiveData emit null, so observers
          // must handle a missing question.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSection2_question_id;
            if (_cursor.isNull(_cursorIndexOfSection2QuestionId)) {
              _tmpSection2_question_id = null;
            } else {
              _tmpSection2_question_id = _cursor.getString(_cursorIndexOfSection2QuestionId);
            }
            final String _tmpQuestion1;
            if (_cursor.isNull(_cursorIndexOfQuestion1)) {
              _tmpQuestion1 = null;
            } else {
              _tmpQuestion1 = _cursor.getString(_cursorIndexOfQuestion1);
            }
            final String _tmpQuestion2;
            if (_cursor.isNull(_cursorIndexOfQuestion2)) {
              _tmpQuestion2 = null;
            } else {
              _tmpQuestion2 = _cursor.getString(_cursorIndexOfQuestion2);
            }
            final String _tmpQuestion3;
            if (_cursor.isNull(_cursorIndexOfQuestion3)) {
              _tmpQuestion3 = null;
            } else {
              _tmpQuestion3 = _cursor.getString(_cursorIndexOfQuestion3);
            }
            final String _tmpQuestion4;
            if (_cursor.isNull(_cursorIndexOfQuestion4)) {
              _tmpQuestion4 = null;
            } else {
              _tmpQuestion4 = _cursor.getString(_cursorIndexOfQuestion4);
            }
            final String _tmpQuestion5;
            if (_cursor.isNull(_cursorIndexOfQuestion5)) {
              _tmpQuestion5 = null;
            } else {
              _tmpQuestion5 = _cursor.getString(_cursorIndexOfQuestion5);
            }
            final String _tmpQuestion6;
            if (_cursor.isNull(_cursorIndexOfQuestion6)) {
              _tmpQuestion6 = null;
            } else {
              _tmpQuestion6 = _cursor.getString(_cursorIndexOfQuestion6);
            }
            final String _tmpQuestion7;
            if (_cursor.isNull(_cursorIndexOfQuestion7)) {
              _tmpQuestion7 = null;
            } else {
              _tmpQuestion7 = _cursor.getString(_cursorIndexOfQuestion7);
            }
            final String _tmpQuestion8;
            if (_cursor.isNull(_cursorIndexOfQuestion8)) {
              _tmpQuestion8 = null;
            } else {
              _tmpQuestion8 = _cursor.getString(_cursorIndexOfQuestion8);
            }
            final String _tmpQuestion9;
            if (_cursor.isNull(_cursorIndexOfQuestion9)) {
              _tmpQuestion9 = null;
            } else {
              _tmpQuestion9 = _cursor.getString(_cursorIndexOfQuestion9);
            }
            final String _tmpQuestion10;
            if (_cursor.isNull(_cursorIndexOfQuestion10)) {
              _tmpQuestion10 = null;
            } else {
              _tmpQuestion10 = _cursor.getString(_cursorIndexOfQuestion10);
            }
            // The constructor order is id, section2_question_id, then question1 to question10, the
            // same order in which the columns are read above.
            _result = new Section3Question(_tmpId,_tmpSection2_question_id,_tmpQuestion1,_tmpQuestion2,_tmpQuestion3,_tmpQuestion4,_tmpQuestion5,_tmpQuestion6,_tmpQuestion7,_tmpQuestion8,_tmpQuestion9,_tmpQuestion10);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must outlive this run for the
          // next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable is finalized, since every rerun
        // of the LiveData needs it.
        _statement.release();
      }
    });
  }

  @Override
  public Section3Question getQuestion(final int questionID) {
    // This lookup is fixed by id, so unlike getRandomQuestions it returns the same row each time
    // it is called with the same id.
    final String _sql = "SELECT * FROM section3_questions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionID);
    // The query then runs on the calling thread and blocks it until SQLite returns.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSection2QuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section2_question_id");
      final int _cursorIndexOfQuestion1 = CursorUtil.getColumnIndexOrThrow(_cursor, "question1");
      final int _cursorIndexOfQuestion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "question2");
      final int _cursorIndexOfQuestion3 = CursorUtil.getColumnIndexOrThrow(_cursor, "question3");
      final int _cursorIndexOfQuestion4 = CursorUtil.getColumnIndexOrThrow(_cursor, "question4");
      final int _cursorIndexOfQuestion5 = CursorUtil.getColumnIndexOrThrow(_cursor, "question5");
      final int _cursorIndexOfQuestion6 = CursorUtil.getColumnIndexOrThrow(_cursor, "question6");
      final int _cursorIndexOfQuestion7 = CursorUtil.getColumnIndexOrThrow(_cursor, "question7");
      final int _cursorIndexOfQuestion8 = CursorUtil.getColumnIndexOrThrow(_cursor, "question8");
      final int _cursorIndexOfQuestion9 = CursorUtil.getColumnIndexOrThrow(_cursor, "question9");
      final int _cursorIndexOfQuestion10 = CursorUtil.getColumnIndexOrThrow(_cursor, "question10");
      final Section3Question _result;
      // If no row has this id, the cursor is empty and the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSection2_question_id;
        if (_cursor.isNull(_cursorIndexOfSection2QuestionId)) {
          _tmpSection2_question_id = null;
        } else {
          _tmpSection2_question_id = _cursor.getString(_cursorIndexOfSection2QuestionId);
        }
        final String _tmpQuestion1;
        if (_cursor.isNull(_cursorIndexOfQuestion1)) {
          _tmpQuestion1 = null;
        } else {
          _tmpQuestion1 = _cursor.getString(_cursorIndexOfQuestion1);
        }
        final String _tmpQuestion2;
        if (_cursor.isNull(_cursorIndexOfQuestion2)) {
          _tmpQuestion2 = null;
        } else {
          _tmpQuestion2 = _cursor.getString(_cursorIndexOfQuestion2);
        }
        final String _tmpQuestion3;
        if (_cursor.isNull(_cursorIndexOfQuestion3)) {
          _tmpQuestion3 = null;
        } else {
          _tmpQuestion3 = _cursor.getString(_cursorIndexOfQuestion3);
        }
        final String _tmpQuestion4;
        if (_cursor.isNull(_cursorIndexOfQuestion4)) {
          _tmpQuestion4 = null;
        } else {
          _tmpQuestion4 = _cursor.getString(_cursorIndexOfQuestion4);
        }
        final String _tmpQuestion5;
        if (_cursor.isNull(_cursorIndexOfQuestion5)) {
          _tmpQuestion5 = null;
        } else {
          _tmpQuestion5 = _cursor.getString(_cursorIndexOfQuestion5);
        }
        final String _tmpQuestion6;
        if (_cursor.isNull(_cursorIndexOfQuestion6)) {
          _tmpQuestion6 = null;
        } else {
          _tmpQuestion6 = _cursor.getString(_cursorIndexOfQuestion6);
        }
        final String _tmpQuestion7;
        if (_cursor.isNull(_cursorIndexOfQuestion7)) {
          _tmpQuestion7 = null;
        } else {
          _tmpQuestion7 = _cursor.getString(_cursorIndexOfQuestion7);
        }
        final String _tmpQuestion8;
        if (_cursor.isNull(_cursorIndexOfQuestion8)) {
          _tmpQuestion8 = null;
        } else {
          _tmpQuestion8 = _cursor.getString(_cursorIndexOfQuestion8);
        }
        final String _tmpQuestion9;
        if (_cursor.isNull(_cursorIndexOfQuestion9)) {
          _tmpQuestion9 = null;
        } else {
          _tmpQuestion9 = _cursor.getString(_cursorIndexOfQuestion9);
        }
        final String _tmpQuestion10;
        if (_cursor.isNull(_cursorIndexOfQuestion10)) {
          _tmpQuestion10 = null;
        } else {
          _tmpQuestion10 = _cursor.getString(_cursorIndexOfQuestion10);
        }
        // The same field order is used as in the LiveData path, so both methods build identical
        // objects from the same row.
        _result = new Section3Question(_tmpId,_tmpSection2_question_id,_tmpQuestion1,_tmpQuestion2,_tmpQuestion3,_tmpQuestion4,_tmpQuestion5,_tmpQuestion6,_tmpQuestion7,_tmpQuestion8,_tmpQuestion9,_tmpQuestion10);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool once the cursor is closed. This finally block runs
      // even when a column lookup throws.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity uses only int and String fields, so no type converters are needed.
    return Collections.emptyList();
  }
}
