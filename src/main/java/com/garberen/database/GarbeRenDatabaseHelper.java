/*
 * Defines the schema of the database files that MeasureDataDao, MessageDao and TempHistoryDao
 * open, at schema version 4. SQLiteOpenHelper calls onCreate when a file is first opened,
 * onUpgrade when the stored version is below 4 and onDowngrade when it is above. Because every
 * statement uses "create table if not exists", onUpgrade can rerun onCreate to add the tables an
 * older file lacks. Tables that already exist keep the columns they had, since nothing here alters
 * them.
 */
package com.garberen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Each DAO passes its own file name ("garberen_db", "messages", "GarbeRenMeasure_db"). onCreate
 * therefore creates every table in every file, even though each DAO reads only one of them.
 */
public class GarbeRenDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper stores this in each file; raising it makes the next open of an older file
	 * run onUpgrade, which only adds tables that are not present yet.
	 */
	private static final int VERSION = 4;

	/**
	 * The version is not a parameter, so every caller gets VERSION; a null cursor factory makes
	 * SQLiteOpenHelper use its default cursors.
	 */
	public GarbeRenDatabaseHelper(Context context, String dbname,
			SQLiteDatabase.CursorFactory cursor) {
		super(context, dbname, cursor, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is a plain integer, not a primary key, so several rows may share an id, and
		// MeasureDataDao's updates and deletes touch every row with the given id. MeasureDataDao
		// writes isupload as 0 on insert and 1 once marked uploaded.
		db.execSQL("create table if not exists measureData"
				+ "(id integer not null," + "uid text not null,"
				+ "isupload integer not null,"
				+ "weight double not null,"
				+ "bmi double not null,"
				+ "axunge double not null,"
				+ "muscle double not null,"
				+ "moisture double not null,"
				+ "protein double not null,"
				+ "entrailsAxunge double not null,"
				+ "boneMass double not null,"
				+ "daixieRate double not null,"
				+ "bodyAge integer not null," + "state text not null," + "testTime text not null);");
		// Same layout as the table PictureDatabaseHelper creates in its own file.
		db.execSQL("create table if not exists picture" + 
				"(id integer primary key autoincrement," +
				"pname text not null," +
				"picture BLOB not null);");
		db.execSQL("create table if not exists indoorMapData" + 
				"(id integer primary key autoincrement," +
				"uid text not null," +
				"mid text not null," +
				"mapName text not null," +
				"mapNameEn text not null," +
				"mapData text not null," +
				"distance integer not null," +
				"hot integer not null," +
				"type integer not null," +
				"mType integer not null," +
				"mapImg BLOB not null," +
				"mapImage text not null);");
		// serial and distance are the only nullable columns here; every other column must be bound
		// to a non-null value on insert, or the statement fails with a constraint error.
		db.execSQL("create table if not exists history" + 
				"("+ "id integer primary key autoincrement,"
				+"rid integer not null," +
				"uid text not null," +
				"mid text not null," +
				"model text not null," +
				"runtime integer not null," +
				"calories integer not null," +
				"score text not null," +
				"datetime text not null," +
				"type text not null," +
				"serial text ," +
				"distance integer ," +
				"steps integer not null," +
				"sportdata text not null," +
				"is_upload integer not null," +
				"mapid integer not null," +
				"refid integer not null," +
				"mTitle text not null," +
				"gid text not null," +
				"state text not null," +
				"device text not null,"+
				"freetime text not null,"+
				"count text not null,"+
				"timestamp text not null,"+
				"datatype text not null,"+
				"is_calculated text not null);");
		// Column-for-column copy of history; TempHistoryDao's insert and update bind all 25 non-id
		// columns in this order.
		db.execSQL("create table if not exists temphistory" + 
				"("+ "id integer primary key autoincrement,"
				+"rid integer not null," +
				"uid text not null," +
				"mid text not null," +
				"model text not null," +
				"runtime integer not null," +
				"calories integer not null," +
				"score text not null," +
				"datetime text not null," +
				"type text not null," +
				"serial text ," +
				"distance integer ," +
				"steps integer not null," +
				"sportdata text not null," +
				"is_upload integer not null," +
				"mapid integer not null," +
				"refid integer not null," +
				"mTitle text not null," +
				"gid text not null," +
				"state text not null," +
				"device text not null,"+
				"freetime text not null,"+
				"count text not null,"+
				"timestamp text not null,"+
				"datatype text not null,"+
				"is_calculated text not null);");
		db.execSQL("create table if not exists treadmil" + 
				"("+ "id integer primary key autoincrement,"
				+"model text not null," +
				"url text not null," +
				"image text not null," +
				"name text not null," +
				"manufacturer text not null," +
				"params text not null," +
				"remark text not null);");
		// timeId has no unique constraint; MessageDao.saveMessage checks for an existing timeId
		// before inserting instead.
		db.execSQL("create table if not exists messages" +
				"(timeId text not null,"+
				"uid integer not null," +
				"title text not null," +
				"content text not null," +
				"type integer not null,"+
				"send_time text not null,"+
				"invitestatus text not null,"+
				"groupid text not null,"+
				"pid text not null,"+
				"activityid integer not null,"+
				"redirecttype text not null,"+
				"redirecturl text not null);");
		db.execSQL("create table if not exists planDetail" +
				"(id integer primary key autoincrement,"+
				"pid text not null," +
				"uid integer not null," +
				"name text not null," +
				"state text not null," +
				"createtime text not null);");
		db.execSQL("create table if not exists planDetailChild" +
				"(id integer primary key autoincrement,"+
				"pid text not null," +
				"uid text not null," +
				"name text not null," +
				"s text not null,"+
				"v text not null,"+
				"p text not null,"+
				"state text not null,"+
				"t text not null,"+
				"time text not null);");
		db.execSQL("create table if not exists planDetailList" +
				"(id integer primary key autoincrement,"+
				"pid text not null," +
				"uid integer not null," +
				"name text not null," +
				"state text not null," +
				"complete integer not null,"+
				"sum integer not null,"+
				"undone integer not null);");
		db.execSQL("create table if not exists braceletHeartTable" +
				"(id integer primary key autoincrement,"+
				"uid text not null," +
				"datetime text not null," +
				"heartrate integer not null);");
		db.execSQL("create table if not exists braceletDayAllDataTable" +
				"(id integer primary key autoincrement,"+
				"uid text not null," +
				"datetime text not null," +
				"step integer not null," +
				"cal integer not null," +
				"distance integer not null," +
				"activetime integer not null," +
				"activecal integer not null," +
				"silencetime integer not null," +
				"silencecal integer not null);");
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The base implementation throws an SQLiteException, so a file whose stored version is
		// above 4 cannot be opened through this helper.
		super.onDowngrade(db, oldVersion, newVersion);
		Log.e("GarbeRenSQLiteOpenHelper", "onDowngrade: 降级数据库");

	}

	/**
	 * oldVersion and newVersion are ignored: an upgrade from 1, 2 or 3 runs the same create
	 * statements, which skip tables that already exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 创建旧版本中缺少的表
		onCreate(db);
		Log.e("GarbeRenSQLiteOpenHelper", "onUpgrade: 更新数据库");
	}
}
