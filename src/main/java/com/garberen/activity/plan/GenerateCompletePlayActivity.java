/*
 * Shows a generated plan's details with a calendar. onCreate reads the plan id from the "data"
 * extra, requests the plan detail through FocusApi with GenerateCompletePlanCallback, and builds a
 * PlanExpandableAdapter over details and groups; addDetail grows groups by one single-item group
 * per call. As an ICalendarView it lets calendarPersenter lazily get the CommonCalendar, place
 * views in calendarContainer, and push date lists and popups into it. The home button and the back
 * key both return to MainActivity with the same flags and finish.
 */
package com.garberen.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.c.PlanExpandableAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.train.bluetooth.BleState;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.ToastUtil;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.calendar.CommonCalendar;
import com.garberen.widght.calendar.ICalendarView;
import com.garberen.widght.calendar.calendarPersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenerateCompletePlayActivity extends BaseActivity implements View.OnClickListener, ICalendarView {
    String uid;
    private String planId;
    PlanDetailChildDao planRepository;
    ExpandableListView expandableList;
    LinearLayout tipLayout;
    TextView titleView, timeView, distanceView, calorieView;
    private LinearLayout calendarContainer;
    private CommonCalendar calendar;
    PlanExpandableAdapter adapter;
    /**
     * Each entry is a one-element list built by addDetail; the list is passed to the adapter in
     * onCreate.
     */
    private List<List<PlanDetailInfoBean>> groups = new ArrayList<List<PlanDetailInfoBean>>();
    /**
     * Passed to the adapter in onCreate; setReturnDate also reads the calendar dates from it.
     */
    List<PlanDetailInfoBean> details = new ArrayList<PlanDetailInfoBean>();
    private TextView homeView;
    calendarPersenter presenter;
    /**
     * Stored by setClickView and handed back through getClickView.
     */
    private View clickView;
    /**
     * Pixel height read in onCreate; getCalendar sizes rows and the pager from it, so it must be
     * set before the calendar is first built.
     */
    private int screenHeight;

    /**
     * Built during field initialisation with this activity, so the callback holds the activity
     * before onCreate runs.
     */
    private final BaseCallback<PlanDetailBean> planDetailCallback = new GenerateCompletePlanCallback(this);


    // Sizes the list to the total height of its rows plus dividers.
    void setListViewHeight(ExpandableListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int index = 0; index < adapter.getCount(); index++) {
            View view = adapter.getView(index, null, listView);
            // Measuring with 0, 0 gives an unspecified spec, so each row takes its natural height
            // instead of one limited by the parent.
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Dividers sit only between rows. Example: 3 rows of 100 px with a 2 px divider give 300 +
        // 2 × 2 = 304 px.
        layoutParams.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();

    }

    /**
     * Wraps one detail in its own list so each group holds a single child.
     */
    void addDetail(PlanDetailInfoBean detail) {
        List<PlanDetailInfoBean> temp = new ArrayList<PlanDetailInfoBean>();
        temp.add(detail);
        groups.add(temp);
    }

    @Override
    public void addView(View view) {
        calendarContainer.addView(view);
    }

    @Override
    public void dismissProgressDialog() {

    }

    
    @Override
    public CommonCalendar getCalendar() {
        // ps1 is created on every call but only applied when the calendar is first built.
        LinearLayout.LayoutParams ps1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The calendar is built and styled once; later calls return the same instance unchanged.
        if (calendar == null) {
            calendar = new CommonCalendar(this);
            calendar.setSpecialDrawable(getResources().getDrawable(R.drawable.js7_rili_mubiaodi),
                    getResources().getDrawable(R.drawable.js7_rili_wancheng), getResources().getDrawable(R.drawable.js7_rili_wancheng), getResources().getDrawable(R.drawable.js7_rili_wancheng));
            calendar.setSpecialTodayDrawable(getResources().getDrawable(R.drawable.js7_rili_wancheng));
            calendar.setWeekTitleTextStyle(12, getResources().getColor(R.color.c999999));
            calendar.setTitleHeight(0);
            calendar.setTitleSelector(false);
            calendar.setTitleTextStyle(15, getResources().getColor(R.color.calendar_title_textcolor));
            calendar.setWeekendWeekdayStyle(getResources().getColor(R.color.dark_gray), getResources().getColor(R.color.c333333), getResources().getColor(R.color.c333333), 12, 12);
            // Example: on a 1920 px screen rows are 144 px and the pager is 1920 × 5 × 0.078 =
            // 748.8, truncated to 748 px.
            calendar.setItemHeight((int) (screenHeight * 0.075));
            calendar.setCalendarViewPagerHeight((int) (screenHeight * 5 * 0.078));
            calendar.setMoreDisplayFlay(false);
            calendar.setLayoutParams(ps1);
        }
        return calendar;
    }

    @Override
    public View getClickView() {
        return clickView;
    }

    @Override
    public void jumpBack() {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Restores the global heart-rate screen flag that onCreate turned off before returning to
        // MainActivity.
        if (view == homeView) {
            BleState.viewMode = false;
            ApiUrls.heartRateScreenAllowed = true;
            Intent i = new Intent(getActivity2(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //如果已经实例化，则直接唤醒
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//防止多次开启mainactivity
            startActivity(i);
            getActivity2().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_details_root_layout);
        StatusBarUtil.setTranslucentStatusBar(this);
        // Paired with ActivityStack.removeActivity in onDestroy.
        ActivityStack.addActivity(this);
        uid = FocusApi.getPerson().getUid();
        planRepository = new PlanDetailChildDao(getActivity2());
        // These are global statics that outlive this screen. The home button and the back key
        // set heartRateScreenAllowed back to true.
        ApiUrls.heartRateScreenAllowed = false;
        ApiUrls.planChanged = 1;
        // getExtras is used without a fallback, so the launching intent must carry a "data" string
        // extra.
        planId = getIntent().getExtras().getString("data");
        tipLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        titleView = (TextView) findViewById(R.id.generate_plan_title);
        timeView = (TextView) findViewById(R.id.generate_plan_time);
        distanceView = (TextView) findViewById(R.id.generate_plan_distance);
        calorieView = (TextView) findViewById(R.id.generate_plan_calorie);
        expandableList = (ExpandableListView) findViewById(R.id.generate_plan_details_list);
        expandableList.setFocusable(false);
        expandableList.setGroupIndicator(null);

        presenter = new calendarPersenter(this);
        calendarContainer = (LinearLayout) findViewById(R.id.generate_calendar_ll);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;

        ToastUtil.showToast(getActivity2(),"左右滑动日历可查看完整计划");

        findViewById(R.id.return_iv).setOnClickListener(new ClearClickViewListener(this));

        FocusApi.planDetail(planId, planDetailCallback);
        adapter = new PlanExpandableAdapter(this, details, groups);
        homeView = (TextView) findViewById(R.id.home_view);
        homeView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        // Cancels Volley requests tagged with this activity so none of them are delivered after
        // the screen is destroyed.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to MainActivity with the same flags as the home button, and restores
        // heartRateScreenAllowed and viewMode the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BleState.viewMode = false;
            ApiUrls.heartRateScreenAllowed = true;
            Intent i = new Intent(getActivity2(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //如果已经实例化，则直接唤醒
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//防止多次开启mainactivity
            startActivity(i);
            getActivity2().finish();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applied on every resume so immersive mode is set again whenever the screen comes back to
        // the foreground.
        StatusBarUtil.setImmersiveStickyMode(this);

    }

    /**
     * The tip, point, no-network and dialog callbacks of ICalendarView are empty here, so calls to
     * them change nothing on this screen.
     */
    @Override
    public void setBottomTipsText(String str) {

    }

    @Override
    public void setClickView(View view) {
        clickView = view;
    }

    @Override
    public void setMidTipsText(String str) {

    }

    @Override
    public void setMyPoints(String str) {

    }

    @Override
    public void setNoNetView(boolean visiable) {

    }

    @Override
    public void setReturnDate(List<String> returnDate) {
        // Appends each detail's date to the caller's list, keeping its existing entries; calendar
        // must already exist from getCalendar, as this setter and the other calendar setters do
        // not create it.
        for (int i = 0; i < details.size(); i++)
            returnDate.add(details.get(i).getT());
        calendar.setAllReturnDay(returnDate);
    }

    @Override
    public void setSpecialDay1(List<String> specialDay1) {
        calendar.setSpecialDay1(specialDay1);
    }

    @Override
    public void setSpecialDay2(List<String> specialDay2) {
        calendar.setSpecialDay2(specialDay2);
    }

    @Override
    public void setTheDate(List<Date> date) {
        calendar.setDefaultPager(1);
        calendar.setTheDay(date);
        calendar.setButtomPointVisiable(false);
    }

    @Override
    public void showNormalToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPopWin(View clickView, String imgUrl, String msg) {
        // Popups requested before the calendar is built are dropped instead of shown.
        if (calendar != null) {
            calendar.showCalendarData(clickView, imgUrl, msg);
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showSpecialToast(String msg) {

    }
}
