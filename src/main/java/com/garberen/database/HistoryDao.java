/*
 * Reads, writes and summarizes rows of the history table for one user at a time, copying each row
 * column by column into HistoryItemEntity objects. Every method gets its database from the one
 * helper built in the constructor. The db field is shared: some methods reuse it when it is
 * non-null, and others reassign it from the helper on every call. The finders select rows by uid
 * together with type, rid, upload flag or calculation flag, and the summary methods group a user's
 * rows by day, week, month or year with SQL aggregates. The is_calculated column moves between 0
 * and "16": findUncalculated selects the 0 rows, markCalculated sets "16" and resetCalculated sets
 * 0 again.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.UnitStripper;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the history table of "garberen_db", with rows keyed by uid and rid. Several methods
 * keep db, item and cursor in fields. Each finder creates a fresh item, so an item already
 * returned is not changed by a later call.
 */
public class HistoryDao {
    /**
     * Shared result holder for getMaxDistanceItem, findTopBySteps and findByRid; each assigns a
     * new instance before filling it.
     */
    private HistoryItemEntity item;
    /**
     * Shared handle. close() sets it to null, so methods that only test for null open it again
     * lazily.
     */
    private SQLiteDatabase db;
    private GarbeRenDatabaseHelper helper;
    /**
     * Shared cursor for the three single-row finders; every other method uses a local cursor.
     */
    private Cursor cursor;
    /**
     * Kept so findAll can rebuild the helper from it if the helper field is null.
     */
    Context context;

    public HistoryDao(Context context) {
        this.context = context;
        // The helper is created once here, and every later database handle comes from its
        // getWritableDatabase.
        helper = new GarbeRenDatabaseHelper(context, "garberen_db", null);
    }

    /**
     * Scans each type in turn and keeps the row with the largest distance seen across all of them,
     * copying that row into item. The running maximum starts at 0 and the test is strict, so rows
     * with distance 0 or below are never copied, and among equal distances the first one read is
     * kept. The item is returned only when the last type in type_arr has at least one row;
     * otherwise null is returned. Example: types a and b with distances a: 3000, 5000 and b: 4000
     * give the a row with 5000.
     */
    public HistoryItemEntity getMaxDistanceItem(String[] type_arr, String uid) {
        int max = 0;
        item = new HistoryItemEntity();
        db = helper.getWritableDatabase();
        for (int i = 0; i < type_arr.length; i++) {
            // Every row is compared with max, so the ascending order only decides which of several
            // equal distances is read first.
            cursor = db.rawQuery("select * from history where type=? and uid=? order by distance asc",
                    new String[]{type_arr[i], uid});
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    if (max < cursor.getInt(cursor.getColumnIndex("distance"))) {
                        max = cursor.getInt(cursor.getColumnIndex("distance"));
                        // All columns are copied together, and only when this row sets a new
                        // maximum, so item always holds fields from a single row.
                        item.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                        item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                        item.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                        item.setModel(cursor.getString(cursor.getColumnIndex("model")));
                        item.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
                        item.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                        item.setScore(cursor.getString(cursor.getColumnIndex("score")));
                        item.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                        item.setType(cursor.getString(cursor.getColumnIndex("type")));
                        item.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                        item.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                        item.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                        item.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
                        item.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                        item.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                        item.setState(cursor.getString(cursor.getColumnIndex("state")));
                        item.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                        item.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                        item.setCount(cursor.getString(cursor.getColumnIndex("count")));
                        item.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                        item.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                        item.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));
                    }
                }
                cursor.close();
                // This return fires only at the last index; for earlier types the cursor is closed
                // and the scan goes on to the next type.
                if (i == type_arr.length - 1) return item;
            } else {
                cursor.close();
            }
        }
        cursor.close();
        return null;
    }

    /**
     * Looks up each rid for the uid and appends one entity per matching row, in the order of rids;
     * a rid with no row adds nothing. The text "null" is handled separately: a null element is
     * added to the list first, and then any rows whose rid column holds that text. Example: rids
     * {"7", "null", "9"}, with one row for 7 and none for "null" or 9, give [entity for 7, null].
     * The database is opened only when the field is null, so after close() it is opened again.
     */
    public ArrayList<HistoryItemEntity> findByRids(String uid, String[] rids) {
        ArrayList<HistoryItemEntity> histroyItemEntityArrayList = new ArrayList<>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        int rid_index = 0;
        while (rid_index < rids.length) {
            // A local cursor that hides the field. One query runs per rid, and the cursor is
            // closed once its rows run out.
            Cursor cursor = db.rawQuery("select * from history where uid=? and rid=?", new String[]{uid, rids[rid_index]});
            HistoryItemEntity historyItemEntity = null;
            // a "null" rid first adds a null placeholder to the list
            boolean isExisted;
            if (rids[rid_index].equals("null")) {
                historyItemEntity = null;
                isExisted = false;
            } else {
                isExisted = true;
            }
            // The loop alternates between reading a row (isExisted true) and appending the last
            // entity built (isExisted false). It ends only when moveToNext fails while isExisted
            // is true.
            while (true) {
                if (isExisted) {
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
                        // mTitle is derived from the datetime value through UnitStripper rather
                        // than read from the mTitle column, unlike findAll and findUploaded.
                        historyItemEntity.setmTitle(UnitStripper.stripUnitSuffix(historyItemEntity.getDatetime()));
                        historyItemEntity.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                        historyItemEntity.setState(cursor.getString(cursor.getColumnIndex("state")));
                        historyItemEntity.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                        historyItemEntity.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                        historyItemEntity.setCount(cursor.getString(cursor.getColumnIndex("count")));
                        historyItemEntity.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                        historyItemEntity.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                        historyItemEntity.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));
                        // Clearing the flag and continuing makes the next pass append this entity
                        // before the cursor moves on.
                        isExisted = false;
                        continue;
                    }
                    cursor.close();
                    // The index advances only here, so each rid's cursor is drained and closed
                    // before the next rid is queried.
                    rid_index++;
                    break;
                }
                histroyItemEntityArrayList.add(historyItemEntity);
                isExisted = true;
            }
        }
        return histroyItemEntityArrayList;
    }

    /**
     * The field is cleared here, so methods that test db only for null open the database again.
     * Methods that call getWritableDatabase() every time, and findUncalculated, reopen the
     * database.
     */
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Inserts only when hasRecord finds no row with the same rid and uid. The 25 column names, the
     * 25 placeholders and the 25 array values must stay in the same order. Adding a column means
     * adding a name, a question mark and a getter at the same position in each. hasRecord
     * reassigns db, and this method assigns it again before the insert.
     */
    public void insert(HistoryItemEntity entity) {
        if (!hasRecord(entity)) {
            db = helper.getWritableDatabase();
            db.execSQL("insert into history(rid,uid,mid,model,runtime,calories,score,datetime,type,serial,distance,steps,sportdata,is_upload,mapid,refid," +
                            "mTitle,gid,state,device,freetime,count,timestamp,datatype,is_calculated" +
                            ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            entity.getRid(), entity.getUid(), entity.getMid(), entity.getModel(), entity.getRuntime(), entity.getCalories(),
                            entity.getScore(), entity.getDatetime(), entity.getType(), entity.getSerial(), entity.getDistance(),
                            entity.getSteps(), entity.getSportData(), entity.getIs_upload(), entity.getMapid(), entity.getRefid(),
                            entity.getmTitle(), entity.getGid(), entity.getState(), entity.getDevice(), entity.getFreetime(),
                            entity.getCount(), entity.getTimestamp(), entity.getDatatype(), entity.getIs_calculated()
                    });
        }
    }

    /**
     * Returns every row of the uid marked "16" to 0. Those rows can then be picked by
     * findUncalculated again if they also pass its state and distance filters. Rows with any other
     * is_calculated value stay as they are.
     */
    public void resetCalculated(String uid) {
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        db.execSQL("update history set is_calculated=? where uid=? and is_calculated=?", new Object[]{"0", uid, "16"});
    }

    /**
     * Deletes every row that matches both uid and rid. When nothing matches, the statement simply
     * changes no row.
     */
    public void deleteByRid(String uid, String rid) {
        db = helper.getWritableDatabase();
        db.execSQL("delete from  history where uid = ? and rid=?", new Object[]{uid,
                rid});
    }

    /**
     * Every row of the uid whose datetime equals time exactly gets serverid as its rid and
     * is_upload 0. Unlike exists, this does not match on a prefix.
     */
    public void updateRid(String serverid, String uid, String time) {
        db = helper.getWritableDatabase();
        db.execSQL(
                "update history set is_upload=0, rid=? where uid=? and datetime=?",
                new Object[]{serverid, uid, time});
    }

    /**
     * mark the records of the list as calculated
     *
     * @param list
     * @param uid
     */
    public void markCalculated(ArrayList<HistoryItemEntity> list, String uid) {
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        // Runs one update per list element, matched on uid and that element's rid, so all rows
        // sharing a rid are marked. An empty list runs no statement.
        for (int i = 0; i < list.size(); i++) {
            db.execSQL("update history set is_calculated=? where uid=? and rid=?",
                    new Object[]{"16", uid, list.get(i).getRid()});
        }
    }

    /**
     * Tests whether the uid has a row whose datetime contains the given datetime cut just after
     * its last colon. Values that differ only after that colon therefore count as the same record.
     */
    public boolean exists(int uid, String datetime) {
        db = helper.getWritableDatabase();
        // Example: "10:15:42" gives the prefix "10:15:" and the pattern "%10:15:%", which also
        // matches a stored "10:15:07". With no colon, lastIndexOf returns -1 and the pattern
        // becomes "%%", which matches any row of the uid whose datetime is not null.
        int idx = datetime.lastIndexOf(":");
        String fmtStr = datetime.substring(0, idx + 1);
        // The int uid is turned into text for binding. The pattern is bound as a LIKE operand, so
        // any % or _ inside datetime also acts as a wildcard.
        Cursor cursor = db
                .rawQuery(
                        "select * from history where uid =? and datetime like ?",
                        new String[]{"" + uid, "%" + fmtStr + "%"});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the uid's row with the most steps for the type. Rows arrive in ascending steps
     * order, and each one overwrites every field of item, so the last row read remains. If several
     * rows tie for the most steps, the one SQLite returns last wins. Returns null when no row
     * matches.
     */
    public HistoryItemEntity findTopBySteps(String type, String uid) {
        item = new HistoryItemEntity();
        db = helper.getWritableDatabase();
        cursor = db.rawQuery("select * from history where type=? and uid=? order by steps asc",
                new String[]{type, uid});
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                item.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                item.setModel(cursor.getString(cursor.getColumnIndex("model")));
                item.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
                item.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                item.setScore(cursor.getString(cursor.getColumnIndex("score")));
                item.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                item.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                item.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                item.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                item.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
                item.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                item.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                item.setState(cursor.getString(cursor.getColumnIndex("state")));
                item.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                item.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                item.setCount(cursor.getString(cursor.getColumnIndex("count")));
                item.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                item.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                item.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));
            }
            cursor.close();
            return item;
        }
        cursor.close();
        return null;
    }

    /**
     * 未计算的有效数据（距离小于等于4994的不计算）
     *
     * @param type_arr
     * @param uid
     * @return
     */
    public ArrayList<HistoryItemEntity> findUncalculated(String[] type_arr, String uid) {
        HistoryItemEntity entity = null;
        ArrayList<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        // Unlike the other methods, this one also reopens the database when the handle exists but
        // is no longer open.
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }

        for (int i = 0; i < type_arr.length; i++) {
            Cursor cursor = db.rawQuery("select * from history where type = ? and  uid=? and is_calculated=0 and state=0 and distance>4994", new String[]{type_arr[i],
                    uid});
            while (cursor.moveToNext()) {
                entity = new HistoryItemEntity();
                entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                entity.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                entity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                entity.setModel(cursor.getString(cursor.getColumnIndex("model")));
                entity.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
                entity.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                entity.setScore(cursor.getString(cursor.getColumnIndex("score")));
                entity.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                entity.setType(cursor.getString(cursor.getColumnIndex("type")));
                entity.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                entity.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                entity.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                entity.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
                entity.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                // As in findByRids, the title is derived from datetime rather than read from the
                // mTitle column.
                entity.setmTitle(UnitStripper.stripUnitSuffix(entity.getDatetime()));
                entity.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                entity.setState(cursor.getString(cursor.getColumnIndex("state")));
                entity.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                entity.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                entity.setCount(cursor.getString(cursor.getColumnIndex("count")));
                entity.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                entity.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                entity.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));
                list.add(entity);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 按rid和uid判断一个记录是否在数据库中
     *
     * @param entity
     * @return
     */
    public boolean hasRecord(HistoryItemEntity entity) {
        db = helper.getWritableDatabase();
        // Both values are joined to "", so a null rid is bound as the text "null" and the int uid
        // as its decimal text. Any row with that rid and uid makes the result true.
        Cursor cursor = db.rawQuery("select * from history where rid=? and uid=?", new String[]{"" + entity.getRid(), "" + entity.getUid()});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the uid's largest and smallest rid, in SQLite's ordering of the stored values.
     */
    public String[] getRidRange(String uid) {
        db = helper.getWritableDatabase();
        // An aggregate without GROUP BY yields exactly one row, so arr is filled once: index 0
        // gets the largest rid and index 1 the smallest. If the uid has no rows, both entries are
        // null.
        Cursor cursor = db.rawQuery("select max(rid),min(rid)  from history where uid = ?", new String[]{uid});
        String[] arr = new String[2];
        while (cursor.moveToNext()) {
            arr[0] = cursor.getString(0);
            arr[1] = cursor.getString(1);
        }
        cursor.close();
        return arr;
    }

    /**
     * 按rid获取这个用户的一项跑步记录
     *
     * @param rid
     * @param uid
     * @return
     */
    public HistoryItemEntity findByRid(String rid, String uid) {
        item = new HistoryItemEntity();
        db = helper.getWritableDatabase();
        cursor = db.rawQuery("select * from history where uid=? and rid=? order by distance asc",
                new String[]{uid, rid});
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                item.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                item.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                item.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                item.setModel(cursor.getString(cursor.getColumnIndex("model")));
                item.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
                item.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                item.setScore(cursor.getString(cursor.getColumnIndex("score")));
                item.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                item.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                item.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                item.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                item.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
                item.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                item.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                item.setState(cursor.getString(cursor.getColumnIndex("state")));
                item.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                item.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                item.setCount(cursor.getString(cursor.getColumnIndex("count")));
                item.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                item.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                item.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));
            }
            cursor.close();
            return item;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the uid's rows with is_upload 1, ordered by the datetime value with the highest
     * first. Unlike the single-row finders, it also reads mapid, refid and the stored mTitle
     * column.
     */
    public List<HistoryItemEntity> findUploaded(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from history where uid = ? and is_upload=1 order by datetime desc", new String[]{uid});
        HistoryItemEntity entity = null;
        while (cursor.moveToNext()) {
            entity = new HistoryItemEntity();
            entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
            entity.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
            entity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
            entity.setModel(cursor.getString(cursor.getColumnIndex("model")));
            entity.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
            entity.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
            entity.setScore(cursor.getString(cursor.getColumnIndex("score")));
            entity.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
            entity.setType(cursor.getString(cursor.getColumnIndex("type")));
            entity.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
            entity.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
            entity.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
            entity.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
            entity.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));

            entity.setMapid(cursor.getInt(cursor.getColumnIndex("mapid")));
            entity.setRefid(cursor.getInt(cursor.getColumnIndex("refid")));
            entity.setmTitle(cursor.getString(cursor.getColumnIndex("mTitle")));
            entity.setGid(cursor.getString(cursor.getColumnIndex("gid")));
            entity.setState(cursor.getString(cursor.getColumnIndex("state")));
            entity.setDevice(cursor.getString(cursor.getColumnIndex("device")));
            entity.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
            entity.setCount(cursor.getString(cursor.getColumnIndex("count")));
            entity.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
            entity.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
            entity.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));

            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * 历史记录数据库中不存在这个判断，则插入新的记录
     *
     * @param entity
     */
    public void saveIfAbsent(HistoryItemEntity entity) {
        db = helper.getWritableDatabase();
        if (!exists(entity.getUid(), entity.getDatetime())) {
            insert(entity);
        }
    }

    /**
     * A null uid gives an empty list without touching the database. The helper is rebuilt from
     * context only if its field is null. The handle is opened only if db is null and is otherwise
     * reused as it is. Rows come ordered by datetime, highest first, with mTitle read from its
     * column.
     */
    public List<HistoryItemEntity> findAll(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        if (uid != null) {
            if (db == null) {
                if (helper == null) {
                    helper = new GarbeRenDatabaseHelper(context, "garberen_db", null);
                }
                db = helper.getWritableDatabase();
            }
            Cursor cursor = db.rawQuery("select * from history where uid = ? order by datetime desc", new String[]{uid});
            HistoryItemEntity entity = null;
            while (cursor.moveToNext()) {
                entity = new HistoryItemEntity();
                entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                entity.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
                entity.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
                entity.setModel(cursor.getString(cursor.getColumnIndex("model")));
                entity.setRuntime(cursor.getInt(cursor.getColumnIndex("runtime")));
                entity.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                entity.setScore(cursor.getString(cursor.getColumnIndex("score")));
                entity.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
                entity.setType(cursor.getString(cursor.getColumnIndex("type")));
                entity.setSerial(cursor.getString(cursor.getColumnIndex("serial")));
                entity.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
                entity.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
                entity.setSportData(cursor.getString(cursor.getColumnIndex("sportdata")));
                entity.setIs_upload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                entity.setmTitle(cursor.getString(cursor.getColumnIndex("mTitle")));
                entity.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                entity.setState(cursor.getString(cursor.getColumnIndex("state")));
                entity.setDevice(cursor.getString(cursor.getColumnIndex("device")));
                entity.setFreetime(cursor.getString(cursor.getColumnIndex("freetime")));
                entity.setCount(cursor.getString(cursor.getColumnIndex("count")));
                entity.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                entity.setDatatype(cursor.getString(cursor.getColumnIndex("datatype")));
                entity.setIs_calculated(cursor.getString(cursor.getColumnIndex("is_calculated")));

                list.add(entity);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * 每日的跑步数据集合
     *
     * @param uid
     * @return
     */
    public List<HistoryItemEntity> getDailySummary(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        // If strftime cannot parse a row's datetime, the row gets a null key, and all such rows
        // form one group with a null label. The sums are read with getInt.
        Cursor cursor = db.rawQuery("select sum(distance) as tdistance, sum(steps) as tstep,sum(runtime) as truntime, sum(calories) as tcalories,strftime('%m/%d',datetime) as showtime,strftime('%Y-%m-%d',datetime) as byDay,count(*) as tcount from history where uid=? group by byDay order by byDay", new String[]{uid});
        HistoryItemEntity entity = null;
        while (cursor.moveToNext()) {
            entity = new HistoryItemEntity();
            entity.setmShowDate(cursor.getString(cursor.getColumnIndex("showtime")));
            entity.setmTotalDistance(cursor.getInt(cursor.getColumnIndex("tdistance")));
            entity.setmTotalStep(cursor.getInt(cursor.getColumnIndex("tstep")));
            entity.setmTotalRunTime(cursor.getInt(cursor.getColumnIndex("truntime")));
            entity.setmTotalCalories(cursor.getInt(cursor.getColumnIndex("tcalories")));
            entity.setmTotalCount(cursor.getInt(cursor.getColumnIndex("tcount")));
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * 每月的跑步数据集合
     *
     * @param uid
     * @return
     */
    public List<HistoryItemEntity> getMonthlySummary(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        Cursor cursor = db.rawQuery("select sum(distance) as tdistance, sum(steps) as tstep,sum(runtime) as truntime, sum(calories) as tcalories,strftime('%Y/%m',datetime) as monthth,count(*) as tcount from history where uid=? group by monthth order by monthth", new String[]{uid});
        HistoryItemEntity entity = null;
        while (cursor.moveToNext()) {
            entity = new HistoryItemEntity();
            entity.setmShowDate(cursor.getString(cursor.getColumnIndex("monthth")));
            entity.setmTotalDistance(cursor.getInt(cursor.getColumnIndex("tdistance")));
            entity.setmTotalStep(cursor.getInt(cursor.getColumnIndex("tstep")));
            entity.setmTotalRunTime(cursor.getInt(cursor.getColumnIndex("truntime")));
            entity.setmTotalCalories(cursor.getInt(cursor.getColumnIndex("tcalories")));
            entity.setmTotalCount(cursor.getInt(cursor.getColumnIndex("tcount")));
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * 每周的跑步数据集合
     *
     * @param uid
     * @return
     */
    public List<HistoryItemEntity> getWeeklySummary(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        Cursor cursor = db.rawQuery("select sum(distance) as tdistance, sum(steps) as tstep,sum(runtime) as truntime, sum(calories) as tcalories,strftime('%Y%W',datetime) as weekth," +
                "strftime('%m/%d',date(datetime,'weekday 0', '-6 days')) as start_of_week," +
                "strftime('%m/%d',date(datetime,'weekday 0')) as end_of_week," +
                "count(*) as tcount from history where uid=? group by weekth order by weekth", new String[]{uid});
        HistoryItemEntity entity = null;
        while (cursor.moveToNext()) {
            entity = new HistoryItemEntity();
            // The two halves are joined with "-". Every row in a %W week maps to the same Monday
            // and Sunday, so the label is the same whichever row of the group SQLite reports.
            entity.setmShowDate(cursor.getString(cursor.getColumnIndex("start_of_week")) + "-" + cursor.getString(cursor.getColumnIndex("end_of_week")));
            entity.setmTotalDistance(cursor.getInt(cursor.getColumnIndex("tdistance")));
            entity.setmTotalStep(cursor.getInt(cursor.getColumnIndex("tstep")));
            entity.setmTotalRunTime(cursor.getInt(cursor.getColumnIndex("truntime")));
            entity.setmTotalCalories(cursor.getInt(cursor.getColumnIndex("tcalories")));
            entity.setmTotalCount(cursor.getInt(cursor.getColumnIndex("tcount")));
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * 每年的跑步数据集合
     *
     * @param uid
     * @return
     */
    public List<HistoryItemEntity> getYearlySummary(String uid) {
        List<HistoryItemEntity> list = new ArrayList<HistoryItemEntity>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        Cursor cursor = db.rawQuery("select sum(distance) as tdistance, sum(steps) as tstep,sum(runtime) as truntime, sum(calories) as tcalories,strftime('%Y',datetime) as yearth,count(*) as tcount from history where uid=? group by yearth order by yearth", new String[]{uid});
        HistoryItemEntity entity = null;
        while (cursor.moveToNext()) {
            entity = new HistoryItemEntity();
            entity.setmShowDate(cursor.getString(cursor.getColumnIndex("yearth")));
            entity.setmTotalDistance(cursor.getInt(cursor.getColumnIndex("tdistance")));
            entity.setmTotalStep(cursor.getInt(cursor.getColumnIndex("tstep")));
            entity.setmTotalRunTime(cursor.getInt(cursor.getColumnIndex("truntime")));
            entity.setmTotalCalories(cursor.getInt(cursor.getColumnIndex("tcalories")));
            entity.setmTotalCount(cursor.getInt(cursor.getColumnIndex("tcount")));
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * 获取这个用户全部的rid
     *
     * @param uid
     * @return
     */
    public ArrayList<String> getRids(String uid) {
        ArrayList<String> list = new ArrayList<String>();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        Cursor cursor = db.rawQuery("select * from history where uid = ?", new String[]{uid});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("rid")));
        }
        cursor.close();
        return list;
    }

}
