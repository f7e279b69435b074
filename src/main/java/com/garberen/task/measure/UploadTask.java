/*
 * Sends one local measure record to the server. When the reply carries an id, it rewrites the
 * record's local id to that server id and reports it in arg1 of an uploadWhat message. The
 * constructor opens its own MeasureDataDao from the context. doInBackground builds the form on a
 * worker thread, and onPostExecute updates the database and handler on the UI thread.
 */
package com.garberen.task.measure;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends AsyncTask<String, String, String> {

    public static int uploadWhat = 1010;
    private HttpHelper client;
    private Handler handler;
    private MeasureDataDao database;
    private MeasureDataBean bean;
    private String source;
    private String response;

    public UploadTask(Context context, HttpHelper hp, Handler h,
                      MeasureDataBean bean, String source) {
        handler = h;
        this.bean = bean;
        client = hp;
        this.source = source;
        // The handler is also given to the HttpHelper passed in, before any request is made.
        client.setHandler(handler);
        database = new MeasureDataDao(context);
    }

    @Override
    protected String doInBackground(String... arg0) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // Without a uid the method returns null, and onPostExecute then sends nothing.
        if (FocusApi.getPerson().getUid() != null) {
            list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
            // Numbers become text by string concatenation, so a weight of 65.5 goes out as "65.5".
            list.add(new BasicNameValuePair("weight", bean.getWeight() + ""));
            list.add(new BasicNameValuePair("bmi", bean.getBmi() + ""));
            list.add(new BasicNameValuePair("fat", bean.getAxunge() + ""));
            list.add(new BasicNameValuePair("muscle", bean.getMuscle() + ""));
            list.add(new BasicNameValuePair("water", bean.getMoisture() + ""));
            list.add(new BasicNameValuePair("protein", bean.getProtein() + ""));
            list.add(new BasicNameValuePair("v_fat", bean.getEntrailsAxunge() + ""));
            list.add(new BasicNameValuePair("bone", bean.getBoneMass() + ""));
            list.add(new BasicNameValuePair("metabolism", bean.getDaixieRate() + ""));
            list.add(new BasicNameValuePair("age", bean.getBodyAge() + ""));
            // An empty source is left out, so the server sees no source key rather than an empty
            // value.
            if (StringUtils.isNotEmpty(source)) {
                list.add(new BasicNameValuePair("source", source));
            }
            response = client.requestPost(ApiUrls.saveDetectUrl, list);
            return response;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("dev", "上传:" + result);
        if (result != null) {
            Message message = new Message();
            message.what = uploadWhat;
            try {
                JSONObject obj = new JSONObject(result);
                // When the reply has no id or does not parse, arg1 stays 0 and the database is
                // left unchanged, but the message is still sent.
                if (obj.has("id")) {
                    int id = obj.getInt("id");
                    message.arg1 = id;
                    Log.i("dev", "执行改变id");
                    // The old local id comes from the bean given at construction, so the bean must
                    // still hold its local id when the reply arrives.
                    database.updateMeasureId(bean.getId() + "", id + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(message);
        }
        super.onPostExecute(result);
    }
}
