/*
 * Shows a bottom dialog with year, month and day wheels for picking a date no later than today,
 * and reports the choice as strings on confirm. The selection lives in shared fields: the int
 * year, month and day set where the wheels start, and selectedYear, selectedMonth and selectedDay
 * are what the listener receives. yearIndex and monthIndex also recompute monthCount and dayCount.
 * onCreate and the year and month change listeners depend on that before they refill the month and
 * day lists. setSelectedDate must run before the dialog is first shown, because onCreate reads
 * those fields only once.
 */
package com.garberen.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnBirthListener;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ViewConstructor")
public class DatePickerDialog extends Dialog implements View.OnClickListener {

	private TextView confirmButton;
	private TextView cancelButton;
	private TextView titleView;
	private OnBirthListener birthListener;
	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;
	/**
	 * Years are stored newest first, from the current year down to 1900, so index 0 is the current
	 * year.
	 */
	private ArrayList<String> years = new ArrayList<>();
	ArrayList<String> months = new ArrayList<>();
	ArrayList<String> days = new ArrayList<>();
	CalendarTextAdapter yearAdapter;
	CalendarTextAdapter monthAdapter;
	CalendarTextAdapter dayAdapter;
	/**
	 * month and day are 1-based; onCreate replaces these defaults through resetToToday unless
	 * setSelectedDate ran first.
	 */
	int year = currentYear();
	private int month = 1;
	private int day = 1;
	/**
	 * dayCount is written by updateDayCount and monthCount by setSelectedDate and yearIndex; the
	 * code that fills the month and day lists reads them afterwards.
	 */
	int dayCount;
	int monthCount;
	String selectedYear;
	String selectedMonth;
	String selectedDay;
	Context context;

	/**
	 * Passed to TextView.setTextSize, so these are scaled pixels: the selected item is drawn at 24
	 * and the others at 14.
	 */
	int selectedTextSize = 24;
	int textSize = 14;

	/**
	 * Set by setSelectedDate so that onCreate keeps a caller's date instead of resetting to today.
	 */
	private boolean dateSet = false;

	public DatePickerDialog(Context context) {
		super(context, R.style.full_screen_dialog);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);
		this.context = context;
	}

	public int currentYear(){
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.YEAR);
	}

	public int currentMonth(){
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so one is added to match the 1-based months used here.
		return today.get(Calendar.MONTH)+1;
	}

	public int currentDay(){
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.DAY_OF_MONTH);
	}

	public void resetToToday() {
		setSelectedDate(currentYear(),currentMonth(),currentDay());
	}

	/**
	 * Also fixes the wheel sizes: for the current year only months up to the current one are
	 * offered (current month 5 gives monthCount 5), any other year gets 12, and dayCount comes
	 * from updateDayCount.
	 */
	public void setSelectedDate(int year,int month,int day){
		selectedYear = year + "";
		selectedMonth = month + "";
		selectedDay = day + "";
		dateSet = true;
		this.year = year;
		this.month = month;
		this.day = day;
		monthCount = (this.year == currentYear()) ? currentMonth() : 12;
		updateDayCount(year, month);
	}

	public void setBirthListener(OnBirthListener birthListener) {
		this.birthListener = birthListener;
	}

	/**
	 * Returns the position of year in the newest-first list, which is the current year minus year,
	 * and also sets monthCount for that year. A year outside the list's range returns the list
	 * size, one past the last index.
	 */
	public int yearIndex(int year) {
		monthCount = (year == currentYear()) ? currentMonth() : 12;
		int counter = 0;
		for (int i = currentYear(); i > 1899; i--) {
			if (i == year)
				return counter;
			counter++;
		}
		return counter;
	}

	public void populateYears() {
		for (int i = currentYear(); i > 1899; i--) {
			years.add(i+"");
		}
	}

	/**
	 * Clears the list first, so refilling after a year change replaces the old months instead of
	 * appending to them.
	 */
	public void populateMonths(int monthTotal) {
		months.clear();
		for (int i = 1; i <= monthTotal; i++) {
			months.add(i+"");
		}
	}

	/**
	 * Also recomputes dayCount for the stored year and this month. The loop stops before
	 * monthCount, so when month equals monthCount it falls through and returns monthCount minus 1;
	 * for example, month 12 with monthCount 12 returns 11, still the right position.
	 */
	public int monthIndex(int month) {
		this.updateDayCount(year, month);
		int counter = 0;
		for (int i = 1; i < (monthCount); i++) {
			if (month == i)
				return counter;
			counter++;
		}
		return counter;
	}

	public void populateDays(int count) {
		days.clear();
		for (int i = 1; i <= count; i++) {
			days.add("" + i);
		}
	}

	/**
	 * Sets dayCount to the length of chosenMonth in chosenYear and then caps it at today's day for
	 * the current month. A month outside 1 to 12 matches no case and leaves dayCount as it was.
	 */
	public void updateDayCount(int chosenYear, int chosenMonth) {
		boolean IsLeapYear;
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by
		// 100 but not by 400 gets a 28-day February.
		IsLeapYear = ((chosenYear % 4 == 0 && chosenYear % 100 != 0) || chosenYear % 400 == 0) ? true : false;
		for (int i = 1; i <= 12; i++) {
			switch (chosenMonth) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dayCount = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				dayCount = 30;
				break;
			case 2:
				dayCount = IsLeapYear ? 29 : 28;
				break;
			}
		}
		// in the current month only the days up to today can be chosen
		if (chosenYear == currentYear() && chosenMonth == currentMonth()) {
			dayCount = currentDay();
		}
	}

	/**
	 * Each wheel gets a change listener that updates the selection and a scroll listener that
	 * re-applies the highlight when scrolling ends.
	 */
	private void bindWheelListeners() {
		yearWheel.addChangingListener(new YearWheelChangedListener(this));
		yearWheel.addScrollingListener(new YearWheelScrollListener(this));
		monthWheel.addChangingListener(new MonthWheelChangedListener(this));
		monthWheel.addScrollingListener(new MonthWheelScrollListener(this));
		dayWheel.addChangingListener(new DayWheelChangedListener(this));
		dayWheel.addScrollingListener(new DayWheelScrollListener(this));
	}

	/**
	 * Matches by text: every view from the adapter's getTestViews whose text equals selected grows
	 * to selectedTextSize, and all others go back to textSize.
	 */
	public void highlightSelected(String selected,
			CalendarTextAdapter adapter) {
		ArrayList<View> list = adapter.getTestViews();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TextView tv = (TextView) list.get(i);
			if (selected.equals(tv.getText().toString())) {
				tv.setTextSize(selectedTextSize);
			} else {
				tv.setTextSize(textSize);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm reports the three selected strings before the dialog closes; any other clicked
		// view only closes it.
		if (v == confirmButton) {
			if (null != birthListener) {
				birthListener.onClick(selectedYear, selectedMonth, selectedDay);
			}
		} else {
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		// requestFeature must run before setContentView, or the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_triple_wheel);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.windowAnimations = R.style.bottom_top_dailog_anim;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm_button);
		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText(context.getResources().getString(
				R.string.select_birthday));
		yearWheel = (WheelView) findViewById(R.id.triple_first_wheel);
		monthWheel = (WheelView) findViewById(R.id.triple_second_wheel);
		dayWheel = (WheelView) findViewById(R.id.triple_third_wheel);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Ensures that year, month, day, the selected strings, monthCount and dayCount all hold
		// values before the wheels are built.
		if(!dateSet) resetToToday();

		populateYears();
		// The yearIndex call here also refreshes monthCount for the chosen year, which
		// populateMonths below depends on.
		yearAdapter = new CalendarTextAdapter(context, years,
				yearIndex(year), selectedTextSize, textSize);
		yearWheel.setVisibleItems(5);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(yearIndex(year));

		populateMonths(monthCount);
		// The monthIndex call here also sets dayCount through updateDayCount, which populateDays
		// below reads.
		monthAdapter = new CalendarTextAdapter(context, months,
				monthIndex(month), selectedTextSize, textSize);
		monthWheel.setVisibleItems(5);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(monthIndex(month));

		populateDays(dayCount);
		// The day list starts at 1, so day minus 1 is its position.
		dayAdapter = new CalendarTextAdapter(context, days, (day - 1),
				selectedTextSize, textSize);
		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(day - 1);

		// Listeners are added only after each wheel already holds its initial adapter and item.
		bindWheelListeners();
	}
}
