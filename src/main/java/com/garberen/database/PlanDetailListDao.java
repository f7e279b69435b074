/*
 * Keeps one summary row per plan and user in the planDetailList table, holding the plan name,
 * state and the complete, undone and sum counts, and maps it to PlanSynchronizationPidsBean.
 * savePlanList inserts only after hasPlanList finds no row for the pid and uid; queryPlanList
 * reads a row back and deletePlanList removes it. hasPlanList closes the database it opened, so
 * each later step opens it again through getWritableDatabase.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.PlanSynchronizationPidsBean;

/**
 * 跑步主表
 */

public class PlanDetailListDao {
    private GarbeRenDatabaseHelper dbHelper;
    private Context context;
    /**
     * Reassigned on every call; after hasPlanList it holds a closed handle until the next
     * getWritableDatabase.
     */
    private SQLiteDatabase database;
    private Cursor cursor;


    public PlanDetailListDao(Context context) {
        this.context = context;
        dbHelper = new GarbeRenDatabaseHelper(context, "plan_detail_list", null);
    }


    /**
     * 向数据库保存跑步信息
     */
    public void savePlanList(PlanSynchronizationPidsBean planSynchronizationPids) {
        // An existing row is left unchanged, so newer counts for the same plan are not stored by
        // this method.
        if (!hasPlanList(planSynchronizationPids)) {
            // The database must be fetched again here because hasPlanList has just closed it.
            database = dbHelper.getWritableDatabase();
            database.execSQL("insert into planDetailList(pid,uid,name,complete,state,sum,undone) values (?,?,?,?,?,?,?)",
                    new Object[]{planSynchronizationPids.getPid(), planSynchronizationPids.getUid(), planSynchronizationPids.getName(),
                            planSynchronizationPids.getComplete(), planSynchronizationPids.getState(), planSynchronizationPids.getSum(), planSynchronizationPids.getUndone()});
        }

    }

    /**
     * 根据计划id删除数据
     */
    public void deletePlanList(String uid, String pid) {
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from  planDetailList where uid = ? and pid=?", new Object[]{uid, pid});

    }

    /**
     * 查询单个计划详情
     */
    public PlanSynchronizationPidsBean queryPlanList(String uid, String pid) {
        PlanSynchronizationPidsBean planSynchronizationPids = new PlanSynchronizationPidsBean();

        database = dbHelper.getWritableDatabase();
        cursor = database.rawQuery("select * from planDetailList where  uid=? and pid=? ", new String[]{uid, pid});
        // With no row the method returns null rather than an empty bean; with several rows the
        // last one's values win.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                planSynchronizationPids.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                planSynchronizationPids.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                planSynchronizationPids.setName(cursor.getString(cursor.getColumnIndex("name")));
                planSynchronizationPids.setState(cursor.getString(cursor.getColumnIndex("state")));
                planSynchronizationPids.setComplete(cursor.getInt(cursor.getColumnIndex("complete")));
                planSynchronizationPids.setUndone(cursor.getInt(cursor.getColumnIndex("undone")));
                planSynchronizationPids.setSum(cursor.getInt(cursor.getColumnIndex("sum")));
            }
            cursor.close();
            return planSynchronizationPids;

        }
        cursor.close();
        return null;
    }

    /**
     * 判断跑步主表中是否已经存在该计划，存在返回为true，不存在返回为false
     */
    public boolean hasPlanList(PlanSynchronizationPidsBean planSynchronizationPids) {
        // 查询数据库中是否有该计划
        database = dbHelper.getWritableDatabase();
        // A match needs both pid and uid; appending "" turns them into Strings for the selection
        // arguments.
        Cursor cursor = database.rawQuery("select * from planDetailList where pid=? and uid=?", new String[]{planSynchronizationPids.getPid() + "", planSynchronizationPids.getUid() + ""});
        if (cursor.moveToNext()) {
            cursor.close();
            // The database is closed on both branches, so callers must not reuse the handle left
            // in the database field.
            database.close();
            return true;
        } else {
            cursor.close();
            database.close();
            return false;
        }
    }

}
