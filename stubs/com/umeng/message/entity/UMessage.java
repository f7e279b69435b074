/*
 * Stand-in for Umeng push com.umeng.message.entity.UMessage: a push message parsed from its JSON,
 * {"body": {"ticker": ..., "title": ..., "text": ..., "custom": ...}, ...}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String ticker;
    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        ticker = body.optString("ticker", null);
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", null);
    }
}
