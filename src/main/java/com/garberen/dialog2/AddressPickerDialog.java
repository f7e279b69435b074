/*
 * Bottom-sheet dialog with a single wheel listing the strings of R.array.interests; when confirm
 * is tapped it reports the chosen entry through an OnAddressCListener. The list is loaded and the
 * wheel built in onCreate, so setSelectedProvince must be called before the dialog is first shown
 * if it is to move the wheel's start position. The two wheel listener classes write back into
 * selectedProvince and restyle the adapter's views, which is why adapter and selectedProvince are
 * package-visible. The constructor casts the context, so it must be an Activity.
 */
package com.garberen.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnAddressCListener;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

/**
 * Bottom sheet with one wheel, the profile's interest list (R.array.interests, which the profile
 * screen and InterestPickListener read too). Confirm reports selectedProvince.
 */
@SuppressLint("ViewConstructor")
public class AddressPickerDialog extends Dialog implements
		View.OnClickListener {

    private  Context context;
	private TextView cancelButton;
	private TextView confirmButton;
	private TextView titleView;
	public WheelView wheelView;
	/**
	 * Package-private so the wheel listener classes can read it.
	 */
	CalendarTextAdapter adapter;
    private  String[] provinces;

	private ArrayList<String> items = new ArrayList<>();
    private int selectedTextSize = 24;
	private int textSize = 14;
	/**
	 * The value reported on confirm. It starts at the default string and is overwritten by
	 * setSelectedProvince, by each wheel change, and by indexOfProvince when its lookup fails.
	 */
	String selectedProvince= "四川";//默认四川
	
	private OnAddressCListener addressListener;

	public AddressPickerDialog(Context context) {
		super(context, R.style.ActionSheet);
        setOwnerActivity((Activity) context);
        this.context = context;
    }


	/**
	 * Linear search through items that returns the first matching index. When nothing matches,
	 * including before fillItems has run, it returns 22 and resets selectedProvince to the
	 * default, so confirming without scrolling then reports that default.
	 */
	public int indexOfProvince(String province) {
		int selectedPosition = 22;//默认选中四川
        for (int i = 0, l = items.size(); i < l; i++) {
            if(province.equals(items.get(i))){
                return selectedPosition = i;
            }
        }
		selectedProvince = "四川";//默认四川
		return selectedPosition;
	}

	/**
	 * Appends every entry of provinces to items without clearing first, so a second call would
	 * duplicate the list; provinces must already be loaded.
	 */
	public void fillItems() {
        for (int i = 0, l = provinces.length;i<l; i++) {
            items.add(provinces[i]);
        }
	}

	public void setAddressListener(OnAddressCListener addressListener) {
		this.addressListener = addressListener;
	}

	/**
	 * Sets selectedTextSize on every adapter view whose text equals title and textSize on all
	 * others. If several views share that text, each of them is enlarged.
	 */
	@SuppressWarnings("unchecked")
	public void updateTextStyles(String title, CalendarTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int itemsSize = arrayList.size();
		for (int i = 0; i < itemsSize; i++) {
			TextView textView = (TextView) arrayList.get(i);
			String string = textView.getText().toString();
			if (title.equals(string)) {
				textView.setTextSize(selectedTextSize);
			} else {
				textView.setTextSize(textSize);
			}
		}

	}

	public void setSelectedProvince(String selectedProvince) {
		// Null or empty input is ignored, keeping the previous value.
		if(selectedProvince!=null&&selectedProvince.length()>0){
			this.selectedProvince = selectedProvince;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button reports a value; any other clicked view just closes the dialog.
		if (v == confirmButton) {
			if (null != addressListener) {
				addressListener.onClick(selectedProvince);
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
		
		setContentView(R.layout.dialog_picker_address);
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
		titleView.setText(context.getResources().getString(R.string.metab_picker_title_interest));
		wheelView = (WheelView) findViewById(R.id.year);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// The list must be loaded before indexOfProvince runs; otherwise the lookup finds nothing
		// and falls back to index 22.
		provinces = context.getResources().getStringArray(R.array.interests);
		fillItems();

		adapter = new CalendarTextAdapter(context, items,
				indexOfProvince(selectedProvince), selectedTextSize, textSize);
		// Five rows are visible at once. The start index is computed again for setCurrentItem and
		// gives the same result as the one passed to the adapter.
		wheelView.setVisibleItems(5);
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(indexOfProvince(selectedProvince));

		wheelView.addChangingListener(new AddressWheelChangedListener(this));

		wheelView.addScrollingListener(new AddressWheelScrollListener(this));
	}

}
