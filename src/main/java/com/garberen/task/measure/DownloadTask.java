/*
 * Fetches the user's measure records from the server, optionally limited by a range, and turns
 * each JSON entry into a MeasureDataBean with a computed score. For a non-null reply,
 * onPostExecute sends a downloadWhat message whose obj holds the list on success and null
 * otherwise. Each bean gets the current user's uid rather than a value from the reply.
 */
package com.garberen.task.measure;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask extends AsyncTask<String, String, String> {

    public static int downloadWhat = 1001;
    private Context context;
    private HttpHelper client;
    private Handler handler;
    private String response;

    public DownloadTask(Context context, Handler h, HttpHelper hp) {
        this.context = context;
        handler = h;
        client = hp;
    }

    @Override
    protected String doInBackground(String... arg0) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
        // With no argument the request carries only uid; MeasureManager.download uses this for an
        // empty range.
        if (arg0.length >= 1) {
            list.add(new BasicNameValuePair("range", arg0[0]));
        }
        response = client.requestPost(ApiUrls.loadDetectUrl, list);
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // code starts at 0, so a bare array reply fails the object parse, keeps 0 and goes on
            // to the array branch. An object without a code key also throws here, then fails the
            // array parse and sends null.
            int code = 0;
            try {
                JSONObject obj = new JSONObject(result);
                code = obj.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An object with a nonzero code, e.g. {"code":1}, skips parsing and sends a null list.
            if (code == 0) {
                try {
                    Log.i("dev", "下载数据：" + result);
                    List<MeasureDataBean> ups = new ArrayList<MeasureDataBean>();
                    // The body must be a JSON array. An object reply with code 0 throws here, and
                    // then the message is sent with a null obj.
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        int id = 0;
                        // Each missing key leaves its value at 0 or 0.0, so a partial entry still
                        // yields a bean.
                        double weight = 0.0, bmi = 0.0, fat = 0.0, muscle = 0.0, water = 0.0, protein = 0.0, v_fat = 0.0, bone = 0.0, metabolism = 0.0;
                        if (obj.has("id")) {
                            id = obj.getInt("id");
                        }
                        if (obj.has("bmi")) {
                            bmi = obj.getDouble("bmi");
                        }
                        if (obj.has("fat")) {
                            fat = obj.getDouble("fat");
                        }
                        if (obj.has("muscle")) {
                            muscle = obj.getDouble("muscle");
                        }
                        if (obj.has("water")) {
                            water = obj.getDouble("water");
                        }
                        if (obj.has("protein")) {
                            protein = obj.getDouble("protein");
                        }
                        if (obj.has("v_fat")) {
                            v_fat = obj.getDouble("v_fat");
                        }
                        if (obj.has("bone")) {
                            bone = obj.getDouble("bone");
                        }
                        if (obj.has("metabolism")) {
                            metabolism = obj.getDouble("metabolism");
                        }
                        if (obj.has("weight")) {
                            weight = obj.getDouble("weight");
                        }
                        String testTime = "";
                        if (obj.has("datetime")) {
                            testTime = obj.getString("datetime");
                        }
                        MeasureDataBean bean = new MeasureDataBean();
                        bean.setUid(FocusApi.getPerson().getUid());
                        bean.setId(id);
                        bean.setWeight(weight);
                        bean.setBmi(bmi);
                        // Server keys map to bean setters here: fat to axunge, water to moisture,
                        // v_fat to entrailsAxunge, bone to boneMass and metabolism to daixieRate.
                        bean.setAxunge(fat);
                        bean.setMuscle(muscle);
                        bean.setMoisture(water);
                        bean.setProtein(protein);
                        bean.setEntrailsAxunge(v_fat);
                        bean.setBoneMass(bone);
                        bean.setDaixieRate(metabolism);
                        // No age is read from the reply; every downloaded bean gets body age 20.
                        bean.setBodyAge(20);
                        // A missing datetime passes an empty string to be parsed with the pattern
                        // yyyy-MM-dd HH:mm:ss.
                        bean.setTestTime(DateUtils.parseToMillis(testTime, "yyyy-MM-dd HH:mm:ss"));
                        // The score is computed after all setters above, so it sees the filled
                        // bean, and it is stored as a string.
                        bean.setState(BodyIndexUtil.calculateScore(context, bean) + "");

                        ups.add(bean);
                    }
                    Message message = new Message();
                    message.what = downloadWhat;
                    message.obj = ups;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = downloadWhat;
                    message.obj = null;
                    handler.sendMessage(message);
                }
            } else {
                Message message = new Message();
                message.what = downloadWhat;
                message.obj = null;
                handler.sendMessage(message);
            }
        }
        super.onPostExecute(result);
    }
}
