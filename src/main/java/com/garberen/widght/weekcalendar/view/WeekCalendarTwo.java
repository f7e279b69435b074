/*
 * A week-strip calendar view that hides the inflated header and shows one week at a time as a
 * seven-column GridView inside a ViewFlipper. WeekCalendarUtil turns the month of theDayForShow
 * into a day list and a map from week index to week, and weekPosition picks the week on screen. A
 * horizontal drag of more than 80 pixels moves to the next or previous week, within bounds set by
 * the plan dates from setSelectDates. Each move builds a new page, adds it at flipper index 1,
 * animates to it with showNext and removes index 0, so the flipper ends with one page. The adapter
 * colours each day from selectDateList and the parallel stateList, and a click inside the plan
 * range moves the selection and notifies the listener.
 */
package com.garberen.widght.weekcalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garberen.R;
import com.garberen.util.DateUtils;
import com.garberen.util.DensityUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.weekcalendar.base.SimpleBaseAdapter;
import com.garberen.widght.weekcalendar.entity.CalendarData;
import com.garberen.widght.weekcalendar.utils.WeekCalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WeekCalendarTwo extends LinearLayout {
    private static final String TAG = WeekCalendarTwo.class.getSimpleName();

    private ViewFlipper mRvDay;
    private List<CalendarData> calendarDatas;
    private CalendarData theDayOfSelected;//选中的日期
    private CalendarData theDayForShow;//用于标记的日期
    private CalendarData today;
    private OnDateClickListener listener;

    private int weekPosition; //当前显示周的位置索引
    /**
     * Replaced as a whole by getWholeMonthDatas; its values are raw Lists of CalendarData, so
     * callers cast their elements.
     */
    private Map<Integer, List> weeks;//周集合列表

    /**
     * Must hold at least three dash-separated integers (year, month, day) or initDatas throws;
     * null or empty falls back to today.
     */
    private String selectDate;
    /**
     * Plan dates. The first entry is used as the lower plan bound and the last as the upper bound,
     * both for clicks and for swiping.
     */
    private List<String> selectDateList = null;
    /**
     * Read with the same index as selectDateList, so it must be at least as long; "1" marks a
     * completed plan.
     */
    private List<String> stateList = null;
    /**
     * Raw X of the last ACTION_DOWN; swipe distance is measured from here.
     */
    private float mLastX = -1;
    private Context mContext;

    private onSwipeGestureListener swipeListener;
    /**
     * Stamp of today's date string, so it compares day to day with plan stamps; earlier plan days
     * get the "补" label.
     */
    private long nowStamp;//当前时间戳
    /**
     * Stays 0 with mPlanLastDayStamp until setSelectDates gets a non-empty list, which limits
     * clicks to days whose stamp is 0.
     */
    private long mPlanFirstDayStamp; //计划第一天的时间戳
    private long mPlanLastDayStamp; //计划最后时间戳
    private boolean mWeekVisible;
    private boolean mChangeSelectBg = true; //是否改变选中日期背景
    /**
     * Boundary day of the last week reached by a swipe, in unpadded "year-month-day" form; a swipe
     * whose boundary day equals it is rejected.
     */
    private String mWeekListFirstDay;
    private CalendarAdapter mCalendarAdapter;

    //资源
    private int mDrawableHasPlan = R.drawable.ic_calendar_has_plan;
    private int mDrawableNoPlan = R.drawable.ic_calendar_no_plan;
    private int mDrawableCompletePlan = R.drawable.ic_calendar_complete_plan;
    private int mDrawableIsToday = R.drawable.ic_calendar_today;
    private int mDrawableSelectDay = R.drawable.ic_calendar_select;
    private int mDrawableSelectCompleteDay = R.drawable.ic_calendar_select_complete;
    private int mTextSelectColor = R.color.theme_green;
    private int mTextDefaultColor = R.color.text_default_gray;

    public WeekCalendarTwo(Context context) {
        this(context, null);
    }

    public WeekCalendarTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children join this LinearLayout before the
        // findViewById calls below.
        inflater.inflate(R.layout.view_week_calendar, this, true);
        RelativeLayout layHead = (RelativeLayout) findViewById(R.id.lay_head);
        layHead.setVisibility(GONE);
        mRvDay = (ViewFlipper) findViewById(R.id.rv_day);
        calendarDatas = new ArrayList<>();
        // getToday must run first because initDatas falls back to today when no selectDate is set.
        getToday();
        initDatas(false);
    }

    private void getToday() {
        Date date = new Date();
        // Month and day are left unpadded, so the three split parts below parse straight to ints.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
        String string = simpleDateFormat.format(date);
        nowStamp = getStamp(string);
        int year = Integer.parseInt(string.split("-")[0]);
        int month = Integer.parseInt(string.split("-")[1]);
        int day = Integer.parseInt(string.split("-")[2]);
        today = new CalendarData(year, month, day);
    }

    /**
     * 初始化日历数据
     */
    private void initDatas(boolean animation) {
        // Rebuilds the selection, loads its month and finds its week.
        if (StringUtils.isNotEmpty(selectDate)) {
            String[] split = selectDate.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            theDayOfSelected = new CalendarData(year, month, day);
        } else {
            theDayOfSelected = today;
        }
        // The shown day follows the selection, so the month loaded below holds the selected week.
        theDayForShow = theDayOfSelected;
        getWholeMonthDatas(theDayForShow);
        weekPosition = WeekCalendarUtil.getTheWeekPosition(weeks, theDayOfSelected);
        List currentWeek = weeks.get(weekPosition);
        // setSelectDay passes true and slides the week in as a new page; init passes false and
        // puts the first page at index 0 of the still empty flipper.
        if (animation) {
            showNextView(currentWeek);
        } else {
            GridView gridView = addDayView();
            // mCalendarAdapter holds the adapter of the page on screen, so refreshView reaches it;
            // pages built by swipes or showToday replace it with their own adapters.
            mCalendarAdapter = new CalendarAdapter(mContext, currentWeek);
            gridView.setAdapter(mCalendarAdapter);
            mRvDay.addView(gridView, 0);
        }
    }

    /**
     * Binds one week of CalendarData; datas is kept so the click handler can read the day by
     * position.
     */
    private class CalendarAdapter extends SimpleBaseAdapter {
        List<CalendarData> datas;

        public CalendarAdapter(Context context, List<CalendarData> datas) {
            super(context, datas);
            this.datas = datas;
        }

        @Override
        public int getItemResource() {
            return R.layout.item_week_calendar_day;
        }

        @Override
        public View getItemView(final int position, View convertView, SimpleBaseAdapter.ViewHolder viewHolder) {
            final CalendarData data = (CalendarData) getItem(position);
            TextView tvWeek = (TextView) viewHolder.getView(R.id.tv_week);
            if (mWeekVisible) {
                tvWeek.setVisibility(VISIBLE);
            } else {
                tvWeek.setVisibility(GONE);
            }
            // The weekday label is taken by position, so each week list must start on the weekday
            // of label 0.
            tvWeek.setText((CharSequence) WeekCalendarUtil.getWeekString(mContext).get(position));
            tvWeek.setTextSize(DensityUtil.spToPx(mContext, 3));
            tvWeek.setTextColor(ContextCompat.getColor(mContext, mTextDefaultColor));
            tvWeek.setBackgroundColor(Color.WHITE);
            TextView tvDay = (TextView) viewHolder.getView(R.id.tv_day);
            ImageView ivToday = (ImageView) viewHolder.getView(R.id.iv_today);
            tvDay.setTextSize(DensityUtil.spToPx(mContext, 3));
            tvDay.setTextColor(ContextCompat.getColor(mContext, mTextDefaultColor));
            tvDay.setText(String.valueOf(data.day));
            // Every bind resets text colour, background and label, because recycled item views
            // keep their old state; the plan checks below overwrite these defaults.
            tvDay.setBackgroundResource(mDrawableNoPlan);
            if (data.isSameDay(today)) {
                ivToday.setVisibility(VISIBLE);
                ivToday.setImageResource(mDrawableIsToday);
            } else {
                ivToday.setVisibility(GONE);
            }
            // Only the weekday label of the selected day gets the select colour here.
            tvWeek.setTextColor(ContextCompat.getColor(mContext, data.isSameDay(theDayOfSelected) ? mTextSelectColor : mTextDefaultColor));
            // Plan styling runs only after setSelectDates. Every entry is compared by stamp, so a
            // duplicate date just applies the same styling again.
            if (selectDateList != null) {
                String now = calendarToStringTime(data);
                long stamp = getStamp(now);
                for (int i = 0; i < selectDateList.size(); i++) {
                    String status = stateList.get(i);
                    String selectStr = selectDateList.get(i);
                    long select = getStamp(selectStr);
                    if (select == stamp) {
                        tvDay.setBackgroundResource(mDrawableHasPlan);
                        tvDay.setTextColor(ContextCompat.getColor(mContext, mTextSelectColor));
                        // Completed plans lose their number and use the complete drawable;
                        // unfinished plans before today show "补"; today's and later plans keep the
                        // number in the select colour.
                        if ("1".equals(status)) {
                            tvDay.setText("");
                            tvDay.setBackgroundResource(mDrawableCompletePlan);
                        } else if (select < nowStamp) {
                            tvDay.setText("补");
                            tvDay.setBackgroundResource(mDrawableHasPlan);
                        }
                    }
                }

                //设置选中日期背景
                if (mChangeSelectBg) {
                    String selectDateStr = calendarToStringTime(theDayOfSelected);
                    long selectStamp = getStamp(selectDateStr);
                    if (selectStamp == stamp) {
                        String statusSelect = "0";
                        for (int j = 0; j < selectDateList.size(); j++) {
                            String selectDate = selectDateList.get(j);
                            // Unlike the stamp comparison above, this is string equality against
                            // zero-padded "yyyy-MM-dd"; unpadded entries never match, and
                            // statusSelect stays "0".
                            if (selectDateStr.equals(selectDate)) {
                                statusSelect = stateList.get(j);
                                break;
                            }
                        }
                        if ("1".equals(statusSelect)) {
                            tvDay.setText("");
                            tvDay.setBackgroundResource(mDrawableSelectCompleteDay);
                        } else {
                            tvDay.setBackgroundResource(mDrawableSelectDay);
                            tvDay.setTextColor(Color.WHITE);
                        }
                    }
                }
            }
            // Clicks count only for days whose stamp lies in the plan range, both ends included;
            // others are ignored. notifyDataSetChanged redraws this page with the new selection.
            tvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalendarData day = datas.get(position);
                    String stringTime = calendarToStringTime(day);
                    long stamp = getStamp(stringTime);
                    if (stamp >= mPlanFirstDayStamp && stamp <= mPlanLastDayStamp) {
                        theDayOfSelected = day;
                        theDayForShow = day;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onDateClick(stringTime);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * One page: seven columns hold one week, the transparent selector hides the press highlight,
     * and spacing is 1 pixel.
     */
    private GridView addDayView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setLayoutParams(params);
        return gridView;
    }

    /**
     * 返回今日所在周
     */
    public boolean showToday() {
        int animTyp = 0;
        if (isTodayIsSelectedDay() && weekPosition == WeekCalendarUtil.getTheWeekPosition(weeks, today)) {
            return true;
        }
        // True when the shown month is today's month or earlier. Inside it, the next test can only
        // pass for today's month, where the week is reused and the slide direction comes from
        // comparing positions (equal gives no animation).
        if (theDayForShow.year < today.year || (theDayForShow.year == today.year && theDayForShow.month <= today.month)) {
            if (theDayForShow.year >= today.year && theDayForShow.month >= today.month) {
                int newWeekPosition = WeekCalendarUtil.getTheWeekPosition(weeks, today);
                if (weekPosition < newWeekPosition) {
                    animTyp = 1;
                } else if (weekPosition > newWeekPosition) {
                    animTyp = 2;
                }
                weekPosition = newWeekPosition;
            } else {
                // The shown month is earlier, so today's month is loaded and the page slides left
                // as a forward move.
                getWholeMonthDatas(today);
                weekPosition = WeekCalendarUtil.getTheWeekPosition(weeks, today);
                animTyp = 1;
            }
        } else {
            // The shown month is later than today's, so the page slides right as a backward move.
            getWholeMonthDatas(today);
            weekPosition = WeekCalendarUtil.getTheWeekPosition(weeks, today);
            animTyp = 2;
        }

        theDayForShow = today;
        theDayOfSelected = theDayForShow;
        GridView gridView = addDayView();
        List list = weeks.get(weekPosition);
        CalendarAdapter adapter = new CalendarAdapter(mContext, list);
        mCalendarAdapter = adapter;
        gridView.setAdapter(adapter);
        // The new page goes in at index 1, showNext brings it in, and removing index 0 leaves one
        // page for the next switch.
        mRvDay.addView(gridView, 1);
        if (animTyp == 2) {
            mRvDay.setInAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_right_in));
            mRvDay.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_right_out));
        } else if (animTyp == 1) {
            mRvDay.setInAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_left_in));
            mRvDay.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_left_out));
        } else {
            mRvDay.setInAnimation(null);
            mRvDay.setOutAnimation(null);
        }
        mRvDay.showNext();
        mRvDay.removeViewAt(0);
        return false;
    }

    /**
     * Pads month and day to two digits: month 3, day 5 gives "<year>-03-05". Null gives "".
     */
    private String calendarToStringTime(CalendarData theDayForShow) {
        String mounth = "";
        String day = "";
        if (theDayForShow != null) {
            String year = String.valueOf(theDayForShow.year);
            if (2 > String.valueOf(theDayForShow.month).length()) {
                mounth = "0" + (String.valueOf(theDayForShow.month));
            } else {
                mounth = "" + (String.valueOf(theDayForShow.month));
            }
            if (2 > String.valueOf(theDayForShow.day).length()) {
                day = "0" + (String.valueOf(theDayForShow.day));
            } else {
                day = "" + (String.valueOf(theDayForShow.day));
            }
            return String.format("%s-%s-%s", year, mounth, day);
        }
        return "";
    }

    private long getStamp(String simpleDate) {
        long millis = DateUtils.parseToMillis(simpleDate, "yyyy-MM-dd");
        return millis;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Sent on every event, so a scrolling parent cannot take horizontal drags from this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (action == MotionEvent.ACTION_DOWN) {
            mLastX = event.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves left. Past 80 pixels the week changes and true is
            // returned, so the rest of the gesture goes to onTouchEvent and this branch does not
            // fire again. The listener is called even if the move was rejected.
            float diff = mLastX - event.getRawX();
            if (diff > 80) {
                isShowNextWeek();
                if (swipeListener != null) {
                    swipeListener.onLeftSwipe();
                }
                return true;
            } else if (diff < -80) {
                isShowLastWeek();
                if (swipeListener != null) {
                    swipeListener.onRightSwipe();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 显示下一周
     */
    private void isShowNextWeek() {
        // Without plan dates the week never changes.
        if (selectDateList == null || selectDateList.isEmpty()) {
            return;
        }
        // The old state is saved so a rejected move can be rolled back.
        CalendarData oldDayForShow = theDayForShow;
        Map<Integer, List> oldWeeks = weeks;
        List<CalendarData> oldDatas = calendarDatas;
        int oldWeekPosition = weekPosition;
        // From the last week of the month, move to the next month. A day already marked
        // isNextMonthDay is kept as is, otherwise the util gives a day in the next month.
        if (weekPosition >= (weeks.size() - 1)) {
            theDayForShow = theDayForShow.isNextMonthDay ? theDayForShow
                    : WeekCalendarUtil.getTheDayOfNextMonth(theDayForShow);
            getWholeMonthDatas(theDayForShow);
            int weekdayOfFirstDay = WeekCalendarUtil.getWeekdayOfFirstDayInMonth(theDayForShow);
            // When the month's first day is weekday 0, week 0 starts on it; otherwise week 0
            // begins before the first day, and index 1 is used.
            if (weekdayOfFirstDay == 0) {
                weekPosition = 0;
            } else {
                weekPosition = 1;
            }
        } else {
            weekPosition++;
        }

        List nextWeekList = weeks.get(weekPosition);
        CalendarData minDay = (CalendarData) nextWeekList.get(0);
        // The upper bound is the last plan entry.
        String selectDate = selectDateList.get(selectDateList.size() - 1);
        long selectStamp = getStamp(selectDate);
        // Built unpadded, unlike calendarToStringTime, and also stored in mWeekListFirstDay.
        String minDayString = minDay.year + "-" + minDay.month + "-" + minDay.day;
        long minDayTimestamp = getStamp(minDayString);
        // The week is shown only if it starts no later than the last plan date and its first day
        // differs from the last boundary day stored; otherwise the previous week, month and index
        // are kept.
        if (minDayTimestamp <= selectStamp && !minDayString.equals(mWeekListFirstDay)) {
            mWeekListFirstDay = minDayString;
            showNextView(nextWeekList);
        } else {
            weekPosition = oldWeekPosition;
            theDayForShow = oldDayForShow;
            weeks = oldWeeks;
            calendarDatas = oldDatas;
        }
    }

    /**
     * 显示上一周
     */
    private void isShowLastWeek() {
        // Mirrors isShowNextWeek, with the first plan entry as the lower bound.
        if (selectDateList == null || selectDateList.isEmpty()) {
            return;
        }
        CalendarData oldDayForShow = theDayForShow;
        Map<Integer, List> oldWeeks = weeks;
        List<CalendarData> oldDatas = calendarDatas;
        int oldWeekPosition = weekPosition;
        // From the first week, move to the previous month. If its last day is weekday 6, the last
        // week ends on it; otherwise the last week runs past the month end, and the one before it
        // is used.
        if (weekPosition <= 0) {
            theDayForShow = theDayForShow.isLastMonthDay ? theDayForShow
                    : WeekCalendarUtil.getTheDayOfLastMonth(theDayForShow);
            getWholeMonthDatas(theDayForShow);
            int weekdayOfEndDay = WeekCalendarUtil.getWeekdayOfEndDayInMonth(theDayForShow);
            if (weekdayOfEndDay == 6) {
                weekPosition = weeks.size() - 1;
            } else {
                weekPosition = weeks.size() - 2;
            }
        } else {
            weekPosition--;
        }
        List lastWeekList = weeks.get(weekPosition);
        CalendarData maxDay = (CalendarData) lastWeekList.get(lastWeekList.size() - 1);

        String selectDate = selectDateList.get(0);
        long selectStamp = getStamp(selectDate);
        String maxDayString = maxDay.year + "-" + maxDay.month + "-" + maxDay.day;
        long maxDayLong = getStamp(maxDayString);
        // The week is shown only if it ends on or after the first plan date, taken as the first
        // entry of selectDateList.
        if (maxDayLong >= selectStamp && !maxDayString.equals(mWeekListFirstDay)) {
            mWeekListFirstDay = maxDayString;
            showLastView(lastWeekList);
        } else {
            weekPosition = oldWeekPosition;
            theDayForShow = oldDayForShow;
            weeks = oldWeeks;
            calendarDatas = oldDatas;
        }
    }

    /**
     * Identical to showLastView except that the new week slides in from the right, pushing the old
     * one left.
     */
    private void showNextView(List currentWeek) {
        GridView gridView = addDayView();
        CalendarAdapter adapter = new CalendarAdapter(mContext, currentWeek);
        mCalendarAdapter = adapter;
        gridView.setAdapter(adapter);
        mRvDay.addView(gridView, 1);
        mRvDay.setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_in));
        mRvDay.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_out));
        mRvDay.showNext();
        mRvDay.removeViewAt(0);
    }

    /**
     * Slides the earlier week in from the left; the flipper again ends with one page.
     */
    private void showLastView(List currentWeek) {
        GridView gridView = addDayView();
        CalendarAdapter adapter = new CalendarAdapter(mContext, currentWeek);
        mCalendarAdapter = adapter;
        gridView.setAdapter(adapter);
        mRvDay.addView(gridView, 1);
        mRvDay.setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_in));
        mRvDay.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_out));
        mRvDay.showNext();
        mRvDay.removeViewAt(0);
    }

    /**
     * Reloads with animation, so the view jumps to the week of the given date even across months.
     */
    public void setSelectDay(String selectDate) {
        this.selectDate = selectDate;
        initDatas(true);
    }

    private void getWholeMonthDatas(CalendarData calendar) {
        calendarDatas = WeekCalendarUtil.getWholeMonthDay(calendar);
        weeks = WeekCalendarUtil.getWholeWeeks(calendarDatas);
    }

    private boolean isTodayIsSelectedDay() {
        return today.isSameDay(theDayForShow) && today.isSameDay(theDayOfSelected);
    }

    /**
     * A null or empty list leaves the previous bounds in place. Nothing is redrawn here;
     * refreshView does that.
     */
    public void setSelectDates(List<String> selectDateList) {
        this.selectDateList = selectDateList;
        if (this.selectDateList != null && this.selectDateList.size() > 0) {
            String s = this.selectDateList.get(0);
            String s1 = this.selectDateList.get(this.selectDateList.size() - 1);
            mPlanFirstDayStamp = getStamp(s);
            mPlanLastDayStamp = getStamp(s1);
        }
    }

    /**
     * Must be set in the same order as the dates, since both lists are read by one index.
     */
    public void setSelectState(List<String> stateList) {
        this.stateList = stateList;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public interface OnDateClickListener {
        void onDateClick(String dateSelected);
    }

    public void setSwipeGestureListener(onSwipeGestureListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface onSwipeGestureListener {
        void onRightSwipe();

        void onLeftSwipe();
    }

    /**
     * Takes effect at the next bind, for example after refreshView.
     */
    public void setmWeekVisible(boolean weekVisible) {
        this.mWeekVisible = weekVisible;
    }

    public void setIsChangeSelectBg(boolean changeSelectBg) {
        this.mChangeSelectBg = changeSelectBg;
    }

    /**
     * Rebinds only the adapter of the page now on screen.
     */
    public void refreshView() {
        if (mCalendarAdapter != null) {
            mCalendarAdapter.notifyDataChanged();
        }
    }
}
