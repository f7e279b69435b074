/*
 * Edits the receiver's delivery address: attach requests the saved address, and loadCallback fills
 * the fields and keeps a copy of each value as the original. The region is chosen through
 * AddressPicker and held in province and city rather than read back from the text view. save
 * validates the fields in order and posts the update, and saveCallback closes the screen on
 * success. Back presses go through confirmDiscard, which compares the fields with the originals
 * via hasChanges.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupReceiverInfoBean;
import com.garberen.dialog2.AddressPicker;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.DialogHelper;
import com.garberen.util.PhoneUtil;
import com.garberen.util.StringUtils;

public class GroupEditAddressActivity extends BaseActivityTwo implements View.OnClickListener {

    /**
     * Current region choice, set by the load reply and by the picker; save and hasChanges read
     * these, not regionText.
     */
    String province = "";
    String city = "";
    /**
     * Values as loaded from the server; they stay empty strings until a reply with data arrives.
     */
    String originalName = "";
    String originalPhone = "";
    String originalProvince = "";
    String originalCity = "";
    String originalAddress = "";

    EditText nameEdit;

    EditText phoneEdit;

    TextView regionText;

    EditText addressEdit;

    @Override
    public int getLayout() {
        return R.layout.activity_group_edit_address;
    }

    @Override
    public void attach(Context context) {
        // The load runs while the user may already be typing; when the reply arrives, it
        // overwrites the fields with the saved values.
        FocusApi.groupGetReceiverAddr(loadCallback);
    }

    @Override
    public void initView(View view) {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });

        nameEdit = (EditText) view.findViewById(R.id.group_edit_address_name);
        phoneEdit = (EditText) view.findViewById(R.id.group_edit_address_phone);
        regionText = (TextView) view.findViewById(R.id.group_edit_address_region);
        addressEdit = (EditText) view.findViewById(R.id.group_edit_address_addr);
    }

    // True when any field differs from the address loaded from the server.
    public boolean hasChanges() {
        String name = ActivityNavigator.getText(nameEdit);
        if (!originalName.equals(name)) {
            return true;
        }
        String phone = ActivityNavigator.getText(phoneEdit);
        if (!originalPhone.equals(phone)) {
            return true;
        }
        // Region is compared through the fields, so picking the same province and city again
        // counts as no change.
        if (!originalProvince.equals(province) || !originalCity.equals(city)) {
            return true;
        }
        String address = ActivityNavigator.getText(addressEdit);
        if (!originalAddress.equals(address)) {
            return true;
        }
        return false;
    }

    /**
     * Finishes right away when nothing differs from the loaded address; otherwise it asks first.
     */
    public void confirmDiscard() {
        if (hasChanges()) {
            DialogHelper.showChoiceDialog(getActivity(), "是否放弃编辑", "", "", "", new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 8 is the confirm button; 7 (cancel) keeps editing.
                    if (msg.what == 8) {
                        finish();
                    }
                    return false;
                }
            }));
        } else {
            finish();
        }
    }

    /**
     * Validates in order (name, phone present, phone format via PhoneUtil, region, address) and
     * toasts the first failure. The region check fails only when both province and city are empty,
     * so a value in either one passes. After sending, the screen stays open until saveCallback
     * closes it.
     */
    public void save() {
        String name = ActivityNavigator.getText(nameEdit);
        if (!StringUtils.isNotEmpty(name)) {
            showToast("请填写收货人姓名");
            return;
        }
        String phone = ActivityNavigator.getText(phoneEdit);
        if (!StringUtils.isNotEmpty(phone)) {
            showToast("请填写收货人手机号码");
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            showToast("请填写正确的手机号码");
            return;
        }
        if (!StringUtils.isNotEmpty(province) && !StringUtils.isNotEmpty(city)) {
            showToast("请选择省市");
            return;
        }
        String address = ActivityNavigator.getText(addressEdit);
        if (!StringUtils.isNotEmpty(address)) {
            showToast("请填写收货人详细地址");
            return;
        }
        FocusApi.groupUpdateReceiverAddr(
                name, phone, province, city, address, saveCallback
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_edit_address_btn:
                save();
                break;
            case R.id.group_edit_address_region_layout:
                // The picker opens at the current region, which the load reply may already have
                // set.
                AddressPicker addressPicker = new AddressPicker(getActivity(), province, city);
                addressPicker.show();
                addressPicker.setCallback(new AddressPicker.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city) {
                        // The city is stored exactly as picked, with no characters removed.
                        regionText.setText(province + city);
                        GroupEditAddressActivity.this.province = province;
                        GroupEditAddressActivity.this.city = city;
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it shares the discard confirmation with the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    private final BaseCallback<GroupReceiverInfoBean> loadCallback = new BaseCallback<GroupReceiverInfoBean>() {
        @Override
        protected Class<GroupReceiverInfoBean> getTargetClass() {
            return GroupReceiverInfoBean.class;
        }

        // Sets each original and its live counterpart to the same value, so hasChanges reports
        // false right after the load. The region text joins province and city with no separator:
        // province P and city C show as PC.
        protected void onSuccess(GroupReceiverInfoBean bean, int code) {
            GroupReceiverInfoBean.GroupReceiverInfoData data = bean.getData();
            if (data != null) {
                originalName = data.getContactname();
                nameEdit.setText(originalName);
                originalPhone = data.getContactmobile();
                phoneEdit.setText(originalPhone);
                originalProvince = data.getProvincedesc();
                province = originalProvince;
                originalCity = data.getCitydesc();
                city = originalCity;
                regionText.setText(originalProvince + originalCity);
                originalAddress = data.getAddress();
                addressEdit.setText(originalAddress);
            }
        }
    };

    private final BaseCallback<GroupReceiverInfoBean> saveCallback = new BaseCallback<GroupReceiverInfoBean>() {
        @Override
        protected Class<GroupReceiverInfoBean> getTargetClass() {
            return GroupReceiverInfoBean.class;
        }

        // Any successful reply closes the screen without reading the body; on failure the screen
        // stays open with the entered values.
        protected void onSuccess(GroupReceiverInfoBean bean, int code) {
            finish();
        }
    };
}
