package com.garberen.discover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.util.HttpHelper;
import com.garberen.util.JsonUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜加载: asks FocusApi.rank for the page after the rows already in ranks and hands the answer
 * to the handler, first the user's own rank (WHAT_MYSELF, ARG_FOUND with the bean or ARG_NOT_FOUND),
 * then each row (WHAT_RANKING, ARG_FOUND). A failed request sends HttpHelper.errorWhat.
 */
public class DiscoverRankLoader {
    public static final int WHAT_MYSELF = 1;
    public static final int WHAT_RANKING = 2;
    public static final int ARG_FOUND = 1;
    public static final int ARG_NOT_FOUND = 0;

    private final Handler handler;
    private final List<DiscoverRankBean> ranks;

    public DiscoverRankLoader(Context context, Handler handler, List<DiscoverRankBean> ranks, int groupType) {
        this.handler = handler;
        this.ranks = ranks;
    }

    /**
     * The board is the group's when params carry a group id and create time (groupType is not
     * needed for that). params: sort type (1 month, 2 week, 3 day, 4 all), date switch, filter (0 km, 1 time,
     * 2 count), group id, group create time; the group ones empty for the overall board.
     */
    public void execute(String... params) {
        int sort = Integer.parseInt(params[0]);
        int date = Integer.parseInt(params[1]);
        int filter = Integer.parseInt(params[2]);
        FocusApi.rank(ranks.size(), date, filter, sort, params[3], params[4], new RankCallback());
    }

    private void send(int what, int arg, Object obj) {
        Message msg = handler.obtainMessage(what, arg, 0, obj);
        handler.sendMessage(msg);
    }

    private class RankCallback extends BaseCallback<String> {
        @Override
        public void onRequestBefore() {
        }

        @Override
        public void onSuccess(Response response, String body) {
            try {
                JSONObject object = new JSONObject(body);
                if (object.has("myself")) {
                    send(WHAT_MYSELF, ARG_FOUND, new Gson().fromJson(object.getString("myself"), DiscoverRankBean.class));
                } else {
                    send(WHAT_MYSELF, ARG_NOT_FOUND, null);
                }
                if (object.has("ranking")) {
                    List<DiscoverRankBean> rows = JsonUtil.parseList(object.getJSONArray("ranking").toString(), DiscoverRankBean.class);
                    for (DiscoverRankBean row : rows) {
                        send(WHAT_RANKING, ARG_FOUND, row);
                    }
                }
            } catch (JSONException e) {
                send(HttpHelper.errorWhat, 0, null);
            }
        }

        @Override
        public void onFailure(Request request, Exception e) {
            send(HttpHelper.errorWhat, 0, null);
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            send(HttpHelper.errorWhat, 0, null);
        }
    }
}
