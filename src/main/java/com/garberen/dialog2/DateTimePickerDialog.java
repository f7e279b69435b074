/*
 * Builds a six-wheel year/month/day/hour/minute/second picker on MultiWheelPicker. The constructor
 * resolves each initial value, using the clock captured once at construction for empty arguments.
 * It copies the results into the package-visible selection fields, registers the change, scroll
 * and confirm handlers (each given this dialog), and only then fills the wheels. fillWheelData
 * reads the initial fields, so they must be set before it runs.
 */
package com.garberen.dialog2;

import android.content.Context;

import com.garberen.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DateTimePickerDialog extends MultiWheelPicker {
    OnDateTimeSetListener listener;
    /**
     * Current selection as text, seeded from the initial values. These fields are package-visible
     * so the handlers created in registerListeners can reach them.
     */
    String year, month, day, hour, minute, second;
    private String initialYear, initialMonth, initialDay, initialHour, initialMinute, initialSecond;
    /**
     * Wheel positions to preselect; each stays 0 when no item matches its initial value.
     */
    private int yearIndex, monthIndex, dayIndex, hourIndex, minuteIndex, secondIndex;
    private Date currentDate;
    private ArrayList<String> years = new ArrayList<>();
    /**
     * Item lists shown on the wheels; each entry is a number followed by that wheel's unit
     * character.
     */
    ArrayList<String> months = new ArrayList<>(), days = new ArrayList<>(), hours = new ArrayList<>(),
    minutes = new ArrayList<>(), seconds = new ArrayList<>();
    private ArrayList<String> spareItems1 = new ArrayList<>(), spareItems2 = new ArrayList<>(),
            spareItems3 = new ArrayList<>(), spareItems4 = new ArrayList<>(),
            spareItems5 = new ArrayList<>(), spareItems6 = new ArrayList<>();

    public DateTimePickerDialog(Context context, String title, String initialYear, String initialMonth,
                                String initialDay, String initialHour, String initialMinute, String initialSecond) {
        super(context, 5, title);
        setTextSizes(16, 8);
        // Taking one instant means every default below comes from the same moment.
        long currentTime = System.currentTimeMillis();
        currentDate = new Date(currentTime);

        if (StringUtils.isNotEmpty(initialYear))
            this.initialYear = initialYear;
        else this.initialYear = defaultYear();
        if (StringUtils.isNotEmpty(initialMonth))
            this.initialMonth = initialMonth;
        else this.initialMonth = defaultMonth();
        // The day fallback comes from prepareLayout, which formats the current day of month.
        if (StringUtils.isNotEmpty(initialDay))
            this.initialDay = initialDay;
        else this.initialDay = prepareLayout();
        if (StringUtils.isNotEmpty(initialHour))
            this.initialHour = initialHour;
        else this.initialHour = defaultHour();
        if (StringUtils.isNotEmpty(initialMinute))
            this.initialMinute = initialMinute;
        else this.initialMinute = defaultMinute();
        // Unlike the other parts, an empty second falls back to "0" rather than the clock.
        if (StringUtils.isNotEmpty(initialSecond))
            this.initialSecond = initialSecond;
        else this.initialSecond = "0";

        this.year = this.initialYear;
        this.month = this.initialMonth;
        this.day = this.initialDay;
        this.hour = this.initialHour;
        this.minute = this.initialMinute;
        this.second = this.initialSecond;

        registerListeners();
        fillWheelData();
    }

    private String defaultYear() {
        return new SimpleDateFormat("yyyy").format(currentDate);
    }

    // Fills the six wheels and selects the entries matching the initial values
    private void fillWheelData() {
        // Years span the current year Y through Y+10, eleven items. An initial year outside that
        // span matches nothing, so yearIndex stays 0 and Y is selected.
        int initYear = Integer.valueOf(defaultYear());
        for (int i = initYear; i <= initYear + 10; i++)
            years.add(i + "年");
        if (StringUtils.isNotEmpty(this.initialYear)) {
            String initYearStr = Integer.valueOf(this.initialYear) + "年";
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(initYearStr)) {
                    yearIndex = i;
                    break;
                }
            }
        }
        setFirstWheelItems(years, yearIndex);

        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        if (StringUtils.isNotEmpty(this.initialMonth)) {
            // Integer.valueOf drops leading zeros, so "07" from defaultMonth matches the item
            // built from 7. A non-numeric initial value throws NumberFormatException.
            String initMonthStr = Integer.valueOf(this.initialMonth) + "月";
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(initMonthStr)) {
                    monthIndex = i;
                    break;
                }
            }
        }
        setSecondWheelItems(months, monthIndex);

        // The day count comes from the initial year and month, not from wheel positions. For
        // example, month "02" in a year divisible by 4 but not by 100 gives 29 items.
        int days = daysInMonth(Integer.valueOf(this.initialYear), Integer.valueOf(this.initialMonth));
        for (int i = 1; i <= days; i++)
            this.days.add(i + "日");
        if (StringUtils.isNotEmpty(this.initialDay)) {
            String initDayStr = Integer.valueOf(this.initialDay) + "日";
            for (int i = 0; i < this.days.size(); i++) {
                if (this.days.get(i).equals(initDayStr)) {
                    dayIndex = i;
                    break;
                }
            }
        }
        setThirdWheelItems(this.days, dayIndex);

        for (int i = 0; i < 24; i++)
            hours.add(i + "时");
        if (StringUtils.isNotEmpty(this.initialHour)) {
            String initHourStr = Integer.valueOf(this.initialHour) + "时";
            for (int i = 0; i < hours.size(); i++) {
                if (hours.get(i).equals(initHourStr)) {
                    hourIndex = i;
                    break;
                }
            }
        } else hourIndex = 0;
        setFourthWheelItems(hours, hourIndex);

        for (int i = 0; i < 60; i++) {
            minutes.add(i + "分");
            seconds.add(i + "秒");
        }
        if (StringUtils.isNotEmpty(this.initialMinute)) {
            String initMinuteStr = Integer.valueOf(this.initialMinute) + "分";
            for (int i = 0; i < minutes.size(); i++) {
                if (minutes.get(i).equals(initMinuteStr)) {
                    minuteIndex = i;
                    break;
                }
            }
        } else minuteIndex = 0;
        setFifthWheelItems(minutes, minuteIndex);

        if (StringUtils.isNotEmpty(this.initialSecond)) {
            String initSecondStr = Integer.valueOf(this.initialSecond) + "秒";
            for (int i = 0; i < seconds.size(); i++) {
                if (seconds.get(i).equals(initSecondStr)) {
                    secondIndex = i;
                    break;
                }
            }
        } else secondIndex = 0;
        setSixthWheelItems(seconds, secondIndex);
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSelected(String year, String month, String day, String hour, String minute, String second);
    }

    public void setConfirmCallback(OnDateTimeSetListener callback) {
        this.listener = callback;
    }

    /**
     * Returns 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for months 4, 6, 9 and 11. February
     * gets 29 when year % 4 == 0 and year % 100 != 0, otherwise 28. Any month outside 1–12 keeps
     * the starting value of 30.
     */
    public int daysInMonth(int year, int month) {
        boolean isLeapYear = year % 4 == 0 && year % 100 != 0;
        int maxDays = 30;
        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDays = 31;
                    break;
                case 2:
                    maxDays = isLeapYear ? 29 : 28;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDays = 30;
                    break;
                default:
                    break;
            }
        }
        return maxDays;
    }

    /**
     * Current day of month as two digits, e.g. "05"; this is the fallback initial day.
     */
    public String prepareLayout() {
        return new SimpleDateFormat("dd").format(currentDate);
    }

    /**
     * Two-digit 24-hour hour of the captured instant, e.g. "09".
     */
    public String defaultHour() {
        return new SimpleDateFormat("HH").format(currentDate);
    }

    public String defaultMinute() {
        return new SimpleDateFormat("mm").format(currentDate);
    }

    /**
     * Two-digit month, e.g. "03"; it is parsed with Integer.valueOf before being matched to wheel
     * items.
     */
    public String defaultMonth() {
        return new SimpleDateFormat("MM").format(currentDate);
    }

    /**
     * Runs inside the constructor, so DateTimeConfirmListener is installed first. A caller's own
     * setConfirmCallback after construction replaces it.
     */
    public void registerListeners() {
        setWheelChangeCallback(new PickerChangingHandler(this));
        setWheelScrollCallback(new PickerScrollHandler(this));
        setConfirmCallback(new DateTimeConfirmListener(this));
    }
}
