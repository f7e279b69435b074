/*
 * Receives the choice from the activity type picker, copies its four values into the creating
 * screen's fields, and refreshes two views from them.
 */
package com.garberen.activity.group;

import com.garberen.dialog2.ActivityTypePicker;

class ActivityTypeSelectListener implements ActivityTypePicker.ConfirmListener {
    final GroupActivityCreateActivity host;

    ActivityTypeSelectListener(GroupActivityCreateActivity holder) {
        this.host = holder;
    }

    public void onConfirm(int maxPeople, String id, int durationHours, String typeName) {
        this.host.maxPeople = maxPeople;
        this.host.typeId = id;
        this.host.durationHours = durationHours;
        this.host.typeName = typeName;
        // The shown label joins the type name and the id with no separator.
        this.host.typeView.setText(this.host.typeName + this.host.typeId);
        // maxPeople selects which rule text goes into groupNameView. Values outside 0 to 3 leave
        // the previous text in place.
        switch (this.host.maxPeople) {
            case 0:
                this.host.groupNameView.setText("活动时间内，完成规定里程，用时最少者获胜。可多次参与，系统会选择速度最快的一条数据作为结算数据。");
                break;
            case 1:
                this.host.groupNameView.setText("活动时间内，累计里程最高者获胜");
                break;
            case 2:
                this.host.groupNameView.setText("活动时间内，累计卡路里最高者获胜");
                break;
            case 3:
                this.host.groupNameView.setText("活动时间内，累计步数最高者获胜");
                break;
        }
    }
}
