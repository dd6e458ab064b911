package com.allevan.chat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The chat store: T_SESSION holds one row per conversation of a logged-in user (login_id) with
 * another user (user_id) and its unread count; T_MSG_INFO holds the messages, in arrival order
 * by id. A message row with empty content and time stands for a message not fetched yet.
 */
public class DatabaseHelper {
	public static final String T_SESSION = "session";
	public static final String[] T_SESSION_FIELDS = { "id", "user_id", "login_id", "msg_num", "time", "pic", "name" };
	public static final String T_MSG_INFO = "msg_info";
	public static final String[] T_MSG_INFO_FIELDS = { "id", "msgid", "send_id", "receive_id", "content", "time", "isread" };
	private static SQLiteDatabase db;

	/** Opens the store; later calls keep the open one. */
	public static synchronized void init(Context context) {
		if (db == null || !db.isOpen()) {
			db = context.getApplicationContext().openOrCreateDatabase("chat.db", Context.MODE_PRIVATE, null);
			db.execSQL("create table if not exists session (id integer primary key autoincrement, user_id text,"
					+ " login_id text, msg_num integer default 0, time text, pic text, name text)");
			db.execSQL("create table if not exists msg_info (id integer primary key autoincrement, msgid text,"
					+ " send_id text, receive_id text, content text, time text, isread integer default 0)");
		}
	}

	public static synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public static long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public static int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}
}
