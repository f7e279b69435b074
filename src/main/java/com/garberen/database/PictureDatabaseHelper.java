/*
 * Opens a separate picture database at fixed version 1 and creates its one picture table on first
 * open; onUpgrade does nothing.
 */
package com.garberen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PictureDatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public PictureDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The version argument is ignored; VERSION is always passed instead.
		super(context, name, factory, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建图片表
		db.execSQL("create table picture" + 
				"(id integer primary key autoincrement," +
				"pname text not null," +
				"picture BLOB not null);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
