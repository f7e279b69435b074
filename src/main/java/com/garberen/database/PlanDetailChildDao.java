/*
 * Stores per-run plan rows in the planDetailChild table and reads them back as PlanDetailInfoBean
 * objects; a row is identified by its plan id, user id and t value. The two float lists v and p
 * are kept as comma-joined text: floatsToString packs them on insert and parseFloatList unpacks
 * them on every read. savePlanDetail first asks hasPlanDetail whether the row exists, then either
 * inserts it or, for state "1", calls updateState. Each method opens its own handle through
 * getWritableDatabase and stores it in the shared database field, which queryPlanDetails reuses
 * when it is already set.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.PlanDetailInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *跑步子表
 */

public class PlanDetailChildDao {

    /**
     * Built once per DAO instance in the constructor; every method gets its database handle from
     * it.
     */
    private GarbeRenDatabaseHelper dbHelper;
    private Context context;
    /**
     * Overwritten by each method that opens the database; queryPlanDetails only opens one when
     * this is still null.
     */
    private SQLiteDatabase database;
    /**
     * Only queryPlanDetail uses this field; the other queries keep their cursor in a local
     * variable.
     */
    private Cursor cursor;

    public PlanDetailChildDao(Context context) {
        this.context = context;
        dbHelper = new GarbeRenDatabaseHelper(context, "plan_detail_info", null);
    }

    /**
     * float集合转化成String
     */
    public String floatsToString(List<Float> list) {
        // Joins the values with commas and no trailing separator, e.g. [1.5, 2.0] gives "1.5,2.0"
        // and an empty list gives "". A null list throws NullPointerException.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i) + ",");
            }

        }
        return sb.toString();
    }

    /**
     * 查询不同用户下所有计划ID
     */
    public ArrayList<String> queryPidsByUid(String userId) {
        // One entry per matching row, so a plan stored with three different t values appears three
        // times in the result.
        ArrayList<String> planIds=new ArrayList<>();

        database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from planDetailChild where uid = ?", new String[]{userId});
        while (cursor.moveToNext()) {
            planIds.add(cursor.getString(cursor.getColumnIndex("pid")));
        }
        cursor.close();
        return planIds;
    }
    /**
     * 向数据库保存跑步信息
     */
    public void savePlanDetail(PlanDetailInfoBean planDetailInfo) {
        // A row counts as existing only when pid, uid and t all match; a new row is inserted with
        // v and p joined by floatsToString.
        if (!hasPlanDetail(planDetailInfo)) {
            database = dbHelper.getWritableDatabase();
            database.execSQL("insert into planDetailChild(pid,uid,name,s,v,p,state,t,time) values (?,?,?,?,?,?,?,?,?)",
                    new Object[]{planDetailInfo.getPid(), planDetailInfo.getUid(), planDetailInfo.getName(), planDetailInfo.getS(),
                            floatsToString(planDetailInfo.getV()), floatsToString(planDetailInfo.getP()), planDetailInfo.getState(), planDetailInfo.getT(), planDetailInfo.getTime()});
        } else if ("1".equals(planDetailInfo.getState())) {
            // For an existing row only state "1" is written back, and only the state column of
            // that pid, uid and t row changes; any other state leaves the stored row as it is.
            updateState(planDetailInfo.getState(), planDetailInfo.getUid(), planDetailInfo.getPid(), planDetailInfo.getT());
        }

    }

    /**
     * 根据计划id删除数据
     */
    public void deletePlanDetail(String uid, String pid) {
        database = dbHelper.getWritableDatabase();
        // Removes every row of the plan for that user, whatever its t value.
        database.execSQL("delete from  planDetailChild where uid = ? and pid=?", new Object[]{uid, pid});

    }

    /**
     * 修改计划的state
     */
    public void updateState(String state, String uid, String pid, String t) {

        database = dbHelper.getWritableDatabase();
        // Matching no row is not an error; the statement then changes nothing.
        database.execSQL("update planDetailChild set state=? where uid=? and pid=? and t=?", new Object[]{state, uid, pid, t});

    }

    /**
     * 查询单个计划详情
     */
    public PlanDetailInfoBean queryPlanDetail(String uid, String t) {
        PlanDetailInfoBean planDetailInfo = new PlanDetailInfoBean();

        database = dbHelper.getWritableDatabase();
        // Matches on uid and t only, not on pid.
        cursor = database.rawQuery("select * from planDetailChild where  uid=? and t=?", new String[]{uid, t});
        // Checking the count first lets the method return null instead of an empty bean when
        // nothing matches.
        if (cursor.getCount() != 0) {
            // Each row overwrites the same bean, so with several matches the last row's values are
            // returned.
            while (cursor.moveToNext()) {
                planDetailInfo.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                planDetailInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                planDetailInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                planDetailInfo.setS(cursor.getString(cursor.getColumnIndex("s")));
                planDetailInfo.setV(parseFloatList(cursor.getString(cursor.getColumnIndex("v"))));
                planDetailInfo.setP(parseFloatList(cursor.getString(cursor.getColumnIndex("p"))));
                planDetailInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
                planDetailInfo.setT(cursor.getString(cursor.getColumnIndex("t")));
                planDetailInfo.setTime(cursor.getInt(cursor.getColumnIndex("time")));
            }
            cursor.close();
            return planDetailInfo;

        }
        cursor.close();
        return null;


    }

    /**
     * 将String字符串转成Float集合
     */
    public List<Float> parseFloatList(String values) {
        // Reverses floatsToString, e.g. "1.5,2.0" becomes [1.5, 2.0]. An empty stored string
        // gives an empty list. A null
        // value throws NullPointerException.
        String[] split = values.split(",");
        List<Float> floats = new ArrayList<>();
        // Splitting "" yields one empty element, so without this check Float.valueOf("") would
        // throw NumberFormatException.
        if (values.isEmpty()) {
            return floats;
        }
        for (int i = 0; i < split.length; i++) {
            // Any piece that is not a float, such as the x in "1.5,x", throws
            // NumberFormatException.
            floats.add(Float.valueOf(split[i]));

        }

        return floats;
    }

    /**
     * 判断跑步子表中是否已经存在，存在返回为true，不存在返回为false
     */
    public boolean hasPlanDetail(PlanDetailInfoBean plan) {
        // 查询数据库中是否有该计划
        database = dbHelper.getWritableDatabase();
        // Appending "" turns pid and uid into Strings for the selection arguments; only the first
        // row is looked at, so duplicate rows still just yield true.
        Cursor cursor = database.rawQuery("select * from planDetailChild where pid=? and uid=? and t=?", new String[]{plan.getPid() + "", plan.getUid() + "", plan.getT()});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * 查询某个计划所有跑步子数据列表显示
     */
    public List<PlanDetailInfoBean> queryPlanDetails(String uid, String pid) {

        List<PlanDetailInfoBean> list = new ArrayList<>();
        // A null uid returns an empty list without touching the database.
        if (uid == null) {
            return list;
        }
        // Reuses the handle an earlier call on this instance left in the field.
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        // Returns every row of the plan for this user, one bean per row, in whatever order SQLite
        // yields them.
        Cursor cursor = database.rawQuery("select * from planDetailChild where uid = ? and pid = ?", new String[]{uid, pid});
        while (cursor.moveToNext()) {
            PlanDetailInfoBean planDetailInfo = new PlanDetailInfoBean();
            planDetailInfo.setPid(cursor.getString(cursor.getColumnIndex("pid")));
            planDetailInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            planDetailInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            planDetailInfo.setS(cursor.getString(cursor.getColumnIndex("s")));
            planDetailInfo.setV(parseFloatList(cursor.getString(cursor.getColumnIndex("v"))));
            planDetailInfo.setP(parseFloatList(cursor.getString(cursor.getColumnIndex("p"))));
            planDetailInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
            planDetailInfo.setT(cursor.getString(cursor.getColumnIndex("t")));
            planDetailInfo.setTime(cursor.getInt(cursor.getColumnIndex("time")));
            list.add(planDetailInfo);

        }
        cursor.close();
        return list;
    }
}
