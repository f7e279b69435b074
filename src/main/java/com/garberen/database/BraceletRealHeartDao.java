/*
 * Reads and writes heart-rate samples per user in braceletHeartTable; each row is a uid, a
 * datetime and an integer rate. Each method gets a writable database from the helper and closes it
 * before returning. replaceAll deletes existing uid and datetime pairs before inserting the new
 * rows, as in BraceletDayAllDataDao. Unlike that class it has no single-row replace, and it splits
 * inserts into statements of at most 500 rows.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.BraceletRealHeartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环实时心率
 */
public class BraceletRealHeartDao {

    private GarbeRenDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    public BraceletRealHeartDao(Context context) {
        this.context = context;
        dbHelper = new GarbeRenDatabaseHelper(context, "garberen_db", null);
    }

    public List<BraceletRealHeartBean> findByUid(String uid){
        List<BraceletRealHeartBean> list = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from braceletHeartTable where uid like ? order by datetime asc", new String[] { uid });
        while (cursor.moveToNext()) {
            BraceletRealHeartBean bean = new BraceletRealHeartBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setHeartrate(cursor.getInt(cursor.getColumnIndex("heartrate")));
            list.add(bean);
        }
        database.close();
        cursor.close();
        return  list;
    }

    /**
     * since is exclusive here: a row whose datetime equals since, compared as text, is left out.
     */
    public List<BraceletRealHeartBean> findByUidSince(String uid, String since){
        List<BraceletRealHeartBean> list = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from braceletHeartTable where uid like ? and datetime > ? order by datetime asc", new String[] { uid, since });
        while (cursor.moveToNext()) {
            BraceletRealHeartBean bean = new BraceletRealHeartBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setHeartrate(cursor.getInt(cursor.getColumnIndex("heartrate")));
            list.add(bean);
        }
        database.close();
        cursor.close();
        return  list;
    }

    public void clear(){
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from braceletHeartTable");
        database.close();
    }

    /**
     * An empty list returns before the database is opened. The delete below covers all pairs in
     * one statement whatever the list size; only the insert is batched.
     */
    public void replaceAll(List<BraceletRealHeartBean> beans){
        if(beans.size()<=0){
            return;
        }
        database = dbHelper.getWritableDatabase();
        // Deletes every row whose uid and datetime pair appears in beans, before the inserts
        // below re-add them.
        StringBuffer deleteSql = new StringBuffer("delete from braceletHeartTable where uid||'\u001f'||datetime in");
        StringBuffer keyList = new StringBuffer();
        for (int i = 0; i < beans.size(); i++) {
            BraceletRealHeartBean bean = beans.get(i);
            String key = escape(bean.getUid()) + "\u001f" + escape(bean.getDatetime());
            keyList.append(i==0 ? "('"+key+"'" : ",'"+key+"'");
        }
        deleteSql.append(keyList).append(")");
        database.execSQL(deleteSql.toString());

        // rows are inserted in batches of 500
        int page = beans.size()/500;
        if(beans.size()%500>0){
            page++;
        }

        for (int p = 1; p <=page ; p++) {

            StringBuffer insertSql = new StringBuffer("insert into braceletHeartTable(uid,datetime,heartrate) values");

            StringBuffer valueRows = new StringBuffer();

            // For p = 3 with 1203 beans, start is 1000 and the loop bound is 1500, but the size
            // check breaks out after index 1202.
            int start = (p-1)*500;
            for (int i = start; i < p*500; i++) {
                if(i>=beans.size()){
                    break;
                }
                BraceletRealHeartBean bean = beans.get(i);
                // Compares against start, not 0, so the first row of every batch has no leading
                // comma.
                valueRows.append(i == start ? "('" : ",('")
                        .append(escape(bean.getUid()))
                        .append("','")
                        .append(escape(bean.getDatetime()))
                        .append("',")
                        .append(bean.getHeartrate())
                        .append(")");
            }
            insertSql.append(valueRows);
            database.execSQL(insertSql.toString());
        }

        database.close();
    }

    /**
     * Each matching row overwrites the same bean, so the result holds the last sample the cursor
     * yields. With no ORDER BY, that sample is not guaranteed to be the latest by datetime. With
     * no match, a bean with default fields is returned.
     */
    public BraceletRealHeartBean findTodayByUid(String uid){
        database = dbHelper.getWritableDatabase();
        BraceletRealHeartBean bean = new BraceletRealHeartBean();
        // Matches only on month and day of the local date, as in
        // BraceletDayAllDataDao.findTodayByUid, so the same day in another year also matches.
        Cursor cursor = database.rawQuery("select * from braceletHeartTable where uid like ? and strftime('%m-%d','now','localtime') = strftime('%m-%d',datetime)", new String[]{uid});
        while (cursor.moveToNext()) {
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setHeartrate(cursor.getInt(cursor.getColumnIndex("heartrate")));
        }
        database.close();
        cursor.close();
        return  bean;
    }

    /**
     * Doubles single quotes so the value is safe inside a SQL string literal.
     */
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
