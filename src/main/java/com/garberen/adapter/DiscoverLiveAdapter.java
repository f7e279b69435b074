/*
 * List adapter for discover live feed items. bindItem fills each row with the user avatar,
 * relative post time, run figures, route image, up to five praiser avatars, up to three medals and
 * the praise count, and wires each clickable area to its own listener class. Those listeners and
 * the network callbacks share state through this adapter: the host context and activity,
 * detailMode, and pendingBean and pendingPraiseView, which a click sets just before a request so
 * the callback knows which item to update. The same adapter serves the feed and the detail screen;
 * detailMode turns off navigation to the detail screen and turns on refresh broadcasts.
 */
package com.garberen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.discover.DiscoverLiveDetailActivity;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseListAdapter;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.DiscoverPraiserBean;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.MedalBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.ResourceUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DiscoverLiveAdapter extends BaseListAdapter<DiscoverLiveBean> {

    private Activity activity;
    /**
     * Constructor context, used by every listener and callback to load resources and start
     * activities.
     */
    Context hostContext;
    private Typeface typeface;
    private SimpleDateFormat dateFormat;
    /**
     * Each callback is created once per adapter and shared by all rows. It acts on the current
     * pendingBean rather than on a row of its own.
     */
    public final BaseCallback<CodeMsgBean> praiseCallback = new PraiseCallback(this);
    public final BaseCallback<CodeMsgBean> cancelPraiseCallback = new CancelPraiseCallback(this);
    final BaseCallback<HistoryItemEntity> runRecordCallback = new RecordDetailCallback(this);
    BaseActivity baseActivity;
    /**
     * True on the detail screen: card and route clicks then do nothing, and praise changes are
     * broadcast.
     */
    boolean detailMode;

    /**
     * The context is cast to both Activity and BaseActivity, so it must be a BaseActivity; the
     * callbacks call its showLoading and hideLoading.
     */
    public DiscoverLiveAdapter(Context context, List<DiscoverLiveBean> list, boolean isDetail) {
        super(context, list);
        hostContext = context;
        activity = (Activity) context;
        baseActivity = (BaseActivity) context;
        detailMode = isDetail;
    }

    /**
     * The item and praise text view from the last praise or record click.
     * PraiseToggleClickListener and RunRecordClickListener set them before the request, and the
     * callbacks read them when it returns. Each new click overwrites them.
     */
    DiscoverLiveBean pendingBean;
    TextView pendingPraiseView;


    /**
     * Broadcasts "DISCOVER_LIVE_REFRESH" with the updated bean. On the detail screen it then calls
     * loadPraisers on that activity.
     */
    void sendRefreshBroadcast(DiscoverLiveBean bean) {
        Intent intent = new Intent();
        intent.setAction("DISCOVER_LIVE_REFRESH");
        intent.putExtra("BUNDLE1", bean);
        hostContext.sendBroadcast(intent);
        if(activity instanceof DiscoverLiveDetailActivity){
            ((DiscoverLiveDetailActivity) activity).loadPraisers();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listitem_discoverlive;
    }

    @Override
    protected void bindItem(BaseViewHolder h, DiscoverLiveBean b, int position) {

        RoundImageView userImageView = (RoundImageView) h.findView(R.id.listitem_discoverlive_userimage);

        ImageView medal_bg = (ImageView) h.findView(R.id.listitem_discoverlive_medal_bg);
        ImageView medal_1 = (ImageView) h.findView(R.id.listitem_discoverlive_medal_1);
        ImageView medal_2 = (ImageView) h.findView(R.id.listitem_discoverlive_medal_2);
        ImageView medal_3 = (ImageView) h.findView(R.id.listitem_discoverlive_medal_3);

        String userImage = b.getImage();


        userImageView.setOnClickListener(new PersonalHomeClickListener(this, b));

        // With no avatar name, the default avatar bitmap is set directly. Otherwise the avatar is
        // loaded from the user-image URL base plus the name, with the same default as placeholder.
        if (StringUtils.isNotEmpty(userImage)) {
            GlideImageLoader.loadWithPlaceholder(hostContext,
                    ApiUrls.loadUserImageUrl + userImage,
                    R.mipmap.ic_person_default,
                    userImageView);
        } else {
            userImageView.setImageBitmap(ResourceUtil.loadBitmap(hostContext, R.mipmap.ic_person_default));
        }


        h.setText(R.id.listitem_discoverlive_username, b.getNickname());

        // When formatTimeAgo returns null, the row shows the text before the first space, which is
        // the yyyy-MM-dd date part.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String datetime = b.getDatetime();
            String lastTime = DateUtils.formatTimeAgo(dateFormat.parse(datetime));
            h.setText(R.id.listitem_discoverlive_last_update, lastTime == null ? datetime.split(" ")[0] : lastTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        TextView distance = (TextView) h.findView(R.id.listitem_discoverlive_distance);
        TextView duration = (TextView) h.findView(R.id.listitem_discoverlive_duration);
        TextView calories = (TextView) h.findView(R.id.listitem_discoverlive_calories);
        typeface = ActivityNavigator.getTypeface(hostContext);
        distance.setTypeface(typeface);
        duration.setTypeface(typeface);
        calories.setTypeface(typeface);

        String distanceStr = SportDataUtil.formatKilometers(b.getDistance());
        String durationStr = SportDataUtil.formatSecondsAsTime(b.getRuntime());
        String caloriesStr = b.getCalories();
        distance.setText(distanceStr);
        duration.setText(durationStr);
        calories.setText(caloriesStr);

        LinearLayout liveLayout = (LinearLayout) h.findView(R.id.listitem_discoverlive_live_layout);
        String routeImage = b.getUrl();
        // The live layout is shown only when the item has a route image URL. The loaded image also
        // sets the layout's background color through BackgroundColorTarget.
        if (StringUtils.isNotEmpty(routeImage)) {
            liveLayout.setVisibility(View.VISIBLE);
            ImageView background = (ImageView) h.findView(R.id.listitem_discoverlive_live_background);

            GlideImageLoader.loadInto(hostContext, routeImage, new BackgroundColorTarget(this, background, liveLayout));

        } else {
            liveLayout.setVisibility(View.GONE);

        }

        liveLayout.setOnClickListener(new LiveDetailClickListener(this, b));


        List<DiscoverPraiserBean.ResultBean> praisers = b.getPraiserList();
        RecyclerView recyclerView = (RecyclerView) h.findView(R.id.listitem_discoverlive_praiser_recycler);
        final PraiserAdapter adapter;
        ImageView praiserIcon = (RoundImageView) h.findView(R.id.listitem_discoverlive_praiser_icon);
        // With no praisers, the icon and list are hidden and the praiser area's click listener is
        // cleared, so a recycled row does not keep another item's listener.
        if (praisers == null || praisers.size() <= 0) {
            praiserIcon.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            h.findView(R.id.listitem_discoverlive_praiserdetail_layout).setOnClickListener(null);
        } else {
            ArrayList<DiscoverPraiserBean.ResultBean> dat = new ArrayList<>();
            praiserIcon.setVisibility(View.VISIBLE);
            // Show at most the first five praisers
            List<DiscoverPraiserBean.ResultBean> list2 = (praisers.size() >= 5 ? praisers.subList(0, 5) : praisers);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // subList shares the bean's list: eight praisers give entries 0 to 4, and three
            // praisers are shown as they are.
            adapter = new PraiserAdapter(hostContext, list2);
            recyclerView.setAdapter(adapter);
            // Tapping a praiser avatar or the praiser area opens the praiser detail screen for
            // this item.
            adapter.setItemClickListener(new PraiserItemClickListener(this,b));

            RelativeLayout praiserLayout = (RelativeLayout) h.findView(R.id.listitem_discoverlive_praiserdetail_layout);
            praiserLayout.setOnClickListener(new PraiserDetailClickListener(this,b));
        }
        List<MedalBean.ReturnDataBean> medals = b.getMedal();
        // Any medal shows the medal background and gives the avatar a teal_border border of width
        // 5. Icons fill the slots in order: two medals show slots 1 and 2 and hide slot 3, and
        // five medals show only the first three.
        if (medals != null && medals.size() > 0) {
            medal_bg.setVisibility(View.VISIBLE);
            userImageView.setBorderColor(ActivityNavigator.getColor(hostContext, R.color.teal_border));
            userImageView.setBorderWidth(5);

            int count = medals.size();
            if (count == 1) {
                medal_1.setVisibility(View.VISIBLE);
                medal_2.setVisibility(View.GONE);
                medal_3.setVisibility(View.GONE);
                GlideImageLoader.load(hostContext, medals.get(0).getIcon(), medal_1);

            } else if (count == 2) {
                medal_1.setVisibility(View.VISIBLE);
                medal_2.setVisibility(View.VISIBLE);
                medal_3.setVisibility(View.GONE);
                GlideImageLoader.load(hostContext, medals.get(0).getIcon(), medal_1);
                GlideImageLoader.load(hostContext, medals.get(1).getIcon(), medal_2);
            } else if (count >= 3) {
                medal_1.setVisibility(View.VISIBLE);
                medal_2.setVisibility(View.VISIBLE);
                medal_3.setVisibility(View.VISIBLE);
                GlideImageLoader.load(hostContext, medals.get(0).getIcon(), medal_1);
                GlideImageLoader.load(hostContext, medals.get(1).getIcon(), medal_2);
                GlideImageLoader.load(hostContext, medals.get(2).getIcon(), medal_3);
            }
        } else {
            // Without medals, every medal view is hidden and the border width is set to 0, undoing
            // a border left on a recycled row.
            medal_bg.setVisibility(View.GONE);
            medal_1.setVisibility(View.GONE);
            medal_2.setVisibility(View.GONE);
            medal_3.setVisibility(View.GONE);
            userImageView.setBorderWidth(0);
        }

        LinearLayout medalLayout = (LinearLayout) h.findView(R.id.listitem_discoverlive_medal_layout);
        medalLayout.setOnClickListener(new MedalClickListener(this, b));

        TextView praise = (TextView) h.findView(R.id.listitem_discoverlive_praise);
        praise.setText(b.getPraise() + "");
        if (b.isPraise()) {
            Drawable dr = ActivityNavigator.getDrawable(hostContext, R.mipmap.praise_bright);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            praise.setCompoundDrawables(dr, null, null, null);
            b.setPraise(b.getPraise());
            praise.setText(Integer.valueOf(praise.getText().toString()) + "");
        } else {
            Drawable dr = ActivityNavigator.getDrawable(hostContext, R.mipmap.label_praise_34x34);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            praise.setCompoundDrawables(dr, null, null, null);

            b.setPraise(b.getPraise());
            praise.setText(Integer.valueOf(praise.getText().toString()) + "");

        }
        // The toggle listener gets this row's praise text view so the callback can update that
        // view after the request.
        praise.setOnClickListener(new PraiseToggleClickListener(this,b,praise));

        RelativeLayout item = (RelativeLayout) h.findView(R.id.listitem_discoverlive_item_layout);
        // Tapping the card opens the detail screen unless the adapter is already in detail mode.
        item.setOnClickListener(new LiveCardClickListener(this,b));


        RelativeLayout record = (RelativeLayout) h.findView(R.id.listitem_discoverlive_record_layout);
        // Tapping the record area first fetches the run record; RecordDetailCallback then opens
        // it.
        record.setOnClickListener(new RunRecordClickListener(this,b));

    }
}
