/*
 * Two-wheel year and month picker built on MultiWheelPicker. The constructor falls back to the
 * current year and month when no initial value is given, then registers the change, scroll and
 * confirm callbacks. It fills the first wheel with the current year and the ten following years,
 * and the second wheel with months 1 to 12; each label carries a 年 or 月 suffix. The listener
 * classes read and write selectedYear, selectedMonth, months and listener directly.
 */
package com.garberen.dialog2;

import android.content.Context;

import com.garberen.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YearMonthPicker extends MultiWheelPicker {
    private ArrayList<String> years = new ArrayList<String>();
    ArrayList<String> months = new ArrayList<String>();
    private String initYear;
    private String initMonth;
    String selectedYear;
    String selectedMonth;
    private int yearIndex;
    private int monthIndex;
    private Date date;
    OnDateSelectedListener listener;

    public YearMonthPicker(Context context, String buttonText, String initYear, String initMonth) {
        super(context, 2, buttonText);
        long timemills = System.currentTimeMillis();
        // A single snapshot of the clock; currentYear and prepareLayout both format this same
        // instant.
        date = new Date(timemills);

        if (StringUtils.isNotEmpty(initYear)) {
            this.initYear = initYear;
        } else {
            this.initYear = currentYear();
        }

        if (StringUtils.isNotEmpty(initMonth)) {
            this.initMonth = initMonth;
        } else {
            // prepareLayout gives the zero-padded current month, e.g. 03, which Integer.valueOf
            // later turns into 3 so it matches 3月.
            this.initMonth = prepareLayout();
        }

        selectedYear = this.initYear;
        selectedMonth = this.initMonth;

        bindListeners();
        initWheels();
    }

    private void initWheels() {
        // init years:
        int current = Integer.valueOf(currentYear());
        // From the current year up to ten years later, inclusive: eleven entries, e.g. a current
        // year Y yields Y年 through (Y+10)年.
        int offset = 10;

        int year = current;
        while (year <= (current + offset)) {
            String item = year + "年";
            years.add(item);
            year++;
        }

        // preselect year:
        if (StringUtils.isNotEmpty(initYear)) {
            // Integer.valueOf drops leading zeros; a non-numeric initYear throws
            // NumberFormatException, and a year outside the range leaves yearIndex at 0.
            String item = Integer.valueOf(initYear) + "年";
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(item)) {
                    yearIndex = i;
                    break;
                }
            }
        }

        setFirstWheelItems(years, yearIndex);

        // init months:
        int month = 1;
        while (month <= 12) {
            String item = month + "月";
            months.add(item);
            month++;
        }

        // preselect month:
        if (StringUtils.isNotEmpty(initMonth)) {
            String item = Integer.valueOf(initMonth) + "月";

            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(item)) {
                    monthIndex = i;
                    break;
                }
            }
        }
        // monthIndex stays 0, i.e. 1月, when initMonth is outside 1 to 12.
        setSecondWheelItems(months, monthIndex);
    }

    private void bindListeners() {
        setWheelChangeCallback(new DateChangedListener(this));
        setWheelScrollCallback(new DateScrollListener(this));
        setConfirmCallback(new DateConfirmClickListener(this));

    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Four-digit year of the stored date.
     */
    private String currentYear() {
        return new SimpleDateFormat("yyyy").format(date);
    }

    public String prepareLayout() {
        return new SimpleDateFormat("MM").format(date);
    }

    public static interface OnDateSelectedListener {
        public void onDateSelected(String year, String month);
    }

}
