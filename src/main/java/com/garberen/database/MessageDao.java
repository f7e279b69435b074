/*
 * Keeps discover messages in the messages table, in practice keyed by timeId: saveMessage inserts
 * a message only when messageExists finds no row with its id, deleteMessage removes by that id,
 * and listMessages reads one user's rows back into beans. The stored uid always comes from
 * FocusApi.getPerson(), not from the message.
 */
package com.garberen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

	private GarbeRenDatabaseHelper helper;
	private SQLiteDatabase db;

	public MessageDao(Context context) {
		helper = new GarbeRenDatabaseHelper(context, "messages", null);

	}

	/**
	 * Returns true as soon as the first matching row is read, so the loop body runs at most once.
	 */
	private boolean messageExists(DiscoverMessageBean message) {
		db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from messages where timeId=?",
				new String[] { message.getId() });
		while (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * A duplicate id is dropped silently, so saving the same message twice leaves one row.
	 */
	public void saveMessage(DiscoverMessageBean message) {
		if (!messageExists(message)) {
			db = helper.getWritableDatabase();
			db.execSQL(
					"insert into messages"
					+ "(timeId,uid,title,content,type,send_time,invitestatus,groupid,pid,activityid,redirecttype,redirecturl) values (?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {
					message.getId(),FocusApi.getPerson().getUid(),
					message.getTitle(), message.getContent(), message.getType(),message.getSend_time(),
					message.getInvitestatus(), message.getGroupid(),
					message.getPid(),message.getActivityid(),message.getRedirecttype(),
					message.getRedirecturl()
			});

		}

	}
	/**
	 * Removes every row with that timeId; an unknown id deletes nothing.
	 */
	public void deleteMessage(String id) {//删除信息
		Log.i("devlog","id:"+id);
		db = helper.getWritableDatabase();
		db.execSQL("delete from  messages where timeId = ?", new String[]{id});
	}
	/**
	 * A null uid returns an empty list without touching the database. With no order by, rows come
	 * back in whatever order SQLite returns them; activityid is stored as an integer but read back
	 * as a string.
	 */
	public List<DiscoverMessageBean> listMessages(String uid) {
		List<DiscoverMessageBean> discoverMessageBeanList=new ArrayList<DiscoverMessageBean>();
		if (uid!=null){
			if (null==db){
				db = helper.getWritableDatabase();
			}
			Cursor cursor = db.rawQuery("select * from messages where uid = ?", new String[]{uid});
			while (cursor.moveToNext()){
				DiscoverMessageBean discoverMessageBean=new DiscoverMessageBean();
                discoverMessageBean.setId(cursor.getString(cursor.getColumnIndex("timeId")));
                discoverMessageBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                discoverMessageBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
                discoverMessageBean.setSend_time(cursor.getString(cursor.getColumnIndex("send_time")));
                discoverMessageBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
				discoverMessageBean.setInvitestatus(cursor.getString(cursor.getColumnIndex("invitestatus")));
				discoverMessageBean.setGroupid(cursor.getString(cursor.getColumnIndex("groupid")));
				discoverMessageBean.setPid(cursor.getString(cursor.getColumnIndex("pid")));
				discoverMessageBean.setActivityid(cursor.getString(cursor.getColumnIndex("activityid")));
				discoverMessageBean.setRedirecttype(cursor.getString(cursor.getColumnIndex("redirecttype")));
				discoverMessageBean.setRedirecturl(cursor.getString(cursor.getColumnIndex("redirecturl")));
                discoverMessageBeanList.add(discoverMessageBean);
			}
			cursor.close();
		}
		return discoverMessageBeanList;
	}
}
