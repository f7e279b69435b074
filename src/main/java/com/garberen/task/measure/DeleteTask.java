/*
 * Asks the server to delete the user's measure records named by one range string. It reports the
 * result to the handler in a message whose what is deleteWhat and whose arg1 carries the server's
 * code.
 */
package com.garberen.task.measure;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteTask extends AsyncTask<String, String, String> {

    /**
     * The handler tells this reply apart from download 1001, sync 1002 and upload 1010 by this
     * value.
     */
    public static int deleteWhat = 1003;
    private HttpHelper client;
    private Handler handler;
    private String response;

    public DeleteTask(HttpHelper hp, Handler h) {
        client = hp;
        handler = h;
    }

    @Override
    protected String doInBackground(String... arg0) {
        Log.i("dev", "删除的id:" + arg0[0]);
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
        list.add(new BasicNameValuePair("range", arg0[0]));
        response = client.requestPost(ApiUrls.deleteDetectUrl, list);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null reply sends nothing; any other reply sends one message, even when it does not
        // parse.
        if (result != null) {
            Log.i("dev", "删除返回:" + result);
            Message message = new Message();
            message.what = deleteWhat;
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.has("code")) {
                    int code = obj.getInt("code");
                    // arg1 stays 0 when the reply lacks code or is not a JSON object, which is the
                    // same value as a real code of 0.
                    message.arg1 = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(message);
        }
        super.onPostExecute(result);
    }
}
