/*
 * Shows a chat history as a two-sided list. Each ChatMsgBean's direction string picks the row
 * type: "0" for the user's own messages and "1" for service replies. onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder back by the same type and
 * fills in the time and text. Service rows carry two shop buttons whose listeners call openJdShop
 * or openTaobaoShop with the adapter's activity. Those methods try a deep link into the shop app
 * and fall back to the web page. The constructor's list is used directly, so changes to it show
 * only after the caller notifies the adapter.
 */
package com.garberen.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.bean.FeedBackHistoryBean.ChatMsgBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.ToastUtil;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private because JdClickListener and TaobaoClickListener read it as the context for
     * opening a shop.
     */
    Activity activity;
    private List<ChatMsgBean> chatMsgs = new ArrayList();
    private LayoutInflater inflater;
    public Handler handler;
    /**
     * Bubble width bounds, computed once from the display width in the constructor.
     */
    private int maxWidth;
    private int minWidth;
    public boolean scrollEnabled = true;

    class SelfMessageHolder extends RecyclerView.ViewHolder {
        private RoundImageView avatar;
        private EditText contentText;
        private TextView timeText;

        public SelfMessageHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundImageView) itemView.findViewById(R.id.civ_user);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_sendtime);
            this.contentText = (EditText) itemView.findViewById(R.id.tv_chatcontent);
        }
    }

    class ServiceMessageHolder extends RecyclerView.ViewHolder {
        private RoundImageView avatar;
        private LinearLayout bubble;
        private EditText contentText;
        private TextView taobaoButton;
        private TextView jdButton;
        private TextView timeText;

        public ServiceMessageHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundImageView) itemView.findViewById(R.id.civ_service);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_service_time);
            this.contentText = (EditText) itemView.findViewById(R.id.tv_service_content);
            // This view is shown only for service messages whose type is "1".
            this.bubble = (LinearLayout) itemView.findViewById(R.id.ll_about_mima);
            this.taobaoButton = (TextView) itemView.findViewById(R.id.tv_taobao);
            this.jdButton = (TextView) itemView.findViewById(R.id.tv_jd);
        }
    }

    public ChatAdapter(Context context, List<ChatMsgBean> chatMsgs) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        this.chatMsgs = chatMsgs;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The bounds are fractions of the display width; on a 1080-pixel-wide screen, 0.5f gives
        // 540 and 0.15f gives 162.
        this.maxWidth = (int) (((float) screenWidth) * 0.5f);
        this.minWidth = (int) (((float) screenWidth) * 0.15f);
        // Handler() takes the calling thread's looper and throws if that thread has none, so the
        // adapter must be built on a thread with a looper, normally the main thread.
        this.handler = new Handler();
    }

    private void bindSelfMessage(SelfMessageHolder holder, ChatMsgBean chatMsg, int position) {
        // The avatar comes from the profile returned by FocusApi.getPerson, not from the message,
        // so every own-message row shows the same image, with the default head icon as
        // placeholder.
        GlideImageLoader.loadWithPlaceholder(activity, ApiUrls.loadImageUrl + FocusApi.getPerson().getImage(), R.mipmap.icon_default_user_head, holder.avatar);
        // Visibility is set to VISIBLE on every bind, so a recycled holder always shows its time
        // and text.
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(DateUtils.formatDateMinute(chatMsg.getAddtime()));
        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentText.setText(chatMsg.getContent());
    }

    private void bindServiceMessage(ServiceMessageHolder holder, ChatMsgBean chatMsg, int position) {
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(DateUtils.formatDateMinute(chatMsg.getAddtime()));
        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentText.setText(chatMsg.getContent());
        // The constant-first equals keeps a null type from throwing; only "1" shows the bubble,
        // and any other value, null included, hides it.
        if ("1".equals(chatMsg.getType())) {
            holder.bubble.setVisibility(View.VISIBLE);
        } else {
            holder.bubble.setVisibility(View.GONE);
        }
        // New listeners are set on each bind; they only reach the adapter, so they do not depend
        // on this row's message.
        holder.taobaoButton.setOnClickListener(new TaobaoClickListener(this));
        holder.jdButton.setOnClickListener(new JdClickListener(this));
    }

    /**
     * Opens the app's deep link and shows a toast; when no installed app takes the link, it shows a
     * toast and opens the same shop's web page. The shop id appears in both URLs and must match.
     */
    public void openJdShop(Context context) {
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"123456\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}"));
        // NEW_TASK lets the intent start even when the given context is not an Activity.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent2);
            // The redirect toast shows only after startActivity returns without throwing.
            ToastUtil.showToast(context, "正在跳转京东客户端...");
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "没有安装京东客户端");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.m.jd.com/?shopId=123456")));
        }
    }

    /**
     * Same flow as openJdShop: the deep link and the web fallback carry the same shop_id, and the
     * web page opens only after ActivityNotFoundException.
     */
    public void openTaobaoShop(Context context) {
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=987654321"));
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent1);
            ToastUtil.showToast(context, "正在跳转天猫客户端...");
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "没有安装天猫客户端");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=987654321")));
        }
    }

    @Override
    public int getItemCount() {
        return chatMsgs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The direction string becomes the view type; Integer.valueOf throws NumberFormatException
        // on a non-numeric value, and only 0 and 1 have layouts.
        return Integer.valueOf(chatMsgs.get(position).getDirection());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMsgBean msg = chatMsgs.get(position);
        // Taking the type from the same method used for creation keeps each cast in line with the
        // holder that onCreateViewHolder made.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                bindSelfMessage((SelfMessageHolder) holder, msg, position);
                return;
            case 1:
                bindServiceMessage((ServiceMessageHolder) holder, msg, position);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // the parent's layout params still apply.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_self, parent, false);
                holder = new SelfMessageHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_service, parent, false);
                holder = new ServiceMessageHolder(view);
                break;
        }
        return holder;
    }
}
