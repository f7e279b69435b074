/*
 * Looks up a treadmill model in the local TreadmillDao store and copies its model, name and
 * address into the given TreadmillInfoModel. When the store has no entry, loadModelInfo starts
 * FetchModelTask and returns without touching the model. That task posts the model name to
 * ApiUrls.deviceDetailUrl off the calling thread and saves the returned fields through
 * saveTreadmill, so only a later loadModelInfo call can see them.
 */
package com.garberen.train.bluetooth;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garberen.database.TreadmillDao;
import com.garberen.util.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 跑步机信息加载
 */
public class TreadmillInfoLoader {

    /** 上下文 */
    private Context context;

    public TreadmillInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * Maps model to setSerial, name to setName and address to setKey, writing "" for any null or
     * empty value.
     */
    public void loadModelInfo(String modelName, TreadmillInfoModel treadmillInfoModel) {
        TreadmillDao dao = new TreadmillDao(context);
        DeviceInfo treadmillInfo = dao.queryTreadmill(modelName);
        Log.i("" ,"数据库有无数据：" + treadmillInfo);
        if (treadmillInfo == null || treadmillInfo.equals("")) {
            new FetchModelTask().execute(new String[]{modelName});
            return;
        }
        Log.i("", "" + treadmillInfo.getAddress());
        String address = treadmillInfo.getAddress();
        String model = treadmillInfo.getModel();
        String name = treadmillInfo.getName();
        if (model != null && !model.equals("")) {
            treadmillInfoModel.setSerial(model);
        } else {
            treadmillInfoModel.setSerial("");
        }
        if (name != null && !name.equals("")) {
            treadmillInfoModel.setName(name);
        } else {
            treadmillInfoModel.setName("");
        }
        if (address != null && !address.equals("")) {
            treadmillInfoModel.setKey(address);
        } else {
            treadmillInfoModel.setKey("");
        }
    }

    /**
     * Every path returns null and onPostExecute is not overridden, so the only effect is the
     * database write.
     */
    private class FetchModelTask extends AsyncTask<String, Void, String> {
        String result = "";

        @Override
        protected String doInBackground(String... models) {
            NetworkHelper helper = new NetworkHelper(TreadmillInfoLoader.this.context);
            boolean refreshNetworkInfo = helper.refreshNetworkInfo();
            // With no usable network the task ends without sending a request or saving anything.
            if (!refreshNetworkInfo || !helper.isNetworkAvailable()) {
                return null;
            }
            List arrayList = new ArrayList();
            // Sends a single form field "model" taken from the first execute argument.
            arrayList.add(new BasicNameValuePair("model", models[0]));
            this.result = helper.postForm(ApiUrls.deviceDetailUrl, arrayList);
            if (this.result != null) {
                try {
                    Log.i("", "resul:" + this.result);
                    JSONObject json = new JSONObject(this.result);
                    // A response with an "err" key is ignored; otherwise each missing key is saved
                    // as "".
                    if(!json.has("err")){
                        String model = json.has("model") ? json
                                .getString("model") : "";
                        String url = json.has("url") ? json
                                .getString("url") : "";
                        String image = json.has("image") ? json
                                .getString("image") : "";
                        String name = json.has("name") ? json
                                .getString("name") : "";
                        String manufacturer = json.has("manufacturer") ? json
                                .getString("manufacturer") : "";
                        String remark = json.has("remark") ? json
                                .getString("remark") : "";
                        String params = json.has("params") ? json
                                .getString("params") : "";
                        Log.i("", "" + image);
                        TreadmillDao treadmillDao = new TreadmillDao(TreadmillInfoLoader.this.context);
                        treadmillDao.saveTreadmill(model, url, image, name, manufacturer,
                                remark, params);
                    }

                } catch (Exception e) {
                    // Parse and database exceptions are printed and swallowed, so a failed fetch
                    // reports nothing to the caller.
                    e.printStackTrace();
                }
            }
            return null;
        }

    }
}
