/*
 * Shows a bottom dialog with two number wheels, one listing 30 to 249 and the other 0 to 9. It
 * passes the two chosen values as strings to a ConfirmListener. The selected texts and values are
 * package fields shared with the wheel listeners, which overwrite them as the wheels turn.
 * onCreate builds both wheels from firstSelected and secondSelected, so setSelected must be called
 * before the dialog is first shown to change where the wheels start.
 */
package com.garberen.dialog2;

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
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

public class TimePickerDialog2 extends Dialog implements View.OnClickListener {

	/**
	 * Receives the texts of both wheels at the moment confirm is clicked.
	 */
	public interface ConfirmListener{
		void onConfirm(String firstText,String secondText);
	}

	private TextView confirmButton;
	private TextView cancelButton;
	private TextView titleView;
	private ConfirmListener listener;
	private WheelView firstWheel;
	CalendarTextAdapter firstAdapter;
	String firstText;
	private ArrayList<String> firstValues = new ArrayList<String>();
	/**
	 * The first wheel holds firstStart up to but not including firstEnd, so 220 items; the default
	 * 60 sits at index 30.
	 */
	private int firstStart = 30;
	private int firstEnd = 250;
	int firstSelected = 60;
	private WheelView secondWheel;
	CalendarTextAdapter secondAdapter;
	String secondText;
	private ArrayList<String> secondValues = new ArrayList<String>();
	/**
	 * The second wheel holds 0 through 9, ten items; the default 0 is index 0.
	 */
	private int secondStart = 0;
	private int secondEnd = 10;
	int secondSelected = 0;


	private Context context;
	/**
	 * Passed to TextView.setTextSize, so these are scaled pixels for the selected item and for all
	 * other items.
	 */
	private int selectedTextSize = 24;
	private int textSize = 14;

	public TimePickerDialog2(Context context) {
		super(context, R.style.full_screen_dialog);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);
		this.context = context;
	}

	/**
	 * Returns value minus firstStart when value is in range, so 60 gives 30; a value outside the
	 * range returns 220, the item count, which is one past the last index.
	 */
	int indexOfFirst(int value){
		int counter=0;
		for (int i=firstStart;i<firstEnd;i++){
			if (i==value)
				return counter;
			counter++;
		}
		return counter;
	}

	/**
	 * Fills the value list, installs the adapter, positions the wheel on firstSelected and sets
	 * firstText to match. Listeners are attached last, after the initial item is in place.
	 */
	private void setupFirstWheel() {
		for (int i = firstStart; i < firstEnd; i++) {
			firstValues.add(String.valueOf(i));
		}
		firstAdapter = new CalendarTextAdapter(context, firstValues, indexOfFirst(firstSelected), selectedTextSize, textSize);
		firstWheel.setVisibleItems(5);
		firstWheel.setViewAdapter(firstAdapter);
		firstWheel.setCurrentItem(indexOfFirst(firstSelected));
		firstText = String.valueOf(firstSelected);
		firstWheel.addChangingListener(new FirstWheelChangedListener(this));
		firstWheel.addScrollingListener(new FirstWheelScrollListener(this));
	}

	/**
	 * Enlarges every view from the adapter's getTestViews whose text equals selected, and sets all
	 * the others back to the normal size.
	 */
	void highlightSelected(String selected,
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

	/**
	 * Same rule as indexOfFirst for the second range: value minus secondStart, or 10 when the
	 * value is out of range.
	 */
	final int indexOfSecond(int value){
		int counter=0;
		for (int i=secondStart;i<secondEnd;i++){
			if (i==value)
				return counter;
			counter++;
		}
		return counter;
	}

	private void setupSecondWheel() {
		for (int i = secondStart; i < secondEnd; i++) {
			secondValues.add(String.valueOf(i));
		}
		secondAdapter = new CalendarTextAdapter(context, secondValues, indexOfSecond(secondSelected), selectedTextSize, textSize);
		secondWheel.setVisibleItems(5);
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCurrentItem(indexOfSecond(secondSelected));
		secondText = String.valueOf(secondSelected);
		secondWheel.addChangingListener(new SecondWheelChangedListener(this));
		secondWheel.addScrollingListener(new SecondWheelScrollListener(this));
	}

	/**
	 * Only stores the values; the wheels start at them only if this runs before onCreate, which
	 * reads firstSelected and secondSelected once.
	 */
	public void setSelected(int first,int second) {
		this.firstText = String.valueOf(first);
		this.firstSelected = first;
		this.secondText = String.valueOf(second);
		this.secondSelected = second;
	}

	public void setListener(ConfirmListener listener){
		this.listener = listener;
	}

	/**
	 * firstText and secondText hold the initially selected values until a wheel change assigns them.
	 */
	@Override
	public void onClick(View v) {
		// Confirm passes the current texts to the listener before closing; any other clicked view
		// only closes the dialog.
		if (v == confirmButton) {
			if (null != listener) {
				listener.onConfirm(firstText,secondText);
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
		setContentView(R.layout.dialog_double_wheel);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is pinned to the bottom, fills the width, wraps its content height and uses
		// the bottom_top_dailog_anim animations.
		lp.windowAnimations = R.style.bottom_top_dailog_anim;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		cancelButton = (TextView) findViewById(R.id.dialog_cancel_button);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm_button);
		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText(context.getResources().getString(
				R.string.select_weight));
		firstWheel = (WheelView) findViewById(R.id.dual_first_wheel);
		secondWheel = (WheelView) findViewById(R.id.dual_second_wheel);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The wheels are set up only after the views are found, because both setup methods use
		// firstWheel and secondWheel.
		setupFirstWheel();
		setupSecondWheel();
	}
}
