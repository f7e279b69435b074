/*
 * Keeps per-user workout history records in temphistory: saveHistory writes a record,
 * getLatestUploaded reads the newest uploaded one and clearUpload resets the upload flags. exists
 * and saveHistory share the db field: exists opens the database and the update branch of
 * saveHistory runs on that handle. getLatestUploaded and saveHistory close the database when done,
 * and the next getWritableDatabase call reopens it.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.HistoryItemEntity;

/**
 * Access to the temphistory table in the "garberen_db" database file. saveHistory inserts a row only
 * when no row with the same uid exists; otherwise it overwrites every row that has that uid.
 */
public class TempHistoryDao {

	private GarbeRenDatabaseHelper helper;
	/**
	 * Reassigned by most calls; after a close the field still points at the closed handle until
	 * the next getWritableDatabase.
	 */
	private SQLiteDatabase db;

	Context context;

	public TempHistoryDao(Context context) {
		this.context = context;
		helper = new GarbeRenDatabaseHelper(context, "garberen_db", null);

	}

	/**
	 * Returns null when the uid has no row with is_upload=1. Only the first row, the newest by
	 * datetime, is read, so only one entity is returned. The database is closed before returning.
	 */
	public HistoryItemEntity getLatestUploaded(String uid) {
		db = helper.getWritableDatabase();
		// datetime is a text column, so the descending order is chronological only when the stored
		// strings sort lexically, as a zero-padded, year-first format does.
		Cursor cursor = db.rawQuery("select * from temphistory where uid = ? and is_upload=1 "+"order by datetime desc",
				new String[] { uid });
		HistoryItemEntity historyItemEntity = null;
		// if rather than while: only the first, newest row is mapped.
		if (cursor.moveToNext()) {
			historyItemEntity = new HistoryItemEntity();
			historyItemEntity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
			historyItemEntity.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
			historyItemEntity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			historyItemEntity.setModel(cursor.getString(cursor.getColumnIndex("model")));
			historyItemEntity.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
			historyItemEntity.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
			historyItemEntity.setScore(cursor.getString(cursor.getColumnIndex("score")));
			historyItemEntity.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
			historyItemEntity.setType(cursor.getString(cursor.getColumnIndex("type")));
			historyItemEntity.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
			historyItemEntity.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
			historyItemEntity.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
			historyItemEntity.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
			historyItemEntity.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
			historyItemEntity.setMapid(cursor.getInt(cursor.getColumnIndex("mapid")));
			historyItemEntity.setRefid(cursor.getInt(cursor.getColumnIndex("refid")));
			historyItemEntity.setGid(cursor.getString(cursor.getColumnIndex("gid")));
			historyItemEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
			historyItemEntity.setDevice(cursor.getString(cursor.getColumnIndex("device")));
			historyItemEntity.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
			historyItemEntity.setCount(cursor.getString(cursor.getColumnIndex("count")));
			historyItemEntity.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
			historyItemEntity.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
			historyItemEntity.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));

		}
		cursor.close();
		// Closing here means callers cannot keep using db; later methods get a fresh handle from
		// getWritableDatabase.
		db.close();
		return historyItemEntity;
	}

	public void saveHistory(HistoryItemEntity historyItemEntity) {
		Object[] bindArgs;
		String sql;
		
			// exists opens the database and stores the handle in db, which the update branch uses
			// without reopening.
			if (!exists(historyItemEntity)) {
				db = helper.getWritableDatabase();
				// 25 values, in the same order as the column list in the insert below; adding a
				// column means changing both.
				bindArgs = new Object[] { historyItemEntity.getRid(), historyItemEntity.getUid(), historyItemEntity.getMid(),
						historyItemEntity.getModel(), historyItemEntity.getRuntime(), historyItemEntity.getCalories(),
						historyItemEntity.getScore(), historyItemEntity.getDatetime(), historyItemEntity.getType(),
						historyItemEntity.getSerial(), historyItemEntity.getDistance(), historyItemEntity.getSteps(),
						historyItemEntity.getSportData(),historyItemEntity.getIs_upload(),
						historyItemEntity.getMapid(), historyItemEntity.getRefid(),historyItemEntity.getmTitle(),
						historyItemEntity.getGid(),historyItemEntity.getState(),historyItemEntity.getDevice(),
						historyItemEntity.getFreetime(),historyItemEntity.getCount(),historyItemEntity.getTimestamp(),
						historyItemEntity.getDatatype(),historyItemEntity.getIs_calculated() };

				sql = "insert into temphistory"
						+ "(rid,uid,mid,model,runtime,calories,score,datetime,type,serial,distance,"
						+ "steps,sportdata,is_upload,mapid,refid,mTitle,gid,state,device,freetime,count,timestamp," +
								"datatype,is_calculated) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			} else {
				// exists() has already opened db
				bindArgs = new Object[] { historyItemEntity.getRid(), historyItemEntity.getUid(), historyItemEntity.getMid(),
						historyItemEntity.getModel(), historyItemEntity.getRuntime(), historyItemEntity.getCalories(),
						historyItemEntity.getScore(), historyItemEntity.getDatetime(), historyItemEntity.getType(),
						historyItemEntity.getSerial(), historyItemEntity.getDistance(), historyItemEntity.getSteps(),
						historyItemEntity.getSportData(),historyItemEntity.getIs_upload(),
						historyItemEntity.getMapid(), historyItemEntity.getRefid(),historyItemEntity.getmTitle(),
						historyItemEntity.getGid(),historyItemEntity.getState(),historyItemEntity.getDevice(),
						historyItemEntity.getFreetime(),historyItemEntity.getCount(),historyItemEntity.getTimestamp(), historyItemEntity.getDatatype(),historyItemEntity.getIs_calculated(),historyItemEntity.getUid()};

				// The 26th bind value, the uid again, fills the where clause; every row with that
				// uid is overwritten, including its uid.
				sql = "update temphistory set rid = ?,uid = ?,mid = ?,model = ?," +
						"runtime = ?,calories = ?," + "score = ?,datetime = ?,type = ?,serial = ?," +
						"distance = ?," +
						"steps = ?," + "sportdata = ?,is_upload = ?,mapid = ?,refid = ?,mTitle=?,gid=?," +
						"state=?,device=?,freetime=?,count=?,timestamp=?,datatype=?,is_calculated=? " +
						" where uid=?";

			}

			// Runs whichever statement was chosen, then closes the shared handle.
			db.execSQL(sql, bindArgs);
			db.close();
		
	}
	/**
	 * Sets is_upload to 0 on all of the uid's rows, so getLatestUploaded returns null until a row
	 * is saved again with is_upload 1. Unlike saveHistory, this leaves the database open.
	 */
	public void clearUpload(String uid) {
		String sql;
		db = helper.getWritableDatabase();
			sql = "update temphistory set is_upload=0 " +
						" where uid=? ";

			db.execSQL(sql, new Object[]{uid});
		
	}
	/**
	 * The empty-string concatenation turns the uid into the String the bind needs; the method
	 * returns true on the first matching row.
	 */
	public boolean exists(HistoryItemEntity historyItemEntity) {
		db = helper.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from temphistory where  uid=?", new String[] { "" + historyItemEntity.getUid() });
			while (cursor.moveToNext()) {
				cursor.close();
				return true;
			}
		cursor.close();

		return false;
	}

	
}
