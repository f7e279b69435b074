/*
 * Wraps the measure tasks so callers share one context, HttpHelper and Handler. Each instance
 * method starts a fresh AsyncTask, and results come back to that handler as messages keyed by each
 * task's what value. The static saveMeasure instead goes through FocusApi, and SaveCallback writes
 * the server id back into the database.
 */
package com.garberen.task.measure;

import android.content.Context;
import android.os.Handler;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.HttpHelper;

/**
 * 测量模块管理类
 */
public class MeasureManager {

    private Handler handler;
    private Context context;
    private HttpHelper client;

    public MeasureManager(Context con, HttpHelper hp, Handler h) {
        context = con;
        handler = h;
        client = hp;
    }

    public static void saveMeasure(MeasureDataDao database, MeasureDataBean bean, String source) {
        FocusApi.saveMeasureData(bean, source, new SaveCallback(database, bean));
    }

    // 同步
    public void sync() {
        SyncTask task = new SyncTask(context, client, handler);
        task.execute();
    }

    // 上传
    public void upload(MeasureDataBean bean, String source) {
        // With no signed-in uid, nothing is uploaded and no message is sent.
        if (FocusApi.getPerson().getUid() != null) {
            UploadTask task = new UploadTask(context, client, handler, bean, source);
            task.execute();
        }
    }

    // 删除
    public void delete(String id) {
        // An empty id skips the request, so no deleteWhat message arrives.
        if (!id.equals("")) {
            DeleteTask task = new DeleteTask(client, handler);
            task.execute(id);
        }
    }

    // 下载
    public void download(String range) {
        // Both branches build the same task; they differ only in whether a range argument is
        // passed.
        if (range.equals("")) {
            DownloadTask task = new DownloadTask(context, handler, client);
            task.execute();
        } else {
            DownloadTask task = new DownloadTask(context, handler, client);
            task.execute(range);
        }
    }

}
