/*
 * Stores and reads the topic table with plain SQLite calls. insertAll writes topics through one
 * prepared INSERT OR REPLACE statement held by an insertion adapter built in the constructor.
 * getRandomTopic runs a one-row random query and maps the cursor back into a Topic. Both methods
 * first assert that no suspending transaction is open on the shared database.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.topic;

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
 * Table Name = topic
 * Data Class = class Topic
 */

@SuppressWarnings("unchecked")
public final class TopicDao_Impl implements TopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Topic> __insertionAdapterOfTopic;

  public TopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopic = new EntityInsertionAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id is kept, and OR REPLACE overwrites the row already holding it. Example:
        // Topic(0, "a") gets a fresh id, while Topic(3, "b") replaces row 3.
        return "INSERT OR REPLACE INTO `topic` (`id`,`topic_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as NULL, which the NOT NULL column rejects, so that insert throws.
        if (value.getTopic_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopic_name());
        }
      }
    };
  }

  @Override
  public void insertAll(final Topic... topics) {
    __db.assertNotSuspendingTransaction();
    // The whole varargs array goes in within one transaction, so a failing element rolls back the
    // ones before it; an empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopic.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Topic getRandomTopic() {
    final String _sql = "SELECT * FROM topic ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_name");
      final Topic _result;
      // On an empty table moveToFirst is false, and the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTopic_name;
        if (_cursor.isNull(_cursorIndexOfTopicName)) {
          _tmpTopic_name = null;
        } else {
          _tmpTopic_name = _cursor.getString(_cursorIndexOfTopicName);
        }
        _result = new Topic(_tmpId,_tmpTopic_name);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
