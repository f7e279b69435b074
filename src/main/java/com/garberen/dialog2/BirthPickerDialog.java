/*
 * Bottom-sheet dialog whose wheel lists heights from 40 to 240 as strings and hands the picked
 * value to an OnBirthListener on confirm. setSelectedHeight stores both the start position and the
 * value reported if the user never scrolls. onCreate then fills the list, builds the adapter and
 * attaches anonymous listeners that track the wheel into selectedValue. The constructor casts the
 * context, so it must be an Activity.
 */
package com.garberen.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnBirthListener;
import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class BirthPickerDialog extends Dialog implements
		View.OnClickListener {

    private Context context;
	private TextView cancelButton;
	private TextView confirmButton;
    private TextView titleView;
	public WheelView wheelView;
    CalendarTextAdapter adapter;

	private ArrayList<String> heights = new ArrayList<>();
	/**
	 * Start height for the wheel; 170 maps to index 130 through indexOfHeight.
	 */
	int selectedHeight = 170;
	/**
	 * Stays null until setSelectedHeight or a wheel change sets it; if neither happens, confirm
	 * passes null.
	 */
	String selectedValue;

	private int selectedTextSize = 24;
	private int textSize = 14;

	
	private OnBirthListener birthListener;

	public BirthPickerDialog(Context context) {
		super(context, R.style.ActionSheet);
        setOwnerActivity((Activity) context);
        this.context = context;
	}


	/**
	 * Change events update selectedValue and restyle the views; scroll-finish events only restyle.
	 * It runs at the end of onCreate, after the adapter exists, since both handlers read it.
	 */
	private void addListeners() {
		// 添加change事件
		wheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
				selectedValue = currentText;
				updateTextStyles(currentText, adapter);
			}
		});		

		// 添加滚动事件
		wheelView.addScrollingListener(new OnWheelScrollListener() {			
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
				updateTextStyles(currentText, adapter);
			}
		});
	}
	
	public void fillHeights() {
		// Adds 201 entries, 40 through 240 inclusive. It appends without clearing, so it should
		// run once.
		for (int i = 40; i < 241; i++) {
			heights.add(i + "");
		}		
	}

	/**
	 * Must be called before the dialog is first shown for the wheel to start at this height.
	 * selectedValue is set too, so confirming without scrolling reports this height.
	 */
	public void setSelectedHeight(int selectedHeight) {
		this.selectedValue = selectedHeight + "";
		this.selectedHeight = selectedHeight;
	}
	
	public void setBirthListener(OnBirthListener birthListener) {
		this.birthListener = birthListener;
	}

	/**
	 * Sets selectedTextSize on each adapter view whose text equals currentText and textSize on the
	 * rest.
	 */
	@SuppressWarnings("unchecked")
	public void updateTextStyles(String currentText, CalendarTextAdapter currentAdapter) {
		ArrayList<View> arrayList = currentAdapter.getTestViews(); 
		TextView textvew = null;
		int itemsSize = arrayList.size();
		for (int i = 0; i < itemsSize; i++) {
			textvew = (TextView) arrayList.get(i);
			String currentText2 = textvew.getText().toString();
			if (currentText.equals(currentText2)) {
				textvew.setTextSize(selectedTextSize);
			} else {
				textvew.setTextSize(textSize);
			}
		}


	}

	/**
	 * Counts j up from 0 as i runs up from 40, so an in-range height gives selectedHeight minus
	 * 40; for example 170 gives 130. An out-of-range height falls through the loop and returns
	 * 201, one past the last index.
	 */
	public int indexOfHeight(int selectedHeight) {
		int j = 0;
		for (int i = 40; i < 241; i++) {
			if (i == selectedHeight) {
				return j;
			}
			j++;
		}
		
		return j;
	}

	@Override
	public void onClick(View v) {
		// Confirm passes only the height string, with null for the other two arguments; any other
		// view just closes the dialog.
		if (v == confirmButton) {
			if (null != birthListener) {
				birthListener.onClick(selectedValue,null,null);
			}
		} else {
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_picker_birth);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.windowAnimations = R.style.ActionSheetAnim;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		
		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		confirmButton = (TextView) findViewById(R.id.txt_confirm);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(context.getResources().getString(R.string.picker_title_birthday));
		wheelView = (WheelView) findViewById(R.id.year);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		fillHeights();
		Log.i("iiiiicurrentYear", selectedHeight + "");

		adapter = new CalendarTextAdapter(context, heights,
				indexOfHeight(selectedHeight), selectedTextSize, textSize);
		wheelView.setVisibleItems(5);
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(indexOfHeight(selectedHeight));

		
		addListeners();
	}

}
