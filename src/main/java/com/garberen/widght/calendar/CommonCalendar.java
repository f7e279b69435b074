/*
 * Shows a swipeable month calendar. The constructor stacks a title row, a weekday row, a ViewPager
 * and a row of page dots. setTheDay fills the month list; the adapter then builds one MonthView
 * per month, and showTitleAndPoints writes the year-month title and the dots for the current page.
 * Each MonthView lays out whole weeks as date strings and draws each day over a drawable chosen by
 * the day lists it appears in. Tapping a listed day stores it as the shared selectedDay and
 * repaints the pages.
 */
package com.garberen.widght.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garberen.util.DensityUtil;
import com.garberen.widght.weekcalendar.utils.WeekCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历控件: 标题 (年月, 可带左右翻页), 星期行, 左右滑动的各月页, 底部页点. 各月页按日画出日子,
 * 特殊日 1、特殊日 2、其他要显示的日子和点选的日子各垫一张图, 今天若是特殊日垫今天的图.
 */
public class CommonCalendar extends LinearLayout {

    /**
     * Underlay drawables, indexed as in setSpecialDrawable: special day 1, special day 2, other
     * shown day, selected day.
     */
    private final Drawable[] specialDrawables = new Drawable[4];
    private Drawable specialTodayDrawable;
    private int weekTitleSize = 12;
    private int weekTitleColor = Color.GRAY;
    private int titleHeight;
    private boolean titleSelector;
    private int titleSize = 15;
    private int titleColor = Color.BLACK;
    private int weekendColor = Color.GRAY;
    private int weekdayColor = Color.BLACK;
    private int otherMonthColor = Color.LTGRAY;
    private int weekendSize = 12;
    private int weekdaySize = 12;
    private int itemHeight;
    private boolean moreDisplay;
    private boolean pointVisible = true;
    private int defaultPager;
    /**
     * Day lists hold date strings that are compared by equality with strings from
     * WeekCalendarUtil.dateToStr, so they must use the same format.
     */
    private List<String> allReturnDay = new ArrayList<>();
    private List<String> specialDay1 = new ArrayList<>();
    private List<String> specialDay2 = new ArrayList<>();
    /**
     * One Date per page; only its year and month are used.
     */
    private final List<Date> months = new ArrayList<>();
    /**
     * Shared by all pages, so at most one day is selected across the whole calendar.
     */
    private String selectedDay;

    private final LinearLayout titleRow;
    private final TextView titleView;
    private final LinearLayout weekRow;
    private final ViewPager pager;
    private final LinearLayout pointRow;
    private PopupWindow popup;

    public CommonCalendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekRow = new LinearLayout(context);
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // An id lets the framework save and restore the pager's state with the view hierarchy.
        pager.setId(View.generateViewId());
        // The pager starts 240 dp tall until setCalendarViewPagerHeight changes it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 240)));
        pointRow = new LinearLayout(context);
        pointRow.setGravity(Gravity.CENTER);
        addView(pointRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitleAndPoints();
            }
        });
        pager.setAdapter(new MonthAdapter());
        buildTitle();
        buildWeekRow();
    }

    /** 特殊日 1、特殊日 2、其他显示的日子、点选的日子的垫图 */
    public void setSpecialDrawable(Drawable special1, Drawable special2, Drawable returnDay, Drawable selected) {
        specialDrawables[0] = special1;
        specialDrawables[1] = special2;
        specialDrawables[2] = returnDay;
        specialDrawables[3] = selected;
        // The adapter reports POSITION_NONE for every page, so this rebuilds all pages with the
        // new drawables.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setSpecialTodayDrawable(Drawable drawable) {
        // No redraw is requested here; the drawable is used the next time a page draws.
        specialTodayDrawable = drawable;
    }

    /** 星期行的字号 (sp) 和颜色 */
    public void setWeekTitleTextStyle(int size, int color) {
        weekTitleSize = size;
        weekTitleColor = color;
        buildWeekRow();
    }

    /** 标题高度 (px), 0 不显示标题 */
    public void setTitleHeight(int height) {
        titleHeight = height;
        buildTitle();
    }

    /** 标题两边是否带翻页 */
    public void setTitleSelector(boolean selector) {
        titleSelector = selector;
        buildTitle();
    }

    public void setTitleTextStyle(int size, int color) {
        titleSize = size;
        titleColor = color;
        buildTitle();
    }

    /** 周末、工作日、其他月日子的颜色, 周末和工作日的字号 (sp) */
    public void setWeekendWeekdayStyle(int weekendColor, int weekdayColor, int otherMonthColor, int weekendSize, int weekdaySize) {
        this.weekendColor = weekendColor;
        this.weekdayColor = weekdayColor;
        this.otherMonthColor = otherMonthColor;
        this.weekendSize = weekendSize;
        this.weekdaySize = weekdaySize;
        // buildWeekRow rebuilds only the weekday names; the day colours and sizes are read when
        // the month pages next draw.
        buildWeekRow();
    }

    /** 每行 (一周) 的高度, px */
    public void setItemHeight(int height) {
        // Read by each MonthView when it draws and when it maps a touch to a cell.
        itemHeight = height;
    }

    public void setCalendarViewPagerHeight(int height) {
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = height;
        pager.setLayoutParams(params);
    }

    /** 各月页是否也画出前后月补齐的日子 */
    public void setMoreDisplayFlay(boolean more) {
        moreDisplay = more;
    }

    public void setAllReturnDay(List<String> days) {
        allReturnDay = days;
        refresh();
    }

    public void setSpecialDay1(List<String> days) {
        specialDay1 = days;
        refresh();
    }

    public void setSpecialDay2(List<String> days) {
        specialDay2 = days;
        refresh();
    }

    /** 各月建好后先显示的页 */
    public void setDefaultPager(int page) {
        defaultPager = page;
    }

    /** 要显示的各月, 每个日子一页 (取它所在的月) */
    public void setTheDay(List<Date> dates) {
        months.clear();
        months.addAll(dates);
        pager.getAdapter().notifyDataSetChanged();
        // Clamps the default page into range: with 3 months and defaultPager 5 the pager shows
        // page 2, and with an empty list it asks for page 0.
        pager.setCurrentItem(Math.max(0, Math.min(defaultPager, months.size() - 1)), false);
        showTitleAndPoints();
    }

    public void setButtomPointVisiable(boolean visible) {
        pointVisible = visible;
        pointRow.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 在点到的日子下面弹出它的数据: 文字, 有图片地址时带上图片 */
    public void showCalendarData(View clickView, String imgUrl, String msg) {
        // Only one popup exists at a time; the previous one is dismissed first.
        if (popup != null) {
            popup.dismiss();
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = DensityUtil.dip2px(getContext(), 8);
        content.setPadding(pad, pad, pad, pad);
        if (imgUrl != null && !imgUrl.isEmpty()) {
            ImageView image = new ImageView(getContext());
            // Glide loads the image asynchronously into a 48 dp square view.
            Glide.with(getContext()).load(imgUrl).into(image);
            content.addView(image, new LayoutParams(DensityUtil.dip2px(getContext(), 48), DensityUtil.dip2px(getContext(), 48)));
        }
        TextView text = new TextView(getContext());
        text.setText(msg);
        text.setTextColor(weekdayColor);
        content.addView(text);
        // The popup is focusable, closes on outside touches and opens below clickView.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(clickView);
    }

    private void refresh() {
        // Repaints the pages the pager currently holds without rebuilding them, which is enough
        // because MonthView reads the day lists while drawing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private void buildTitle() {
        titleRow.removeAllViews();
        // A title height of 0 or less hides the whole row.
        titleRow.setVisibility(titleHeight > 0 ? VISIBLE : GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setTextColor(titleColor);
        if (titleSelector) {
            // Arrows and title share the width in the ratio 1:3:1.
            titleRow.addView(arrow("<", -1), new LayoutParams(0, titleHeight, 1));
        }
        titleRow.addView(titleView, new LayoutParams(0, Math.max(titleHeight, 0), 3));
        if (titleSelector) {
            titleRow.addView(arrow(">", 1), new LayoutParams(0, titleHeight, 1));
        }
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(titleColor);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back or forward; ViewPager keeps the result within its page
                // range.
                pager.setCurrentItem(pager.getCurrentItem() + step);
            }
        });
        return arrow;
    }

    private void buildWeekRow() {
        weekRow.removeAllViews();
        List<String> names = WeekCalendarUtil.getWeekString(getContext());
        for (int i = 0; i < names.size(); i++) {
            TextView name = new TextView(getContext());
            name.setText(names.get(i));
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, weekTitleSize);
            name.setTextColor(weekTitleColor);
            weekRow.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void showTitleAndPoints() {
        int page = pager.getCurrentItem();
        // Guards the empty list, where the current item is 0 but there is no month; the dots row
        // is then empty.
        if (page < months.size()) {
            Calendar c = Calendar.getInstance();
            c.setTime(months.get(page));
            titleView.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
        }
        pointRow.removeAllViews();
        int size = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < months.size(); i++) {
            View point = new View(getContext());
            // The dot for the current page uses the title colour and the others use the
            // other-month colour.
            point.setBackgroundColor(i == page ? titleColor : otherMonthColor);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            pointRow.addView(point, params);
        }
        pointRow.setVisibility(pointVisible ? VISIBLE : GONE);
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = new MonthView(getContext(), months.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // pages.
            return POSITION_NONE;
        }
    }

    /** 一个月的日子, 按周成行 */
    private class MonthView extends View {
        /**
         * Parallel lists: days[i] is the date string of cell i and inMonth[i] says whether it
         * belongs to this page's month; cell i is in row i/7, column i%7.
         */
        private final List<String> days = new ArrayList<>();
        private final List<Boolean> inMonth = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context, Date month) {
            super(context);
            Calendar c = Calendar.getInstance();
            c.setTime(month);
            c.set(Calendar.DAY_OF_MONTH, 1);
            int thisMonth = c.get(Calendar.MONTH);
            // DAY_OF_WEEK counts from Sunday = 1, so this steps back to the Sunday on or before
            // the 1st: a month starting on Wednesday (4) steps back 3 days. Every row therefore
            // starts on Sunday.
            c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
            do {
                for (int i = 0; i < 7; i++) {
                    days.add(WeekCalendarUtil.dateToStr(c.getTime()));
                    inMonth.add(c.get(Calendar.MONTH) == thisMonth);
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
            } while (c.get(Calendar.MONTH) == thisMonth);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private int rowHeight() {
            // Rows are 40 dp tall when no item height is set.
            return itemHeight > 0 ? itemHeight : DensityUtil.dip2px(getContext(), 40);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            int rowHeight = rowHeight();
            String today = WeekCalendarUtil.dateToStr(new Date());
            for (int i = 0; i < days.size(); i++) {
                // Days of neighbouring months are skipped unless setMoreDisplayFlay(true) was
                // called.
                if (!inMonth.get(i) && !moreDisplay) {
                    continue;
                }
                String day = days.get(i);
                int left = (int) (cellWidth * (i % 7));
                int top = rowHeight * (i / 7);
                // The underlay is a square 4/5 of the smaller cell side, so a cell 100 wide with
                // rows 80 high gives 64, centred in the cell.
                int side = (int) Math.min(cellWidth, rowHeight) * 4 / 5;
                Drawable under = null;
                // Priority: the selected day, then special day 2, then special day 1 (using the
                // today drawable when it is today and one is set), then other shown days.
                if (day.equals(selectedDay)) {
                    under = specialDrawables[3];
                } else if (specialDay2.contains(day)) {
                    under = specialDrawables[1];
                } else if (specialDay1.contains(day)) {
                    under = day.equals(today) && specialTodayDrawable != null ? specialTodayDrawable : specialDrawables[0];
                } else if (allReturnDay.contains(day)) {
                    under = specialDrawables[2];
                }
                if (under != null) {
                    int x = left + ((int) cellWidth - side) / 2;
                    int y = top + (rowHeight - side) / 2;
                    under.setBounds(x, y, x + side, y + side);
                    under.draw(canvas);
                }
                // Columns 0 and 6 are Sunday and Saturday because rows start on Sunday.
                boolean weekend = i % 7 == 0 || i % 7 == 6;
                paint.setColor(!inMonth.get(i) ? otherMonthColor : weekend ? weekendColor : weekdayColor);
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, weekend ? weekendSize : weekdaySize,
                        getResources().getDisplayMetrics()));
                // Draws the date string from index 8 with one leading zero removed, so "05" there
                // shows as 5; the ascent and descent offset centres the text vertically in the
                // row.
                canvas.drawText(day.substring(8).replaceFirst("^0", ""), left + cellWidth / 2,
                        top + rowHeight / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
                // Maps the touch to a cell: with row height 80 and width 700, a tap at (250, 130)
                // is row 1, column 2, index 9.
                int index = (int) (event.getY() / rowHeight()) * 7 + (int) (event.getX() / (getWidth() / 7f));
                // Only days in the other-shown-days list can be selected; taps on any other cell
                // change nothing.
                if (index >= 0 && index < days.size() && allReturnDay.contains(days.get(index))) {
                    selectedDay = days.get(index);
                    refresh();
                }
            }
            // Consumes every touch so that the rest of the gesture, up to its up event, reaches
            // this view unless a parent intercepts it.
            return true;
        }
    }
}
