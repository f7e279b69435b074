/*
 * Screen for creating an activity in a group. The group arrives in the launch intent. Tapping the
 * type, start or end row opens a picker dialog seeded with the current choice, and the picker's
 * confirm listener receives the result. Submit checks the inputs in a fixed order; if all pass, it
 * sends them with FocusApi.groupCreateActivity, whose result goes to createCallback. The back key
 * goes through confirmExit, which asks before leaving only when some input was made.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupCreateActivityBean;
import com.garberen.dialog2.ActivityTypePicker;
import com.garberen.dialog2.DateTimePickerDialog;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.InputUtil;
import com.garberen.util.StringUtils;

public class GroupActivityCreateActivity extends BaseActivityTwo implements View.OnClickListener {
    TextView groupNameView;
    TextView typeView;
    TextView startTimeView;
    TextView endTimeView;
    /**
     * Group read from the "BUNDLE1" extra. It is null when the extra is missing, and submit then
     * sends nothing.
     */
    private GroupBean.GroupDataBean groupData;
    /**
     * Submit passes this value, not startTime, to DateUtils.isRecent.
     */
    long currentTime;
    String typeId;
    String typeName;
    /**
     * Zero means not chosen yet. Submit requires both times to be non-zero and endTime to be
     * greater than startTime.
     */
    long startTime;
    long endTime;
    /**
     * Parts of the current start choice, handed back to the start picker so it opens on them. They
     * are null until something sets them.
     */
    String startYear;
    String startMonth;
    String startDay;
    String startHour;
    String startMinute;
    String startSecond;
    /**
     * Parts of the current end choice, handed back to the end picker in the same way as the start
     * parts.
     */
    String endYear;
    String endMonth;
    String endDay;
    String endHour;
    String endMinute;
    String endSecond;
    /**
     * The "请选择" placeholders mark fields not yet chosen; hasUnsavedChanges compares the
     * views' text with them to detect input.
     */
    private String defaultTypeText = "请选择";
    private String defaultStartText = "请选择";
    private String defaultEndText = "请选择";
    /**
     * Both are sent as strings on submit, and durationHours is multiplied by 1000 first, so 2 is
     * sent as "2000".
     */
    int maxPeople;
    int durationHours;
    private EditText descriptionEdit;
    /**
     * Set by hasUnsavedChanges, which reads the description only when the type, start and end
     * views still show their placeholders.
     */
    private String descriptionText = "";


    @Override
    public void initView(View view) {
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new ActivityCreateClickListener(this));
        this.groupNameView = (TextView) findViewById(R.id.group_activity_rule_text);
        this.typeView = (TextView) findViewById(R.id.group_activity_type_text);
        this.startTimeView = (TextView) findViewById(R.id.group_activity_start_text);
        this.endTimeView = (TextView) findViewById(R.id.group_activity_end_text);
        this.descriptionEdit = (EditText) findViewById(R.id.group_activity_desc_edit);
    }

    @Override
    public void attach(Context context) {
        // The cast gives null when the extra is absent; the submit path checks for that.
        this.groupData = (GroupBean.GroupDataBean) getIntent().getSerializableExtra("BUNDLE1");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Prefixes a single zero when the string is shorter than two characters: "7" gives "07" and ""
     * gives "0", while "12" and "123" stay as they are. A null argument throws.
     */
    public String padTwoDigits(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() < 2) {
            stringBuffer.append("0");
        }
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    /**
     * Returns true at the first field that differs from its empty state, checked in order: type,
     * start, end, then description. Any text other than the placeholder counts as a change,
     * including an empty string.
     */
    public boolean hasUnsavedChanges() {
        String typeText = ActivityNavigator.getText(this.typeView);
        if (!this.defaultTypeText.equals(typeText)) {
            return true;
        }
        String startText = ActivityNavigator.getText(this.startTimeView);
        if (!this.defaultStartText.equals(startText)) {
            return true;
        }
        String endText = ActivityNavigator.getText(this.endTimeView);
        if (!this.defaultEndText.equals(endText)) {
            return true;
        }
        this.descriptionText = ActivityNavigator.getText(this.descriptionEdit);
        if (StringUtils.isNotEmpty(this.descriptionText)) {
            return true;
        }
        return false;
    }

    /**
     * The choice dialog, with its answer handled by ActivityCreateHandler, appears only when there
     * is input; otherwise the screen finishes at once.
     */
    public void confirmExit() {
        if (hasUnsavedChanges()) {
            DialogHelper.showChoiceDialog(getActivity(), "是否放弃本次活动创建？", "", "", "", new ActivityCreateHandler(this));
        } else {
            finish();
        }
    }

    /**
     * A single callback instance serves every create request made from this screen.
     */
    public final BaseCallback<GroupCreateActivityBean> createCallback = new GroupCreateCallback(this);

    @Override
    public int getLayout() {
        return R.layout.activity_group_activity_create;
    }

    @Override
    public void onClick(View view) {
        DateTimePickerDialog dateTimePickerDialog;
        String str;
        // Every case returns, so each click triggers at most one action.
        switch (view.getId()) {
            case R.id.group_hide_keyboard_layout:
                InputUtil.hideSoftInput(getActivity(), this.descriptionEdit);
                return;
            case R.id.group_activity_type_layout:
                // The picker receives the current typeId and typeName, and its confirm listener is
                // attached after show.
                ActivityTypePicker activityTypePicker = new ActivityTypePicker(getActivity(), this.typeId, this.typeName);
                activityTypePicker.show();
                activityTypePicker.setConfirmCallback(new ActivityTypeSelectListener(this));
                return;
            case R.id.group_activity_end_layout:
                // The end picker is seeded with the stored end parts, which are passed as they are
                // even before any end time is chosen.
                dateTimePickerDialog = new DateTimePickerDialog(getActivity(), "结束时间", this.endYear, this.endMonth, this.endDay, this.endHour, this.endMinute, this.endSecond);
                dateTimePickerDialog.show();
                dateTimePickerDialog.setConfirmCallback(new EndTimeSelectListener(this));
                return;
            case R.id.group_activity_start_layout:
                dateTimePickerDialog = new DateTimePickerDialog(getActivity(), "开始时间", this.startYear, this.startMonth, this.startDay, this.startHour, this.startMinute, this.startSecond);
                dateTimePickerDialog.show();
                dateTimePickerDialog.setConfirmCallback(new DateTimeSelectListener(this));
                return;
            case R.id.group_activity_submit:
                // Only the first failing check is shown as a toast, in this order: type, start,
                // end, end after start, recency, description.
                String typeText = ActivityNavigator.getText(this.typeView);
                // An empty type text and the placeholder both count as no type chosen.
                if (!StringUtils.isNotEmpty(typeText) || this.defaultTypeText.equals(typeText)) {
                    str = "请选择活动类型";
                } else if (this.startTime == 0) {
                    str = "请选择活动开始时间";
                } else if (this.endTime == 0) {
                    str = "请选择活动结束时间";
                } else if (this.endTime <= this.startTime) {
                    str = "活动结束时间不能早于活动开始时间";
                } else if (!DateUtils.isRecent(this.currentTime)) {
                    str = "活动开始时间不能早于当前时间";
                } else {
                    String description = ActivityNavigator.getText(this.descriptionEdit);
                    if (StringUtils.isNotEmpty(description)) {
                        // When groupData is null the request is skipped and no toast is shown.
                        if (this.groupData != null) {
                            FocusApi.groupCreateActivity(this.groupData.getGroupid(), maxPeople + "", (durationHours * 1000) + "", startTime + "", endTime + "", description, this.createCallback);
                        }
                        return;
                    }
                    str = "请填写活动介绍";
                }
                showToast(str);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back goes through confirmExit, and returning true consumes the event.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        confirmExit();
        return true;
    }
}
