package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garberen.bean.MyImageBean;

public class PictureDao {
	
	private static final String TAG = "PictureDao";

	private PictureDatabaseHelper helper;
	private SQLiteDatabase db;

	private Context context;
	
	private MyImageBean lastBean;

	public PictureDao(Context context) {
		this.context = context;
		helper = new PictureDatabaseHelper(context, "picture_db", null, 0);

	}

	/**
	 * Skips the insert when hasPicture finds a row with the same name.
	 */
	public void savePicture(MyImageBean picture) {

		if (!hasPicture(picture.getImageName())) {//当数据不存在时执行
			Log.i("__"+TAG, "把图片存进数据库");
			db = helper.getWritableDatabase();
			// 存储数据
			db.execSQL(
					"insert into picture"
							+ "(pname,picture) values (?,?)",
					new Object[] { 
							picture.getImageName(),
							picture.getImage(),

					});

		} 
	}

	/**
	 * Exact name match.
	 */
	public boolean hasPicture(String pictureName) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from picture"
				+ " where pname = ?", new String[] { pictureName });
		while (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	//根据图片名字来查找图片数据
	public MyImageBean getPicture(String fileName) {
		// Exact match; when several rows match, the last one read wins. lastBean outlives the
		// call, so a null name returns the previous result, or null if nothing has matched yet;
		// no match returns null.
		if (fileName!=null){
			lastBean = null;
			if (null == db) {
				db = helper.getWritableDatabase();
			}
			Cursor cursor = db.rawQuery(" select * from picture"
					+ " where pname = ?", new String[]{fileName});
			while (cursor.moveToNext()) {
				MyImageBean picture = new MyImageBean();
				picture.setImageName(cursor.getString(cursor.getColumnIndex("pname")));
				picture.setImage(cursor.getBlob(cursor.getColumnIndex("picture")));
				lastBean = picture;
			}
			cursor.close();
		}
		
		return lastBean;
	}
}
