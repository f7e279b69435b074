/*
 * Lists messages passed in the intent under "messageData", newest first, and acts on them.
 * MessageAdapter binds each message and shows accept and reject buttons for types 3 and 4; those
 * buttons, the swipe delete menu and the group callbacks all end in removeMessage, which deletes
 * from the local MessageDao and the in-memory list together. Tapping a row routes by type: 2 asks
 * FocusApi.messageJump and lets LiveDetailCallback open the live detail, 5 opens an address or web
 * screen, 6 opens feedback. Accept and reject callbacks remove the row stored in position, so that
 * field must name the tapped row while a request is in flight.
 */
package com.garberen.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupEditAddressActivity;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.activity.me.FeedBackActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.DiscoverMessageBean;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.database.MessageDao;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.discover.swipemenulistview.SwipeMenuCreator;
import com.garberen.widght.discover.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class DiscoverMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = DiscoverMessageActivity.class.getSimpleName();
    private MessageAdapter adapter;
    private SwipeMenuListView listView;
    private LinearLayout backView;
    private LinearLayout emptyView;
    /**
     * Shared with the adapter and the callbacks; its indexes are the list rows, so removals go
     * through removeMessage to keep the list, database and view in step.
     */
    List<DiscoverMessageBean> messages;
    private MessageDao messageDao;
    private HttpHelper httpHelper;

    private final BaseCallback<DiscoverLiveBean> jumpCallback = new LiveDetailCallback(this);

    /**
     * Reads the message id before removing it from the list, since after the remove the index
     * points at the next message; the notify call makes the list redraw without the row.
     */
    public void removeMessage(int position){
        messageDao.deleteMessage(messages.get(position).getId());
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    class MessageViewHolder{
        TextView titleView;
        TextView contentView;
        TextView timeView;

        LinearLayout actionLayout;
        TextView acceptButton;
        TextView rejectButton;
    }

    class MessageAdapter extends BaseAdapter {
        /**
         * Exposes the outer activity to the click listeners, which receive the adapter itself.
         */
        final DiscoverMessageActivity activity = DiscoverMessageActivity.this;

        private MessageAdapter() {
        }

        @Override
        public int getCount() {
            // An empty list gives zero rows; onCreate then also shows the empty view instead of
            // the list.
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the positions, so they shift when a message is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageViewHolder holder = null;
            if (convertView == null){
                holder = new MessageViewHolder();
                convertView = View.inflate(DiscoverMessageActivity.this, R.layout.item_discover_message,null);
                holder.titleView = convertView.findViewById(R.id.discover_message_title);
                holder.contentView = convertView.findViewById(R.id.discover_message_content);
                holder.timeView = convertView.findViewById(R.id.discover_message_time);

                holder.actionLayout = convertView.findViewById(R.id.discover_message_layout);
                holder.acceptButton = convertView.findViewById(R.id.discover_message_accept);
                holder.rejectButton = convertView.findViewById(R.id.discover_message_reject);

                convertView.setTag(holder);
            }else {
                holder = (MessageViewHolder) convertView.getTag();
            }

            holder.titleView.setText(messages.get(position).getTitle());
            holder.contentView.setText(messages.get(position).getContent());
            holder.timeView.setText(messages.get(position).getSend_time());

            DiscoverMessageBean messageBean = messages.get(position);
            // Only types 3 and 4 show accept and reject; the else branch hides them again on
            // recycled rows that previously showed a type 3 or 4 message.
            if (messageBean.getType() == 3 || messageBean.getType() == 4){
                holder.actionLayout.setVisibility(View.VISIBLE);
            }else{
                holder.actionLayout.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so a recycled row carries its current position,
            // not the one it was created for.
            holder.acceptButton.setOnClickListener(new MessageAcceptClickListener(this, position));

            holder.rejectButton.setOnClickListener(new MessageRejectClickListener(this, position));
            return convertView;
        }
    }

    /**
     * Accept and reject share the loading, toast and removal flow shown in their classes; each
     * removes the row at position after a zero return value.
     */
    final BaseCallback<GroupValueMsgBean> rejectCallback = new GroupRejectCallback(this);

    final BaseCallback<GroupValueMsgBean> acceptCallback = new GroupAcceptCallback(this);

    public final BaseCallback<GroupValueMsgBean> groupValueCallback = new GroupValueCallback(this);

    public final BaseCallback<GroupValueMsgBean> groupValueMsgCallback = new GroupValueCallback(this);

    /**
     * Index of the row being accepted or rejected; read by GroupAcceptCallback and
     * GroupRejectCallback when their response arrives.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_discover_message);

        messageDao = new MessageDao(this);
        httpHelper = new HttpHelper(this);

        // The intent's list is reversed in place, so a list of A, B, C shows C first, then B, then
        // A.
        messages = (List<DiscoverMessageBean>) getIntent().getSerializableExtra("messageData");
        Collections.reverse(messages);
        emptyView = findViewById(R.id.discover_list_empty_view);
        View emptyView1 = findViewById(R.id.community_empty);
        emptyView1.setBackgroundResource(R.drawable.background_gray_f8);
        TextView emptyText = findViewById(R.id.empty_message_tv);
        emptyText.setText("暂无消息");
        backView = findViewById(R.id.discover_course_back);
        backView.setOnClickListener(this);

        listView = findViewById(R.id.discover_message_list);
        listView.setOnItemClickListener(this);
        // Visibility is decided once here; removeMessage does not switch back to the empty view
        // when the last row goes.
        if (messages.size() > 0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        // Every row gets one swipe delete item; its click removes the message by position.
        SwipeMenuCreator creator = new MessageMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backView){
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 2 fetches live details, type 5 follows redirecttype "0" (address edit) or "1" (web
        // page with title and redirecturl), type 6 opens feedback; other types and other redirect
        // values do nothing.
        DiscoverMessageBean bean = messages.get(position);
        if (bean != null){
            if (bean.getType() == 2){
                FocusApi.messageJump(bean.getId(),jumpCallback);
            }else if (bean.getType() == 5) {
                String redirect = bean.getRedirecttype();
                if ("0".equals(redirect)) {
                    ActivityNavigator.startActivity(getActivity2(),GroupEditAddressActivity.class);
                } else if ("1".equals(redirect)) { // 跳转到网页
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE1", bean.getTitle());
                    bundle.putString("BUNDLE2", bean.getRedirecturl());
                    ActivityNavigator.startActivityWithBundle(getActivity2(), GroupWebActivity.class,bundle);
                }
            }else if (bean.getType() == 6) {
                ActivityNavigator.startActivity(getActivity2(),FeedBackActivity.class);
            }

        }
    }

    /**
     * Analytics page tracking pairs onPageStart in onResume with onPageEnd here under the same
     * TAG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
