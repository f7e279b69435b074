/*
 * Posts one record to the server with the signed-in user's uid and username plus a datetime,
 * distance and device given by the caller. It then reads the JSON reply on the UI thread and turns
 * it into a handler message and a toast. doInBackground runs the request on a worker thread and
 * onPostExecute receives its return value, so the three execute arguments must come in the order
 * datetime, distance, device.
 */
package com.garberen.task.machine;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garberen.api.FocusApi;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheerTask extends AsyncTask<String, String, String> {

    private String response = "";
    private HttpHelper client;
    private Context context;
    private Handler handler;

    public CheerTask(Context con, HttpHelper hp, Handler ha) {
        context = con;
        client = hp;
        handler = ha;
    }

    @Override
    protected String doInBackground(String... arg0) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
        list.add(new BasicNameValuePair("username", FocusApi.getPerson().getUsername()));
        // Callers must pass at least three strings; indexes 0, 1 and 2 become datetime, distance
        // and device.
        list.add(new BasicNameValuePair("datetime", arg0[0]));
        list.add(new BasicNameValuePair("distance", arg0[1]));
        list.add(new BasicNameValuePair("device", arg0[2]));
        response = client.requestPost(ApiUrls.plusUrl, list);
        Log.i("MachineStateAsynctask", arg0[0] + "----" + arg0[1] + "----" + arg0[2]);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null or empty reply shows no toast and sends no message.
        if (result != null && !result.equals("")) {
            try {
                JSONObject obj = new JSONObject(result);
                Toast toast;

                if (obj.has("code")) {
                    int code = obj.getInt("code");
                    // Only code 0 sends message what 1 to the handler; any other code returns
                    // before a toast is made.
                    if (code == 0) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        toast = Toast.makeText(context, "加油成功", Toast.LENGTH_LONG);
                    } else {
                        return;
                    }
                } else if (obj.has("err") && obj.getInt("err") == 100) {
                    toast = Toast.makeText(context, "非法用户", Toast.LENGTH_LONG);
                } else {
                    return;
                }
                toast.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
