/*
 * Caches treadmill details in the treadmil table, keyed by model. saveTreadmill calls hasTreadmill
 * to choose between inserting a new row and updating the existing one, and queryTreadmill reads a
 * row back into a DeviceInfo. Each method opens the database through getWritableDatabase and keeps
 * it in the shared database field.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.train.bluetooth.DeviceInfo;

/**
 * 跑步机dao
 */
public class TreadmillDao {

    private GarbeRenDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public TreadmillDao(Context context) {
        dbHelper = new GarbeRenDatabaseHelper(context, "garberen_db", null);
    }
    /**
     * 向数据库中插入或更新跑步机信息
     *
     * @param model        跑步机型号
     * @param url          url
     * @param image        跑步机图片
     * @param name         跑步机名称
     * @param manufacturer 跑步机生产商
     * @param remark       跑步机描述
     * @param params       跑步机参数，仅在插入时保存
     */
    public void saveTreadmill(String model, String url, String image, String name,
                              String manufacturer, String remark, String params) {
        database = dbHelper.getWritableDatabase();
        // 查询数据库中是否有该跑步机型号
        if (!hasTreadmill(model)) {
            database.execSQL("insert into treadmil(model,url,image,name,manufacturer,remark,params) values (?,?,?,?,?,?,?)",
                    new Object[]{model, url, image, name, manufacturer, remark, params});
        } else {
            // The update leaves params untouched, so the value from the first insert stays.
            database.execSQL("update treadmil set url=?, image=?,name=?,manufacturer=?,remark=? where model=?",
                    new Object[]{url, image, name, manufacturer, remark, model});
        }
    }

    /**
     * 根据跑步机型号查询数据库中是否有该跑步机信息
     *
     * @param model 跑步机型号
     * @return true表示存在,false表示不存在
     */
    public boolean hasTreadmill(String model) {
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from treadmil where model = ?", new String[]{model});
        // Only whether a first row exists matters; its contents are not read.
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * 根据型号获取数据库中的跑步机信息
     *
     * @param model 跑步机型号
     * @return 若存在返回该跑步机信息，若不存在返回null
     */
    public DeviceInfo queryTreadmill(String model) {
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from treadmil where model = ?", new String[]{model});
        if (cursor.moveToNext()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // Columns go into DeviceInfo setters as follows: model to alias, url to token, image
            // to address, name to name, manufacturer to model, remark to serial and params to
            // version; readers of the returned object must use these fields.
            deviceInfo.setAlias(cursor.getString(cursor.getColumnIndex("model")));
            deviceInfo.setToken(cursor.getString(cursor.getColumnIndex("url")));
            deviceInfo.setAddress(cursor.getString(cursor.getColumnIndex("image")));
            deviceInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfo.setModel(cursor.getString(cursor.getColumnIndex("manufacturer")));
            deviceInfo.setSerial(cursor.getString(cursor.getColumnIndex("remark")));
            deviceInfo.setVersion(cursor.getString(cursor.getColumnIndex("params")));
            cursor.close();
            return deviceInfo;
        }
        cursor.close();
        // null means no row has this model.
        return null;
    }

}
