/*
 * Reads and writes per-day bracelet totals for a user in braceletDayAllDataTable of garberen_db.
 * Every method gets a writable database from the helper, runs its statements and closes the
 * database before returning. The read methods each build beans from the same nine columns. replace
 * and replaceAll delete rows with matching uid and datetime before inserting, so writing the same
 * day again replaces its row instead of adding a second one.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.BraceletDayAllDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环整体数据
 */
public class BraceletDayAllDataDao {

    private GarbeRenDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    public BraceletDayAllDataDao(Context context) {
        this.context = context;
        dbHelper = new GarbeRenDatabaseHelper(context, "garberen_db", null);
    }

    /**
     * Returns every matching row oldest datetime first, or an empty list, never null, when nothing
     * matches. uid goes through LIKE, so % and _ in it act as wildcards and ASCII case is ignored.
     */
    public List<BraceletDayAllDataBean> findByUid(String uid){
        List<BraceletDayAllDataBean> list = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        // datetime is ordered as text, so the order is chronological only if the stored strings
        // sort that way.
        Cursor cursor = database.rawQuery("select * from braceletDayAllDataTable where uid like ? order by datetime asc", new String[] { uid });
        while (cursor.moveToNext()) {
            BraceletDayAllDataBean bean = new BraceletDayAllDataBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setStep(cursor.getLong(cursor.getColumnIndex("step")));
            bean.setCal(cursor.getLong(cursor.getColumnIndex("cal")));
            bean.setDistance(cursor.getLong(cursor.getColumnIndex("distance")));
            bean.setActivetime(cursor.getLong(cursor.getColumnIndex("activetime")));
            bean.setActivecal(cursor.getLong(cursor.getColumnIndex("activecal")));
            bean.setSilencetime(cursor.getLong(cursor.getColumnIndex("silencetime")));
            bean.setSilencecal(cursor.getLong(cursor.getColumnIndex("silencecal")));
            list.add(bean);
        }
        database.close();
        cursor.close();
        return  list;
    }

    /**
     * Same as findByUid but keeps only rows whose datetime is at or after since, compared as text.
     * A row whose datetime equals since is included here, while BraceletRealHeartDao's version
     * leaves it out.
     */
    public List<BraceletDayAllDataBean> findByUidSince(String uid, String since){
        List<BraceletDayAllDataBean> list = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from braceletDayAllDataTable where uid like ? and datetime>=? order by datetime asc", new String[] { uid, since });
        while (cursor.moveToNext()) {
            BraceletDayAllDataBean bean = new BraceletDayAllDataBean();
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setStep(cursor.getLong(cursor.getColumnIndex("step")));
            bean.setCal(cursor.getLong(cursor.getColumnIndex("cal")));
            bean.setDistance(cursor.getLong(cursor.getColumnIndex("distance")));
            bean.setActivetime(cursor.getLong(cursor.getColumnIndex("activetime")));
            bean.setActivecal(cursor.getLong(cursor.getColumnIndex("activecal")));
            bean.setSilencetime(cursor.getLong(cursor.getColumnIndex("silencetime")));
            bean.setSilencecal(cursor.getLong(cursor.getColumnIndex("silencecal")));
            list.add(bean);
        }
        database.close();
        cursor.close();
        return  list;
    }

    /**
     * Removes every row of the table for all users, not just one uid.
     */
    public void clear(){
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from braceletDayAllDataTable");
        database.close();
    }

    /**
     * First deletes any row with the same uid and datetime, then inserts bean. Each uid and
     * datetime written through here ends up with one row.
     */
    public void replace(BraceletDayAllDataBean bean){
        database = dbHelper.getWritableDatabase();
        // uid is compared exactly here, but datetime goes through LIKE, so % or _ inside the given
        // datetime act as wildcards when deleting.
        database.execSQL("delete from braceletDayAllDataTable where uid=? and datetime like ?",new String[]{bean.getUid(),bean.getDatetime()});
        database.execSQL("insert into braceletDayAllDataTable(uid,datetime,step,cal,distance,activetime,activecal,silencetime,silencecal) values(?,?,?,?,?,?,?,?,?)",
                new Object[]{
                        bean.getUid(),bean.getDatetime(),bean.getStep(),bean.getCal(),bean.getDistance(),
                        bean.getActivetime(),bean.getActivecal(),bean.getSilencetime(),bean.getSilencecal()
                });
        database.close();
    }

    /**
     * Bulk version of replace: one delete covering all pairs, then one multi-row insert. An empty
     * list returns before the database is opened, and a null list throws on size(). If beans holds
     * the same uid and datetime twice, both copies are inserted, because the delete runs once
     * before all of them.
     */
    public void replaceAll(List<BraceletDayAllDataBean> beans){
        if(beans.size()<=0){
            return;
        }
        database = dbHelper.getWritableDatabase();
        // Values are inlined rather than bound, and escape doubles single quotes so that each
        // uid and datetime pair, joined by a unit separator, stays one literal.
        StringBuffer deleteSql = new StringBuffer("delete from braceletDayAllDataTable where uid||'\u001f'||datetime in");
        StringBuffer keyList = new StringBuffer();
        for (int i = 0; i < beans.size(); i++) {
            BraceletDayAllDataBean bean = beans.get(i);
            // Example: uid u1 and datetime d1 become the literal u1, the separator character and
            // d1 inside quotes, which equals the SQL concatenation for that row. A uid of o'k is
            // written as o''k.
            String key = escape(bean.getUid()) + "\u001f" + escape(bean.getDatetime());
            keyList.append(i==0 ? "('"+key+"'" : ",'"+key+"'");
        }
        // With three beans the clause ends as in ('k1','k2','k3'). The opening parenthesis comes
        // with the first key, and this line adds the closing one.
        deleteSql.append(keyList).append(")");
        database.execSQL(deleteSql.toString());

        // The rows with these uid and datetime pairs were deleted just above, so this insert
        // acts as a replace. The numeric fields are appended without quotes.
        StringBuffer insertSql = new StringBuffer("insert into braceletDayAllDataTable(uid,datetime,step,cal,distance,activetime,activecal,silencetime,silencecal) values");
        StringBuffer valueRows = new StringBuffer();
        for (int i = 0; i < beans.size(); i++) {
            BraceletDayAllDataBean bean = beans.get(i);
            // The first row starts with ( and later ones with ,( so the list has no leading comma.
            // Each row gives its nine values in the column-list order, with the two strings
            // quoted.
            valueRows.append(i == 0 ? "('" : ",('")
                    .append(escape(bean.getUid()))
                    .append("','")
                    .append(escape(bean.getDatetime()))
                    .append("',")
                    .append(bean.getStep())
                    .append(",")
                    .append(bean.getCal())
                    .append(",")
                    .append(bean.getDistance())
                    .append(",")
                    .append(bean.getActivetime())
                    .append(",")
                    .append(bean.getActivecal())
                    .append(",")
                    .append(bean.getSilencetime())
                    .append(",")
                    .append(bean.getSilencecal())
                    .append(")");
        }
        insertSql.append(valueRows);
        // All rows go in one statement with no batching, unlike BraceletRealHeartDao.replaceAll,
        // which splits inserts into groups of 500.
        database.execSQL(insertSql.toString());

        database.close();
    }

    /**
     * Fills one bean from each matching row in turn, so it ends with the values of the last row
     * the cursor yields. With no match, the bean comes back with its default field values, not
     * null.
     */
    public BraceletDayAllDataBean findTodayByUid(String uid){
        database = dbHelper.getWritableDatabase();
        BraceletDayAllDataBean bean = new BraceletDayAllDataBean();
        // Only month and day are compared, against the device's local date, so a row from the same
        // day in another year also matches. A datetime that strftime cannot parse gives NULL and
        // never matches.
        Cursor cursor = database.rawQuery("select * from braceletDayAllDataTable where uid like ? and strftime('%m-%d','now','localtime') = strftime('%m-%d',datetime)", new String[]{uid});
        while (cursor.moveToNext()) {
            bean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            bean.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            bean.setStep(cursor.getLong(cursor.getColumnIndex("step")));
            bean.setCal(cursor.getLong(cursor.getColumnIndex("cal")));
            bean.setDistance(cursor.getLong(cursor.getColumnIndex("distance")));
            bean.setActivetime(cursor.getLong(cursor.getColumnIndex("activetime")));
            bean.setActivecal(cursor.getLong(cursor.getColumnIndex("activecal")));
            bean.setSilencetime(cursor.getLong(cursor.getColumnIndex("silencetime")));
            bean.setSilencecal(cursor.getLong(cursor.getColumnIndex("silencecal")));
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
