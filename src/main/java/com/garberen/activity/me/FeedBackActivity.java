/*
 * Shows a feedback conversation and lets the user send new feedback. attach requests the first
 * history page, and initView wires the input, the pull-to-refresh header and the RecyclerView to a
 * ChatAdapter that shares the messages list. Results arrive through the history and send
 * callbacks. FeedBackHandler then refreshes the list on the UI thread according to a message code:
 * first page, older page or sent message. The code sets how the list scrolls afterwards, using
 * scrollPosition as the target.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.ChatAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.FeedBackBean;
import com.garberen.bean.FeedBackHistoryBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;
import com.garberen.widght.chat.SlideInOutBottomItemAnimator;
import com.garberen.widght.chat.WrapContentLinearLayoutManager;
import com.garberen.widght.refresh.GarbeRenFeedBackRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivityTwo implements View.OnClickListener {

    EditText editText;

    SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private WrapContentLinearLayoutManager layoutManager;
    private ChatAdapter adapter;

    /**
     * The same list instance is handed to ChatAdapter, so any change to it shows up only after one
     * of the adapter notify calls.
     */
    List<FeedBackHistoryBean.ChatMsgBean> messages = new ArrayList<>();
    /**
     * Records whether the latest history request was the first page or an older page. Its values
     * are the same codes that FeedBackHandler switches on.
     */
    int scrollMode = OPERATION_DATA_FIRST_LIST;
    private static final int OPERATION_DATA_FIRST_LIST = 0x11;
    private static final int OPERATION_DATA_LOAD_MORE = 0x111;
    /**
     * Package-private so other classes in this package can use the code. On it, FeedBackHandler
     * clears the input and animates the newest message in.
     */
    static final int OPERATION_DATA_BACK = 0x1110;
    FeedBackHandler handler;
    /**
     * Target index the handler scrolls to. It is not set in this class, so it stays 0 unless code
     * elsewhere in the package assigns it.
     */
    int scrollPosition;

    private final BaseCallback<FeedBackHistoryBean> historyCallback
        = new FeedBackHistoryCallback(this);

    private final BaseCallback<FeedBackBean> sendCallback = new FeedBackSendCallback(this);

    /**
     * Builds a message stamped with the current time in milliseconds as a string. type becomes its
     * direction, which the adapter can use to tell the two sides apart.
     */
    final FeedBackHistoryBean.ChatMsgBean createMessage(String content, String type) {
        FeedBackHistoryBean.ChatMsgBean chatMsgBean = new FeedBackHistoryBean.ChatMsgBean();
        chatMsgBean.setAddtime(String.valueOf(System.currentTimeMillis()));
        chatMsgBean.setContent(content);
        chatMsgBean.setDirection(type);
        return chatMsgBean;
    }

    @Override
    public void attach(Context c) {
        // Page "0" is the first page, so loadHistory sets first-list mode.
        loadHistory("0");
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override public int getLayout(){
        return R.layout.activity_feedback;
    }

    void loadHistory(String page) {
        // Only the exact string "0" means first page. Any other value, for example "2", selects
        // OPERATION_DATA_LOAD_MORE.
        scrollMode = "0".equals(page) ? OPERATION_DATA_FIRST_LIST : OPERATION_DATA_LOAD_MORE;
        FocusApi.feedBackHistory(page, historyCallback);
    }

    @Override public void initView(View rootView){
        findViewById(R.id.back_layout).setOnClickListener(new FeedBackBackListener(this));
        editText = (EditText) findViewById(R.id.edit_content);
        ((TextView) findViewById(R.id.submit)).setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.chat_refresh_layout);
        refreshLayout.setRefreshHeader(new GarbeRenFeedBackRefreshHeader(getActivity2()));
        refreshLayout.setOnRefreshListener(new FeedBackRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.chat_recycler_view);
        handler = new FeedBackHandler(this);
        this.adapter = new ChatAdapter(this, messages);
        this.layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new SlideInOutBottomItemAnimator(recyclerView));
        recyclerView.setAdapter(adapter);
        handler = new FeedBackHandler(this);
        adapter.scrollEnabled = true;
        adapter.notifyDataSetChanged();
    }

    private void sendFeedback() {
        String content = ActivityNavigator.getInputText(editText);
        // Blank input sends no request and only shows a prompt asking for feedback text.
        if (StringUtils.isNotEmpty(content)) {
            FocusApi.feedBackFeed(getActivity2(), content, sendCallback);
        } else {
            showToast("请输入反馈意见");
        }
    }

    @Override public void onClick(View v){
        if (v.getId() == R.id.submit) {
            //点击直接发送
            sendFeedback();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. If it has already been
     * collected, the message is dropped.
     */
    static class FeedBackHandler extends Handler {

        WeakReference<FeedBackActivity> activityRef;

        FeedBackHandler(FeedBackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedBackActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case OPERATION_DATA_FIRST_LIST:
                        activity.adapter.notifyDataSetChanged();
                        // For the first page, scrolls to the item just before scrollPosition. For
                        // example, a scrollPosition of 10 shows item 9.
                        activity.recyclerView.scrollToPosition(activity.scrollPosition - 1);
                        break;
                    case OPERATION_DATA_LOAD_MORE:
                        activity.adapter.notifyDataSetChanged();
                        ((LinearLayoutManager) activity.recyclerView.getLayoutManager()
                            ).scrollToPositionWithOffset(activity.scrollPosition, 100);
                        break;
                    case OPERATION_DATA_BACK:
                        activity.editText.setText("");
                        activity.adapter.scrollEnabled = true;
                        // Assumes the sent message was already appended to messages, so the last
                        // index is the new item.
                        activity.adapter.notifyItemInserted(activity.messages.size() - 1);
                        activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override protected void onDestroy(){
        // Empties the list, detaches the adapter and drops pending handler messages, so no queued
        // update touches views after teardown.
        messages.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(null);
        handler.removeCallbacksAndMessages(null);
      super.onDestroy();
    }
}
