/*
 * Asks the server for the signed-in user's sync state. It passes the reply's count and ids on to
 * the handler as one syncWhat message, with count in arg1 and the ids string in obj.
 */
package com.garberen.task.measure;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.garberen.api.FocusApi;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask extends AsyncTask<String, String, String> {

    public static int syncWhat = 1002;
    private HttpHelper client;
    private Handler handler;
    private String response;
    private Context context;

    public SyncTask(Context context, HttpHelper hp, Handler h) {
        handler = h;
        client = hp;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
        // The request carries only the uid.
        response = client.requestPost(ApiUrls.syncDetectUrl, list);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                Logger.logError("dev", "请求同步:" + result);
                int count = 0;
                // Missing keys leave count at 0 and ids as an empty string, so obj is never null
                // when the message is sent.
                String ids = "";
                JSONObject obj = new JSONObject(result);
                if (obj.has("count")) {
                    count = obj.getInt("count");
                }
                if (obj.has("ids")) {
                    ids = obj.getString("ids");
                }
                Message message = new Message();
                message.what = syncWhat;
                message.arg1 = count;
                message.obj = ids;

                handler.sendMessage(message);
            } catch (JSONException e) {
                // A reply that is not a JSON object sends no message, unlike DeleteTask, which
                // still sends one.
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }
}
