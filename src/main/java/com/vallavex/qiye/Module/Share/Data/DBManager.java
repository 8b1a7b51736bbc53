/*
 * Keeps one row per app user and platform in a SQLite table keyed by user id and plat_id. Each row
 * holds the token, its lifetime and grant time, the platform uid, the nickname, and the bound and
 * enabled flags. Callers share one instance through getInstance. insertBasic seeds the rows,
 * getInforDBList reads them back with the matching icon, and bind, unbind and setUsed rewrite
 * single rows through the private update.
 */
package com.vallavex.qiye.Module.Share.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** 微博绑定的数据库：每个用户在每个平台一行（令牌、有效期、用户id、昵称、是否绑定、是否开启） */
public class DBManager extends SQLiteOpenHelper {

	private static final String TABLE = "weibo_bind";
	/**
	 * getInforDBList reads these columns by position, so cursor indexes 0 to 7 there must follow
	 * this order; user_id and nick are written but not read back.
	 */
	private static final String[] COLUMNS = { "plat_id", "plat_name", "access_token",
			"expires_in", "token_time", "uid", "binding_state", "be_used" };
	private static DBManager instance;
	private final Context app;

	private DBManager(Context app) {
		super(app, "share.db", null, 1);
		this.app = app;
	}

	public static synchronized DBManager getInstance(Context context) {
		// Rebuilt when the caller's application context differs from the one held, so the helper
		// is only ever built on an application context, never on an activity.
		if (instance == null || instance.app != context.getApplicationContext())
			instance = new DBManager(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key turns a second row for the same user and platform into a
		// conflict, which insertBasic ignores.
		db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT, plat_id INTEGER, plat_name TEXT,"
				+ " access_token TEXT, expires_in INTEGER DEFAULT 0, token_time INTEGER DEFAULT 0,"
				+ " uid TEXT, nick TEXT, binding_state INTEGER DEFAULT 0, be_used INTEGER DEFAULT 0,"
				+ " PRIMARY KEY (user_id, plat_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 为用户建好四个平台的行（已有的不变） */
	public void insertBasic(String userId) {
		SQLiteDatabase db = getWritableDatabase();
		// One row per entry of names, so plat_id runs from 0 to names.length - 1. With four names
		// a new user gets rows 0 to 3, each unbound, disabled and with zero times from the column
		// defaults.
		for (int i = 0; i < WeiboUIConstant.names.length; i++) {
			ContentValues values = new ContentValues();
			values.put("user_id", userId);
			values.put("plat_id", i);
			values.put("plat_name", WeiboUIConstant.names[i]);
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/** 用户各平台的绑定信息，按plat_id排列 */
	public List<WeiboAuthorizeInfo> getInforDBList(String userId) {
		List<WeiboAuthorizeInfo> list = new ArrayList<WeiboAuthorizeInfo>();
		// Ordering by plat_id makes list position equal plat_id when all rows exist.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "user_id = ?",
				new String[] { userId }, null, null, "plat_id");
		while (c.moveToNext()) {
			WeiboAuthorizeInfo info = new WeiboAuthorizeInfo();
			info.plat_id = c.getInt(0);
			info.plat_name = c.getString(1);
			info.access_token = c.getString(2);
			info.access_token_life = c.getLong(3);
			info.access_token_time = c.getLong(4);
			info.uid = c.getString(5);
			info.binding_state = c.getInt(6);
			info.be_used = c.getInt(7);
			// binding_state 1 picks getBIcon; any other value picks getNIcon.
			info.icon = info.binding_state == 1 ? WeiboIcon.getBIcon(info.plat_id)
					: WeiboIcon.getNIcon(info.plat_id);
			list.add(info);
		}
		c.close();
		return list;
	}

	/** 记下授权：绑定并开启该平台 */
	void bind(String userId, int platId, String token, long life, long time, String uid,
			String nick) {
		// Seeding first gives the update below a row to change, even for a user whose rows were
		// never created; an existing row keeps its values until they are overwritten here.
		insertBasic(userId);
		ContentValues values = new ContentValues();
		values.put("access_token", token);
		values.put("expires_in", life);
		values.put("token_time", time);
		values.put("uid", uid);
		values.put("nick", nick);
		values.put("binding_state", 1);
		values.put("be_used", 1);
		update(userId, platId, values);
	}

	/** 解除绑定，清掉授权 */
	void unbind(String userId, int platId) {
		ContentValues values = new ContentValues();
		values.putNull("access_token");
		values.put("expires_in", 0);
		values.put("token_time", 0);
		values.putNull("uid");
		values.putNull("nick");
		values.put("binding_state", 0);
		values.put("be_used", 0);
		update(userId, platId, values);
	}

	/** 开关：分享时是否发到该平台 */
	boolean setUsed(String userId, int platId, int used) {
		ContentValues values = new ContentValues();
		values.put("be_used", used);
		// True only when a row for this user and platform exists; with no row nothing changes.
		return update(userId, platId, values) > 0;
	}

	/**
	 * Returns the number of rows changed, at most one because of the primary key.
	 */
	private int update(String userId, int platId, ContentValues values) {
		return getWritableDatabase().update(TABLE, values, "user_id = ? AND plat_id = ?",
				new String[] { userId, String.valueOf(platId) });
	}
}
