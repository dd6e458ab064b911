/*
 * Keeps the log of push notices in an app-private SQLite database behind one static handle.
 * openDatabase must run before every other method: all of them use the handle it sets, and close
 * nulls it. Every column except id is text, so flags such as pushtype and isRead are compared as
 * strings. Paged queries return newest rows first, using an offset and a row count.
 */
package com.melvirex.allevan.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The log of push notices on this device. pushtype "0" marks system notices, "1" notices of a
 * company (companyid); isRead is "0" until the notice is opened. Pages are newest first.
 */
public class PushSqlite {
	private static final String TABLE = "pushlog";
	/**
	 * The order here sets both the table's column order and the positions insertPushLog reads from
	 * its values array.
	 */
	private static final String[] FIELDS = { "title", "companyid", "receiveid", "content", "time", "pushid", "ptype",
			"pushtype", "isRead", "webPushId", "headimg" };
	/**
	 * All methods share this handle. Only openDatabase and close are synchronized.
	 */
	private static SQLiteDatabase db;

	public static synchronized void openDatabase(Context context) {
		// A handle that is still open is reused, so repeated calls cost nothing.
		if (db == null || !db.isOpen()) {
			db = context.getApplicationContext().openOrCreateDatabase("push.db", Context.MODE_PRIVATE, null);
			// This builds "create table if not exists pushlog (id integer primary key
			// autoincrement, title text, …, headimg text)". Because of "if not exists", rows
			// already stored are kept.
			StringBuilder sql = new StringBuilder("create table if not exists pushlog (id integer primary key autoincrement");
			for (String field : FIELDS) {
				sql.append(", ").append(field).append(" text");
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	public static synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/** values: title, companyid, receiveid, content, time, pushid, ptype, pushtype, isRead, webPushId, headimg. */
	public static void insertPushLog(String[] values) {
		ContentValues cv = new ContentValues();
		// Values are mapped by position. A shorter array leaves the later columns null (nine
		// values leave webPushId and headimg unset), and extra values are ignored.
		for (int i = 0; i < FIELDS.length && i < values.length; i++) {
			cv.put(FIELDS[i], values[i]);
		}
		db.insert(TABLE, null, cv);
	}

	private static Cursor page(String selection, String[] args, int begin, int pageSize) {
		// The limit "begin,pageSize" means offset and count in SQLite. With begin 20 and pageSize
		// 10, this returns the 21st to 30th newest rows, since a higher autoincrement id means a
		// later insert.
		return db.query(TABLE, null, selection, args, null, null, "id desc", begin + "," + pageSize);
	}

	/** The newest notice of each sender: one for all system notices, one per company. */
	public static Cursor queryPushLogByGroup(String receiveid, int begin, int pageSize) {
		// All system rows map to '' in the grouping, so they form one group, while company rows
		// group by companyid. With a single max(), SQLite fills the bare "*" columns from the row
		// that holds max(id).
		return db.query(TABLE, new String[] { "*", "max(id)" }, "receiveid=?", new String[] { receiveid },
				"pushtype, case when pushtype='0' then '' else companyid end", null, "max(id) desc", begin + "," + pageSize);
	}

	public static Cursor queryPushLogByCid(String receiveid, String companyid, int begin, int pageSize) {
		return page("receiveid=? and companyid=? and pushtype='1'", new String[] { receiveid, companyid }, begin, pageSize);
	}

	public static Cursor queryPushLogByPushType(String receiveid, String pushtype, int begin, int pageSize) {
		return page("receiveid=? and pushtype=?", new String[] { receiveid, pushtype }, begin, pageSize);
	}

	public static Cursor queryPushLogByKeyword(String receiveid, String keyword, int begin, int pageSize) {
		// The keyword may appear anywhere: "sale" becomes "%sale%" and is tested against both
		// title and content.
		String like = "%" + keyword + "%";
		return page("receiveid=? and (title like ? or content like ?)", new String[] { receiveid, like, like }, begin, pageSize);
	}

	private static int count(String selection, String[] args) {
		Cursor cursor = db.query(TABLE, new String[] { "count(*)" }, selection, args, null, null, null);
		// count(*) always yields one row, so the 0 fallback is only a guard.
		int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}

	/** Unread notices of a company, or with pushtype "0" all unread system notices. */
	public static int queryUnreadByCid(String companyid, String receiveid, String pushtype) {
		// System notices are counted for the receiver whatever their companyid is.
		if ("0".equals(pushtype)) {
			return count("receiveid=? and pushtype='0' and isRead='0'", new String[] { receiveid });
		}
		return count("companyid=? and receiveid=? and pushtype=? and isRead='0'", new String[] { companyid, receiveid, pushtype });
	}

	public static int queryAllUnread(String receiveid) {
		return count("receiveid=? and isRead='0'", new String[] { receiveid });
	}

	public static int updateUserHeadImg(String companyid, String headimg) {
		ContentValues cv = new ContentValues();
		cv.put("headimg", headimg);
		// Every row of the company is updated, for all receivers.
		return db.update(TABLE, cv, "companyid=?", new String[] { companyid });
	}

	public static int updateIsReadById(String webPushId, String isRead) {
		ContentValues cv = new ContentValues();
		cv.put("isRead", isRead);
		return db.update(TABLE, cv, "webPushId=?", new String[] { webPushId });
	}

	public static int delPushLogById(String webPushId) {
		return db.delete(TABLE, "webPushId=?", new String[] { webPushId });
	}

	/**
	 * No receiveid is given, so this deletes the type for every receiver stored on the device.
	 */
	public static int deletePushLogByType(String pushtype) {
		return db.delete(TABLE, "pushtype=?", new String[] { pushtype });
	}

	public static int delPushLogCompanyByCid(String companyid, String receiveid) {
		return db.delete(TABLE, "companyid=? and receiveid=?", new String[] { companyid, receiveid });
	}

	public static int delPushLogByPushId(String receiveid, String pushid) {
		return db.delete(TABLE, "receiveid=? and pushid=?", new String[] { receiveid, pushid });
	}
}
