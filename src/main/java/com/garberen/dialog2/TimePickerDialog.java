/*
 * Bottom-anchored dialog with an hour wheel (00–23) and a minute wheel (00 up to maxMinute) for
 * choosing a notice time. setTime should run before the dialog is shown: it sets the starting
 * position and maxMinute, which onCreate uses to fill the minute list; without it maxMinute stays
 * 0 and only "00" is offered. On confirm the chosen text goes to the OnBirthListener and, for a
 * logged-in user, to the server as a clue request whose listeners show toasts and dismiss. Cancel
 * just dismisses, and onStop cancels requests tagged with this dialog.
 */
package com.garberen.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnBirthListener;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("ViewConstructor")
public class TimePickerDialog extends Dialog implements View.OnClickListener {
    public WheelView hourWheel;
    public WheelView minuteWheel;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private OnBirthListener timeListener;
    private ArrayList<String> hours = new ArrayList();
    /**
     * Highest minute offered; 0 until setTime sets it to 59.
     */
    int maxMinute;
    ArrayList<String> minutes = new ArrayList();
    CalendarTextAdapter hourAdapter;
    CalendarTextAdapter minuteAdapter;
    String hourText;
    String minuteText;
    /**
     * Text sizes for the centred item and for the others, passed to both adapters and applied by
     * highlightSelected.
     */
    int selectedTextSize = 24;
    int textSize = 14;
    Context context;
    /**
     * Starting positions when setTime is not called: hour 10, minute 1.
     */
    int defaultHour = 10;
    private int defaultMinute = 1;
    private boolean timeSelected = false;

    public TimePickerDialog(Context context) {
        super(context, R.style.TimePickerDialogTheme);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    private void sendClue(String uid, String username, String hourString) {
        // uid, username and the hour:minute text are each URI-encoded before being appended to the
        // base URL from ApiUrls.
        StringRequest req = new StringRequest(ApiUrls.clueUserUrl + Uri.encode(uid) + "&username=" + Uri.encode(username) + "&clue=" + Uri.encode(hourString), new ClueResponseListener(this), new ClueErrorListener(this));
        // The tag lets onStop cancel this request if the dialog stops before a reply arrives.
        req.setTag(this);
        VolleyHelper.getInstance().addRequest(req);
    }

    private void bindListeners() {
        hourWheel.addChangingListener(new HourChangedListener(this));
        hourWheel.addScrollingListener(new HourScrollListener(this));
        minuteWheel.addChangingListener(new MinuteChangedListener(this));
        minuteWheel.addScrollingListener(new ScrollingFinishedHandler(this));
    }

    public void fillHours() {
        for (int i = 0; i < 24; ++i) {
            // Single digits are zero-padded so every label has two characters: 5 becomes "05".
            if (i < 10) {
                hours.add("0" + i + "");
            } else {
                hours.add(i + "");
            }
        }
    }

    public void fillMinutes(int maxNum) {
        // Cleared first so that refilling with a new maximum replaces the list; maxNum is
        // inclusive, so 59 gives 60 entries.
        minutes.clear();

        for (int i = 0; i <= maxNum; ++i) {
            if (i < 10) {
                minutes.add("0" + i + "");
            } else {
                minutes.add(i + "");
            }
        }
    }

    public void setTime(int hour, int minute) {
        hourText = "" + hour;
        minuteText = "" + minute;
        timeSelected = true;

        defaultHour = hour;
        defaultMinute = minute;

        maxMinute = 59;
    }

    public void setOnBirthListener(OnBirthListener listener) {
        timeListener = listener;
    }

    /**
     * Matching is by text, so each view whose text equals selectedText is enlarged and every other
     * view gets the normal size.
     */
    public void highlightSelected(String selectedText, CalendarTextAdapter adapter) {
        Iterator iterator = adapter.getTestViews().iterator();
        while (iterator.hasNext()) {
            View wheel = (View) iterator.next();
            TextView tv = (TextView) wheel;
            tv.setTextSize(selectedText.equals(tv.getText().toString()) ? (float) selectedTextSize : (float) textSize);
        }
    }

    /**
     * Returns the minute itself for 0..59 and 60 for any other value, including negatives, because
     * the counter runs to the end of the loop.
     */
    public int indexOfMinute(int minute) {
        int i = 0;
        for (int j = 0; j < 60; ++j) {
            if (minute == j) {
                return i;
            }

            ++i;
        }

        return i;
    }

    /**
     * Same mapping for hours: 0..23 return themselves and any other value returns 24.
     */
    public int indexOfHour(int hour) {
        int i = 0;
        for (int j = 0; j < 24; ++j) {
            if (j == hour) {
                return i;
            }

            ++i;
        }

        return i;
    }

    public void onClick(View v) {
        if (v == confirmButton) {
            // Without a listener, confirm does nothing and the dialog stays open.
            if (timeListener != null) {
                // Only the exact text "0" is padded; another single digit such as "7" is passed as
                // it stands.
                if (hourText.equals("0")) {
                    hourText = "00";
                }

                if (minuteText.equals("0")) {
                    minuteText = "00";
                }

                // When logged in, this branch does not dismiss; ClueResponseListener dismisses once
                // the server reply carries "clue".
                timeListener.onClick(hourText, minuteText, null);

                // The clue text joins hour and minute with a colon: "08" and "30" give "08:30".
                if (BaseApplication.getInstance().isLoggedIn()) {
                    PersonBean p = FocusApi.getPerson();
                    sendClue(p.getUid(), p.getUsername(), hourText + ":" + minuteText);
                } else {
                    dismiss();
                }
            }
        } else {
            // Any click other than confirm, which here means cancel, dismisses.
            dismiss();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // requestFeature has to come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.time_picker_dialog);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.TimePickerDialogAnim;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height and anchored to the bottom, with zero decor padding so the
        // layout reaches the screen edges.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        cancelButton = this.findViewById(R.id.cancel);
        confirmButton = this.findViewById(R.id.submit);
        titleView = this.findViewById(R.id.title);
        titleView.setText(context.getResources().getString(R.string.me_setting_Notice_time));
        // The hour and minute wheels are the layout's year and day views.
        hourWheel = findViewById(R.id.year);
        minuteWheel = findViewById(R.id.day);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.fillHours();
        // The adapter gets the starting index for its initial highlight, and the wheel is moved to
        // the same index, so both agree on the first item shown.
        hourAdapter = new CalendarTextAdapter(context, hours, indexOfHour(defaultHour), selectedTextSize, textSize);
        hourWheel.setVisibleItems(5);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(this.indexOfHour(defaultHour));
        // maxMinute has to be set by this point: it is 59 after setTime and 0 otherwise.
        this.fillMinutes(maxMinute);
        minuteAdapter = new CalendarTextAdapter(context, minutes, indexOfMinute(defaultMinute), selectedTextSize, textSize);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(indexOfMinute(defaultMinute));
        // Bound last, after both wheels have adapters and positions, so that setting the starting
        // items does not reach the listeners.
        bindListeners();
    }

    public void onStop() {
        super.onStop();
        // Cancels pending requests tagged in sendClue, so no reply listener acts on the dialog
        // after it has stopped.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}
