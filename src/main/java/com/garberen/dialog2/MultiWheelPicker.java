/*
 * Builds an action-sheet dialog holding six text wheels, of which the constructor makes the first
 * wheelCount visible; callers then fill wheels through the set...WheelItems methods, each of which
 * creates a CalendarTextAdapter and stores it in a public field. Every wheel gets its own change
 * and scroll listener objects, which pass events with a per-wheel tag to the optional
 * WheelChangeCallback and WheelScrollCallback. The picker keeps no selected values itself: callers
 * read them with selectItem, which also enlarges the chosen text.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

public class MultiWheelPicker {
    //滚轮
	private WheelView firstWheel; 
	private WheelView fourthWheel;
	private WheelView fifthWheel;
	private WheelView sixthWheel;
	private WheelView thirdWheel;
	private WheelView secondWheel;
	//界面
	private Context context;
	private Dialog dialog;
	//文字大小
	private int selectedTextSize = 24;
	/**
	 * Sizes are handed to each adapter when a wheel is filled and reused by updateTextSizes on
	 * every resize.
	 */
	private int normalTextSize = 14;
	//回调接口
	DialogClickCallback confirmCallback;
	/**
	 * Package-private so the listener classes in this package can read it at event time; null
	 * means events are dropped.
	 */
	WheelChangeCallback wheelChangeCallback;
	WheelScrollCallback wheelScrollCallback;
	/**
	 * Only read in bindViews during construction, so changing it afterwards shows or hides
	 * nothing.
	 */
	private int wheelCount;//显示的滚轮数量
	//滚轮适配器,文字信息处理
	public CalendarTextAdapter firstAdapter;
	/**
	 * Each adapter field stays null until its set...WheelItems call, and each such call replaces
	 * it with a new adapter.
	 */
	public CalendarTextAdapter fourthAdapter;
	public CalendarTextAdapter fifthAdapter;
	public CalendarTextAdapter sixthAdapter;
	public CalendarTextAdapter thirdAdapter;
	public CalendarTextAdapter secondAdapter;


	/*
	* context: 上下文
	* wheelCount: 显示的滚轮数量
	* title：文字标题
	* */
    public MultiWheelPicker(Context context, int wheelCount, String title) {
        this.context = context;
        this.wheelCount = wheelCount;
        //生成滚轮视图
        View layout = View.inflate(context, R.layout.calendar_year_month_day_time, null);
        // Wheels are looked up and given listeners before the dialog is built; since the listeners
        // read the callback fields on each event, callbacks may be set after construction.
        bindViews(layout); 
        prepareLayout();
        
        //显示形式
		ActionSheetBuilder builder = new ActionSheetBuilder(context);
		builder.setCustomView(layout);
		builder.setPositiveButton("返回", null);
		// Only the negative button gets a handler, bound to this picker; the positive button is
		// given no listener.
		builder.setNegativeButton("确定", new DialogClickForwarder(this));
		builder.setTitle(title);
		// The dialog is created once; show() reuses it, so wheels filled after construction appear
		// in the same dialog.
		dialog = builder.create();
    }
    ///设置滚轮界面
    private void bindViews(View view) {
        // Results are cast with no null check, and listeners are attached to all six below, so the
        // layout must contain all six wheel ids even when fewer wheels are shown.
        this.firstWheel = ((WheelView) view.findViewById(R.id.wheel_first));
        this.secondWheel = ((WheelView) view.findViewById(R.id.wheel_second));
        this.thirdWheel = ((WheelView) view.findViewById(R.id.wheel_third));
        this.fourthWheel = ((WheelView) view.findViewById(R.id.wheel_fourth));
        this.fifthWheel = ((WheelView) view.findViewById(R.id.wheel_fifth));
        this.sixthWheel = ((WheelView) view.findViewById(R.id.wheel_sixth));
        
        // Only sets wheels visible: wheels beyond wheelCount keep the layout's own visibility, and
        // a count outside 1 to 6 matches no case. Example: wheelCount 3 makes the first, second
        // and third wheel visible.
        switch (wheelCount) {
	        case 5: { 
	            firstWheel.setVisibility(View.VISIBLE);
	            secondWheel.setVisibility(View.VISIBLE);
	            thirdWheel.setVisibility(View.VISIBLE);
	            fourthWheel.setVisibility(View.VISIBLE);
	            fifthWheel.setVisibility(View.VISIBLE);
	            break;
	        }
	        case 6: { 
	            firstWheel.setVisibility(View.VISIBLE);
	            secondWheel.setVisibility(View.VISIBLE);
	            thirdWheel.setVisibility(View.VISIBLE);
	            fourthWheel.setVisibility(View.VISIBLE);
	            fifthWheel.setVisibility(View.VISIBLE);
	            sixthWheel.setVisibility(View.VISIBLE);
	            break;
	        }
	        case 3: {
	            firstWheel.setVisibility(View.VISIBLE);
	            secondWheel.setVisibility(View.VISIBLE);
	            thirdWheel.setVisibility(View.VISIBLE);
	            break;
	        }
	        case 4: { 
	            firstWheel.setVisibility(View.VISIBLE);
	            secondWheel.setVisibility(View.VISIBLE);
	            thirdWheel.setVisibility(View.VISIBLE);
	            fourthWheel.setVisibility(View.VISIBLE);
	            break;
	        }
	        case 2: {
	            firstWheel.setVisibility(View.VISIBLE);
	            secondWheel.setVisibility(View.VISIBLE);
	            break;
	        }
	        case 1: {
	            firstWheel.setVisibility(View.VISIBLE);
	            break;
	        }
        }
        //绑定变化事件
        firstWheel.addChangingListener(new FirstWheelChangeForwarder(this));
        firstWheel.addScrollingListener(new FirstWheelScrollForwarder(this));      
        secondWheel.addChangingListener(new SecondWheelChangeForwarder(this));
        secondWheel.addScrollingListener(new SecondWheelScrollForwarder(this));
        thirdWheel.addChangingListener(new ThirdWheelChangeForwarder(this));
        // Among the listeners shown, the third wheel's scroll listener reports tag 87 and both
        // fourth-wheel listeners report 88.
        thirdWheel.addScrollingListener(new ThirdWheelScrollListener(this));
        fourthWheel.addChangingListener(new FourthWheelChangeListener(this));
        fourthWheel.addScrollingListener(new FourthWheelScrollListener(this));
        fifthWheel.addChangingListener(new ForwardingWheelChangedListener(this));
        fifthWheel.addScrollingListener(new FifthWheelScrollForwarder(this));  
        sixthWheel.addChangingListener(new SixthWheelChangeForwarder(this));
        sixthWheel.addScrollingListener(new SixthWheelScrollForwarder(this));
    }
    //数据准备
    private void prepareLayout() {
	
	}
    //选择一项
    public String selectItem(CalendarTextAdapter adapter,WheelView firstWheel){
    	// The parameter firstWheel shadows the field, so any wheel may be passed, but it must be
    	// the one showing this adapter, since its current index is looked up there.
    	String  firstText = (String) adapter.getItemText(firstWheel.getCurrentItem());// 被点击的值
    	updateTextSizes(firstText, adapter);//给点击对象加大
    	return firstText;
    }
    
    //展示界面
    public void show() {
        // The isShowing check makes repeated calls while the dialog is open do nothing.
        if ((dialog != null) && (!dialog.isShowing())) {
            dialog.show();
        }
    }
    /**
     * Affects wheels filled after this call and later updateTextSizes runs; adapters already built
     * keep the sizes they were given.
     */
    public void setTextSizes(int select, int normal) {
        selectedTextSize = select;
        normalTextSize = normal;
    }
    //设置确定之后的回调
    public void setConfirmCallback(DialogClickCallback callback) {
        confirmCallback = callback;
    }
    //设置监听滚轮变化符合的回调
    public void setWheelChangeCallback(WheelChangeCallback callback) {
        // May be set or cleared with null at any time; listeners check the field on every event.
        wheelChangeCallback = callback; 
    }
    //设置监听用户滚动滚轮时的回调
    public void setWheelScrollCallback(WheelScrollCallback callback) {
        wheelScrollCallback = callback;
    }
    //给点击对象加大
    public void updateTextSizes(String str, CalendarTextAdapter adapter) {
        // Sizes every view returned by getTestViews by exact text match, so each must be a
        // TextView and str must be non-null; duplicate texts all become large. Example: str "B"
        // over views A, B, C gives B selectedTextSize (24 by default) and A and C normalTextSize
        // (14).
        ArrayList<View> localArrayList = adapter.getTestViews();
        int size = localArrayList.size();
        for (int i = 0; i < size; i++) {
        	TextView localView = (TextView) localArrayList.get(i);
            if (str.equals(localView.getText().toString())) {
                localView.setTextSize(this.selectedTextSize);
            } else {
                localView.setTextSize(this.normalTextSize);
            }
        }
    }
    
    //设置界面参数
    public void setFirstWheelItems(ArrayList localArrayList, int i) {
        // Index i serves both as the adapter's selected index and as the wheel's current item,
        // with five rows visible; the other set...WheelItems methods repeat these steps for their
        // own wheel.
        firstAdapter = new CalendarTextAdapter(context, localArrayList, i, this.selectedTextSize, this.normalTextSize); 
        firstWheel.setVisibleItems(5);
        firstWheel.setViewAdapter(firstAdapter);
        firstWheel.setCurrentItem(i);
    }
    
    public void setSecondWheelItems(ArrayList localArrayList, int i) {
        secondAdapter = new CalendarTextAdapter(context, localArrayList, i, this.selectedTextSize, this.normalTextSize);
        secondWheel.setVisibleItems(5);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(i);
    }
    
    public void setThirdWheelItems(ArrayList localArrayList, int i) {
        thirdAdapter = new CalendarTextAdapter(context, localArrayList, i, this.selectedTextSize, this.normalTextSize);
        thirdWheel.setVisibleItems(5);
        thirdWheel.setViewAdapter(thirdAdapter);
        thirdWheel.setCurrentItem(i);
    }
    
    public void setFourthWheelItems(ArrayList localArrayList, int i) {
        fourthAdapter = new CalendarTextAdapter(context, localArrayList, i, this.selectedTextSize, this.normalTextSize);
        fourthWheel.setVisibleItems(5);
        fourthWheel.setViewAdapter(fourthAdapter);
        fourthWheel.setCurrentItem(i);
    }
    
    public void setFifthWheelItems(ArrayList localArrayList, int i) {
        fifthAdapter = new CalendarTextAdapter(this.context, localArrayList, i, this.selectedTextSize, this.normalTextSize);
        fifthWheel.setVisibleItems(5);
        fifthWheel.setViewAdapter(fifthAdapter);
        fifthWheel.setCurrentItem(i);
    }
    
    public void setSixthWheelItems(ArrayList localArrayList, int i) {
        sixthAdapter = new CalendarTextAdapter(this.context, localArrayList, i, this.selectedTextSize, this.normalTextSize);
        sixthWheel.setVisibleItems(5);
        sixthWheel.setViewAdapter(sixthAdapter);
        sixthWheel.setCurrentItem(i);
    }
    //回调
    public interface DialogClickCallback {
        void onClick(DialogInterface dialog, int which);
    }
    public interface WheelChangeCallback {
        /**
         * wheelIndex is the tag chosen by the forwarding listener, such as 87 or 88, not a
         * zero-based wheel position.
         */
        void onWheelChanged(WheelView wheel, int oldIndex, int newIndex, int wheelIndex);
    }
    public interface WheelScrollCallback {
        /**
         * Start and finish arrive through separate methods, each carrying the tag of the wheel
         * that scrolled.
         */
        void onScrollFinished(WheelView wheel, int wheelIndex);

        void onScrollStarted(WheelView wheel, int wheelIndex);
    }
}
