/*
 * Stores body-composition measurements per user in the measureData table and reads them back as
 * raw rows or as daily, monthly and weekly summaries. A new row always starts with isupload 0;
 * markUploaded sets it to 1, and updateMeasureId does that before replacing the local id with a
 * new one. Every method shares the db field: the write methods fetch the writable database on each
 * call, while the readers fetch it only when db is still null.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the measureData table in "GarbeRenMeasure_db". testTime holds epoch milliseconds, which
 * the queries divide by 1000 before converting to local time.
 */
public class MeasureDataDao {

	/**
	 * Built with the fixed file name, so each MeasureDataDao opens the same file through its own
	 * helper.
	 */
	private GarbeRenDatabaseHelper helper;
	/**
	 * Last handle taken from helper; the readers reuse it once any method has set it.
	 */
	private SQLiteDatabase db;

	public MeasureDataDao(Context context) {
		helper = new GarbeRenDatabaseHelper(context,"GarbeRenMeasure_db", null);

	}

	/**
	 * Both branches bind the same 15 values in the same order; only the source of the uid differs.
	 */
	public void saveMeasure(MeasureDataBean measure) {

			db = helper.getWritableDatabase();
			// A bean without a uid is stored under the uid of FocusApi.getPerson(), so getMeasures
			// finds the row under that uid.
			if(measure.getUid()==null){
				// 存储数据
			db.execSQL(
					"insert into measureData"
							+ "(uid,id,isupload,weight,bmi,axunge,muscle,moisture,protein,entrailsAxunge,boneMass,daixieRate,bodyAge,state,testTime) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { FocusApi.getPerson().getUid(),
							measure.getId(), 0,
							measure.getWeight(),
							measure.getBmi(), measure.getAxunge(),
							measure.getMuscle(), measure.getMoisture(),
							measure.getProtein(),
							measure.getEntrailsAxunge(),
							measure.getBoneMass(),
							measure.getDaixieRate(),
							measure.getBodyAge(),
							measure.getState(),measure.getTestTime()

					});}else{
						// 存储数据
					db.execSQL(
							"insert into measureData"
									+ "(uid,id,isupload,weight,bmi,axunge,muscle,moisture,protein,entrailsAxunge,boneMass,daixieRate,bodyAge,state,testTime) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { measure.getUid(),
									measure.getId(), 0,
									measure.getWeight(),
									measure.getBmi(), measure.getAxunge(),
									measure.getMuscle(),measure.getMoisture(),
									measure.getProtein(),
									measure.getEntrailsAxunge(),
									measure.getBoneMass(),
									measure.getDaixieRate(),
									measure.getBodyAge(),
									measure.getState(),measure.getTestTime()

							});}

	}
	/**
	 * Sets isupload to 1 on every row whose id matches; an id with no rows changes nothing.
	 */
	public void markUploaded(String id) {

			 //更新数据
			db = helper.getWritableDatabase();
			db.execSQL(
					"update measureData"
							+ " set isupload=? "
							+ "where id= ?",
					new Object[] { 1,
							 id});
		}
	/**
	 * markUploaded must run first, while the rows still carry the old id; after the rename a
	 * lookup by the old id matches nothing. Example: id "7" with newid "1042" first sets
	 * isupload=1 on rows with id 7, then renumbers them to 1042.
	 */
	public void updateMeasureId(String id,String newid) {
		//更新新的id
		db = helper.getWritableDatabase();
		markUploaded(id);
		db.execSQL("update measureData set id=? "
						+ "where id= ?",
				new Object[] { newid,
						 id});
	}
	/**
	 * Issues one delete per entry, each removing every row with that id; an empty list deletes
	 * nothing, and with no transaction a failure partway leaves the earlier deletes in place.
	 */
	public void deleteMeasures(List<Integer> measures) {
		//删除数据
		db = helper.getWritableDatabase();
		for (int i=0;i<measures.size();i++){
			db.delete("measureData","id=?",new String[]{String.valueOf(measures.get(i))});

		}
	}
	public void deleteMeasure(String id) {
		//删除数据
		db = helper.getWritableDatabase();
		db.execSQL("delete from  measureData where id = ?", new String[]{id});
	}

	/**
	 * A null uid returns an empty list without opening the database. testTime is read as a string
	 * and parsed with Long.valueOf, so a stored value that is not a whole number throws
	 * NumberFormatException.
	 */
	public List<MeasureDataBean> getMeasures(String uid) {
		List<MeasureDataBean> measures = new ArrayList<MeasureDataBean>();
		if (uid!=null){
			if (null==db){
				db = helper.getWritableDatabase();
			}
			Cursor cursor = db.rawQuery("select * from measureData where uid = ?", new String[]{uid});
			while (cursor.moveToNext()){
				MeasureDataBean measure = new MeasureDataBean();
				measure.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				measure.setId(cursor.getInt(cursor.getColumnIndex("id")));
				measure.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
				measure.setBmi(cursor.getDouble(cursor.getColumnIndex("bmi")));
				measure.setAxunge(cursor.getDouble(cursor.getColumnIndex("axunge")));
				measure.setMuscle(cursor.getDouble(cursor.getColumnIndex("muscle")));
				measure.setMoisture(cursor.getDouble(cursor.getColumnIndex("moisture")));
				measure.setProtein(cursor.getDouble(cursor.getColumnIndex("protein")));
				measure.setEntrailsAxunge(cursor.getDouble(cursor.getColumnIndex("entrailsAxunge")));
				measure.setBoneMass(cursor.getDouble(cursor.getColumnIndex("boneMass")));
				measure.setDaixieRate(cursor.getDouble(cursor.getColumnIndex("daixieRate")));
				measure.setBodyAge(cursor.getInt(cursor.getColumnIndex("bodyAge")));
				measure.setState(cursor.getString(cursor.getColumnIndex("state")));
				measure.setTestTime(Long.valueOf(cursor.getString(cursor.getColumnIndex("testTime"))));
				measures.add(measure);
			}
			cursor.close();
		}
		return measures;
	}


	/**
	 * Returns one bean per row, newest first, filling only id, bmi, weight, axunge, muscle,
	 * testTime and a day label. Example: testTime 1,700,000,000,000 becomes 1,700,000,000 seconds,
	 * which datetime with 'unixepoch' and 'localtime' turns into the device's local time before
	 * strftime keeps only year-month-day.
	 */
	public List<MeasureDataBean> getDailyMeasures(String uid) {
		List<MeasureDataBean> measures = new ArrayList<MeasureDataBean>();
		if (null==db){
			db = helper.getWritableDatabase();
		}
		Cursor cursor = db.rawQuery("select id,bmi,weight,axunge,muscle,testTime,"
				+ "strftime('%Y-%m-%d',datetime(testTime/1000, 'unixepoch', 'localtime')) as displayDay"
				+ " from measureData "
				+ "where uid = ? " + "order by testTime desc",
				new String[]{uid});
		while (cursor.moveToNext()) {
			MeasureDataBean measure = new MeasureDataBean();
			measure.setId(cursor.getInt(cursor.getColumnIndex("id")));
			measure.setBmi(cursor.getDouble(cursor.getColumnIndex("bmi")));
			measure.setDisplayDate(cursor.getString(cursor.getColumnIndex("displayDay")));
			measure.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
			measure.setAxunge(cursor.getDouble(cursor.getColumnIndex("axunge")));
			measure.setMuscle(cursor.getDouble(cursor.getColumnIndex("muscle")));
			measure.setTestTime(Long.valueOf(cursor.getString(cursor.getColumnIndex("testTime"))));
			measures.add(measure);
		}
		cursor.close();
		return measures;
	}

	/**
	 * Averages weight, axunge and muscle per local calendar month, oldest first; the YYYY/MM label
	 * sorts correctly as text because the month is zero-padded. The id comes from one row of each
	 * group, and the query does not choose which.
	 */
	public List<MeasureDataBean> getMonthlyMeasures(String uid) {

		List<MeasureDataBean> measures = new ArrayList<MeasureDataBean>();
		if (null==db){
			db = helper.getWritableDatabase();
		}
		Cursor cursor = db.rawQuery( "select id,AVG(weight) as uweight," +
						"AVG(axunge) as ufat,AVG(muscle) as umuscle ," +
						"strftime('%Y/%m',datetime(testTime/1000, 'unixepoch', 'localtime')) as monthth " +
						"from measureData " +
						" where uid = ?  group by monthth order by monthth",
				new String[]{uid});
		while (cursor.moveToNext()) {
			MeasureDataBean measure = new MeasureDataBean();
			measure.setId(cursor.getInt(cursor.getColumnIndex("id")));
			measure.setDisplayDate(cursor.getString(cursor.getColumnIndex("monthth")));
			measure.setWeight(cursor.getDouble(cursor.getColumnIndex("uweight")));
			measure.setAxunge(cursor.getDouble(cursor.getColumnIndex("ufat")));
			measure.setMuscle(cursor.getDouble(cursor.getColumnIndex("umuscle")));
			measures.add(measure);
		}
		cursor.close();
		return measures;

	}

	/**
	 * Averages per year and %W week; %W numbers weeks from Monday, 00 to 53. end_of_week is the
	 * Sunday on or after the day, and start_of_week is six days before it, so a Wednesday
	 * reports the Monday before and the following Sunday.
	 */
	public List<MeasureDataBean> getWeeklyMeasures(String uid) {
		List<MeasureDataBean> measures = new ArrayList<MeasureDataBean>();
		if (null==db){
			db = helper.getWritableDatabase();
		}
		// weekth joins the year and the two-digit %W week, so the strings sort in time order; days
		// from the last week of one year and the first week of the next land in separate groups.
		// start_of_week and end_of_week, like id, come from one row of the group.
		Cursor cursor = db.rawQuery("select id,AVG(weight) as uweight," +
						"AVG(axunge) as ufat,AVG(muscle) as umuscle ," +
						"strftime('%Y%W',datetime(testTime/1000, 'unixepoch', 'localtime')) as weekth " +
						" ,strftime('%m/%d',date(datetime(testTime/1000, 'unixepoch', 'localtime'), 'weekday 0', '-6 days')) AS start_of_week," +
						"strftime('%m/%d',date(datetime(testTime/1000, 'unixepoch', 'localtime'), 'weekday 0')) AS end_of_week from measureData " +
						"where uid = ?  group by weekth order by weekth",
				new String[]{uid});
		while (cursor.moveToNext()) {
			MeasureDataBean measure = new MeasureDataBean();
			measure.setId(cursor.getInt(cursor.getColumnIndex("id")));
			measure.setStartWeek(cursor.getString(cursor.getColumnIndex("start_of_week")));
			measure.setEndWeek(cursor.getString(cursor.getColumnIndex("end_of_week")));
			measure.setWeight(cursor.getDouble(cursor.getColumnIndex("uweight")));
			measure.setAxunge(cursor.getDouble(cursor.getColumnIndex("ufat")));
			measure.setMuscle(cursor.getDouble(cursor.getColumnIndex("umuscle")));
			measures.add(measure);
		}
		cursor.close();
		return measures;
	}
}
