/*
 * Does one POST on an AsyncTask worker thread, then parses the reply in onPostExecute on the UI
 * thread and posts each course list to the handler, in banner, gift, class order.
 */
package com.garberen.discover;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.garberen.bean.DiscoverCourseBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教程加载: fetches course.php once and hands the handler the banner (TYPE_BANNER), the featured
 * courses (TYPE_GIFT) and the recommended courses (TYPE_CLASS), each as a List<DiscoverCourseBean>.
 * No answer, or a non-zero code, sends HttpHelper.errorWhat.
 */
public class DiscoverCourseLoader extends AsyncTask<Void, Void, String> {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_CLASS = 3;

    private final Handler handler;
    private final HttpHelper client;

    public DiscoverCourseLoader(Context context, Handler handler) {
        this.handler = handler;
        client = new HttpHelper(context);
    }

    @Override
    protected String doInBackground(Void... params) {
        // requestPost gets null parameters, and whatever it returns, null included, goes on to
        // onPostExecute.
        return client.requestPost(ApiUrls.courseUrl, null);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getInt("code") == 0) {
                    // Each list is sent as soon as it parses, so if a later array such as "gift"
                    // is missing, the earlier messages are already out and errorWhat follows them.
                    send(TYPE_BANNER, JsonUtil.parseList(object.getJSONArray("banner").toString(), DiscoverCourseBean.class));
                    send(TYPE_GIFT, JsonUtil.parseList(object.getJSONArray("gift").toString(), DiscoverCourseBean.class));
                    send(TYPE_CLASS, JsonUtil.parseList(object.getJSONArray("class").toString(), DiscoverCourseBean.class));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a null result, a non-zero code or any JSONException, including one thrown
        // part way through the sends above.
        handler.sendEmptyMessage(HttpHelper.errorWhat);
    }

    private void send(int what, List<DiscoverCourseBean> courses) {
        // The list goes in obj and the type in what, with arg1 and arg2 left at zero.
        Message msg = handler.obtainMessage(what, courses);
        handler.sendMessage(msg);
    }
}
