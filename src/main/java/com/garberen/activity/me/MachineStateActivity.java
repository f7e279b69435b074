/*
 * Shows the connected treadmill's state: total mileage, the speed and incline ranges, and a
 * pointer dial with "x km / 300 km" text for the distance left in a 300 km cycle. onCreate builds
 * the views, copies the BLE state into the labels and a device code, and then runs
 * FetchDistanceTask if the user is signed in and the device is connected. The task posts uid,
 * username and device code. Its reply drives rotatePointer and the distance text, or an input
 * dialog that reports through eventHandler once the cycle is used up. A menu button toggles a
 * drop-down popup under anchorLayout.
 */
package com.garberen.activity.me;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered in ActivityStack from onCreate until onDestroy, and as the
 * View.OnClickListener it handles its own back and menu clicks.
 */
public class MachineStateActivity extends BaseActivity implements View.OnClickListener {
    // Views
    private LinearLayout menuLayout, backLayout;
    private RelativeLayout anchorLayout;
    private ImageView pointerImage, statusImage;
    private TextView valueText, unitText, rangeText, inclineRangeText;
    PopupWindow popupWindow;
    private View popupView;

    /**
     * Package-visible, unlike the other views; onPostExecute writes the remaining-kilometre text
     * here.
     */
    TextView distanceText;

    // Members
    private List<String> speeds = new ArrayList<>();
    /**
     * Created in onCreate before the task can start; doInBackground uses it from the worker
     * thread.
     */
    private HttpHelper requester = null;
    /**
     * Stays null unless updateDeviceInfo sees a ready connection with a non-empty device number
     * and model; while it is null, both the fetch and the dialog are skipped.
     */
    private String deviceCode = null;

    /**
     * Passed to DialogHelper.showInputDialog so that the dialog can report back to this activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler eventHandler = new MachineStateHandler(this);

    /**
     * Initialize views
     */
    private void initViews() {
        // Find views
        backLayout = (LinearLayout) this.findViewById(R.id.layout_back);
        // The back and menu layouts both route clicks to onClick, which tells them apart by view
        // id.
        backLayout.setOnClickListener(this);

        anchorLayout = (RelativeLayout) this.findViewById(R.id.layout_anchor);
        pointerImage = (ImageView) this.findViewById(R.id.iv_pointer);
        statusImage = (ImageView) this.findViewById(R.id.iv_status);

        rangeText = (TextView) this.findViewById(R.id.tv_range);
        inclineRangeText = (TextView) this.findViewById(R.id.tv_battery);
        valueText = (TextView) this.findViewById(R.id.tv_value);
        unitText = (TextView) this.findViewById(R.id.tv_unit);

        distanceText = (TextView) this.findViewById(R.id.text_distance);

        // Set pop-up window
        popupView = this.getLayoutInflater().inflate(R.layout.popup_machind_state, null);
        // Full width and content height. initViews must run before onClick uses popupWindow.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_drop_down));
        // With outside touches enabled, focus set and a background drawable, the popup can be
        // dismissed by touching outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));

        menuLayout = (LinearLayout) this.findViewById(R.id.layout_menu);
        menuLayout.setOnClickListener(this);
    }

    /**
     * Update device info
     */
    private void updateDeviceInfo() {
        // Does nothing unless the BLE service is ready, so the labels keep their layout defaults
        // and deviceCode stays null.
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            // totalMileage is read as a number in tenths, e.g. "1234" shows as "123.4". Text that
            // is not numeric throws NumberFormatException.
            valueText.setText(String.format("%.1f", ((double) Float.valueOf(BleState.totalMileage) / 10.0)) + " " + getResources().getString(R.string.speed_units));
            // Speeds arrive in tenths: minSpeed 8 and maxSpeed 120 show as "0.8 ~ 12.0".
            rangeText.setText((double) BleState.minSpeed / 10 + " ~ " + (double) BleState.maxSpeed / 10 + " " + getResources().getString(R.string.speed_units_per_hour));
            // Incline values are shown as received, e.g. "0 ~ 15%".
            inclineRangeText.setText(BleState.minIncline + " ~ " + BleState.maxIncline + "%");
            if (!BleState.deviceNumber.equals("") && !BleState.treadmillModel.equals("")) {
                Log.i("iiiiiiiSERIAL", BleState.deviceNumber);
                Log.i("iiiiiiiMODEL", BleState.treadmillModel);

                // The code is the device number followed directly by the model, with no separator.
                deviceCode = BleState.deviceNumber + BleState.treadmillModel;
            }

        }
    }

    /**
     * Rotate the pointer image
     */
    protected void rotatePointer(int accumulateMeters) {
        // The dial is split into twelve 1000 m bands, and speeds holds each band's full sweep in
        // degrees as text. Twelve "15" entries are appended on each call before indexing.
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");
        speeds.add("15");


        // Distances of 0 or less, or above 12000, match no branch and leave the pointer at 0
        // degrees.
        float degrees = 0;
        if (accumulateMeters > 0 && accumulateMeters <= 1000) {
            // Within a band the sweep is (metres into the band / 200) * (speed / 5), so a full
            // 1000 m band at speed 15 gives 5 * 3 = 15 degrees.
            degrees = (float) ((accumulateMeters / 200.0) * (Float.parseFloat(speeds.get(0)) / 5));
        } else if (accumulateMeters > 1000 && accumulateMeters <= 2000) {
            // Later bands add the full sweeps of all earlier bands: 1500 m gives (500 / 200) * 3 =
            // 7.5 plus 15, which is 22.5 degrees.
            degrees = (float) (((accumulateMeters - 1000f) / 200.0) * (Float.parseFloat(speeds.get(1)) / 5));
            for (int i = 0; i < 1; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 2000 && accumulateMeters <= 3000) {
            // For example, 2500 m gives 7.5 plus 15 + 15, which is 37.5 degrees.
            degrees = (float) (((accumulateMeters - 2000f) / 200.0) * (Float.parseFloat(speeds.get(2)) / 5));
            for (int i = 0; i < 2; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 3000 && accumulateMeters <= 4000) {
            degrees = (float) (((accumulateMeters - 3000f) / 200.0) * (Float.parseFloat(speeds.get(3)) / 5));
            for (int i = 0; i < 3; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 4000 && accumulateMeters <= 5000) {
            degrees = (float) (((accumulateMeters - 4000f) / 200.0) * (Float.parseFloat(speeds.get(4)) / 5));
            for (int i = 0; i < 4; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 5000 && accumulateMeters <= 6000) {
            degrees = (float) (((accumulateMeters - 5000f) / 200.0) * (Float.parseFloat(speeds.get(5)) / 5));
            for (int i = 0; i < 5; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 6000 && accumulateMeters <= 7000) {
            degrees = (float) (((accumulateMeters - 6000f) / 200.0) * (Float.parseFloat(speeds.get(6)) / 5));
            for (int i = 0; i < 6; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 7000 && accumulateMeters <= 8000) {
            degrees = (float) (((accumulateMeters - 7000f) / 200.0) * (Float.parseFloat(speeds.get(7)) / 5));
            for (int i = 0; i < 7; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 8000 && accumulateMeters <= 9000) {
            degrees = (float) (((accumulateMeters - 8000f) / 200.0) * (Float.parseFloat(speeds.get(8)) / 5));
            for (int i = 0; i < 8; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 9000 && accumulateMeters <= 10000) {
            degrees = (float) (((accumulateMeters - 9000f) / 200.0) * (Float.parseFloat(speeds.get(9)) / 5));
            for (int i = 0; i < 9; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 10000 && accumulateMeters <= 11000) {
            degrees = (float) (((accumulateMeters - 10000f) / 200.0) * (Float.parseFloat(speeds.get(10)) / 5));
            for (int i = 0; i < 10; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        } else if (accumulateMeters > 11000 && accumulateMeters <= 12000) {
            // The last band tops out at 12000 m with 15 plus eleven earlier sweeps of 15, which is
            // 180 degrees.
            degrees = (float) (((accumulateMeters - 11000f) / 200.0) * (Float.parseFloat(speeds.get(11)) / 5));
            for (int i = 0; i < 11; i++) {
                degrees += Float.parseFloat(speeds.get(i));
            }
        }

        // Create rotate animation
        RotateAnimation rotateAnimation = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF,
                0.86f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The pivot is 86% across and halfway down the image. Fill-after keeps the pointer at its
        // final angle, and each call animates again from 0 over 2 seconds.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(2000);
        // Start animation
        pointerImage.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_back) {
            this.finish();
            return;
        }
        // The menu toggles the drop-down, so a second tap while it is showing dismisses it.
        if (id == R.id.layout_menu) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(anchorLayout);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_state);
        StatusBarUtil.setDefaultStatusBarColor(this);

        // Registered here and removed in onDestroy.
        ActivityStack.addActivity(this);

        requester = new HttpHelper(BaseApplication.getAppContext());

        this.initViews();
        // Must run before the check below, because it is what sets deviceCode.
        this.updateDeviceInfo();

        // The fetch starts only when isSignedIn is set, connectionState is 4 and a device code was
        // built.
        if (BaseApplication.getInstance().isSignedIn() && BaseBleService.connectionState == BaseBleService.STATE_READY && deviceCode != null) {
            Log.i("iiiiiiideviceMode", deviceCode);
            // The POST runs off the main thread, and onPostExecute then updates the dial on the
            // main thread.
            new FetchDistanceTask().execute(deviceCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and finishes the activity only when no popup is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                this.finish();
            }
        }
        // Returns false for every key, including after handling back.
        return false;
    }

    /**
     * Fetches the distance recorded for this device and compares it with the treadmill's current
     * odometer to place the dial.
     */
    class FetchDistanceTask extends AsyncTask<String, String, String> {

        /**
         * Holds the raw reply from doInBackground. onPostExecute logs this field but parses its
         * own parameter, which carries the same string.
         */
        private String result = "";

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("uid", FocusApi.getPerson().getUid()));
            list.add(new BasicNameValuePair("username", FocusApi.getPerson().getUsername()));
            list.add(new BasicNameValuePair("device", params[0]));

            // Blocks on the worker thread; onPostExecute ignores a null or empty reply.
            result = requester.requestPost(ApiUrls.plusInfoUrl, list);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && !result.equals("")) {
                try {
                    Log.i("iiiiiiijsonResul", this.result);

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("distance")) {
                        // totalMileage is in tenths, like the mileage label, so "25000" becomes
                        // 2500.
                        double currentDistance = Float.valueOf(BleState.totalMileage) / 10.0;
                        double everyDayDistance = Float.valueOf(jsonObject.getString("distance"));
                        // Fraction of the 300-unit cycle left since the recorded distance: current
                        // 2500 and recorded 2350 give 1 - 150 / 300 = 0.5. It falls below 0 past
                        // 300 and reaches 1 or more when the current value is not above the
                        // recorded one.
                        double leftDistance = 1 - (currentDistance  - everyDayDistance) / 300;

                        // Fraction of a 90-day window left, based on the day count between now and
                        // the server's datetime; 45 days gives 0.5.
                        double leftTimeFraction = 1 - DateUtils.daysBetween(DateUtils.getNowDateTime(), jsonObject.getString("datetime")) / 90.0;

                        Log.i("iiiiiiiToday", DateUtils.getNowDateTime() + "----111");
                        Log.i("iiiiiiidistance", jsonObject.getString("distance") + "----222");
                        Log.i("iiiiiiidatetime", jsonObject.getString("datetime") + "----333");
                        Log.i("iiiiiii444", DateUtils.daysBetween(DateUtils.getNowDateTime(), jsonObject.getString("datetime")) + "----444");
                        Log.i("iiiiiii", leftDistance + "----" + leftTimeFraction);

                        // Whole units left, truncated: 150 used gives 150. A NumberFormatException
                        // from non-numeric text is not caught here.
                        int remainingKm = (int) (300 - (Double.valueOf(BleState.totalMileage) / 10 - Double.valueOf(jsonObject.getString("distance"))));
                        // Either limit reaching zero takes this branch ahead of the distance
                        // branches, even when distance remains.
                        if (leftDistance < 0 || leftTimeFraction <= 0) {
                            rotatePointer(0);
                            distanceText.setText("0公里/300公里");
                            // The dialog is offered only with a known BLE service UUID and device
                            // code, and it receives the current time, the current mileage and
                            // eventHandler.
                            if ((BaseBleService.mainServiceUuid != null) && (deviceCode != null)) {
                                DialogHelper.showInputDialog(MachineStateActivity.this, DateUtils.getNowDateTime(), Double.valueOf(BleState.totalMileage) / 10 + "", eventHandler, deviceCode);
                                Log.i("iiiiiiimdeviceMode", deviceCode);
                            }
                        } else if (leftDistance >= 0 && leftDistance < 1) {
                            // Maps the fraction left onto the 12000 m dial: 0.5 gives
                            // rotatePointer(6000), which is 90 degrees.
                            rotatePointer((int) (12000 * leftDistance));
                            distanceText.setText(remainingKm + "公里/300公里");
                        } else if (leftDistance >= 1) {
                            // Shows the full dial of 180 degrees when no distance has been used or
                            // the odometer reads below the recorded value.
                            rotatePointer(12000);
                            distanceText.setText("300公里/300公里");
                        }
                    } else if (jsonObject.has("err")) {
                        // Only error code 100 is reported; other err values and replies with
                        // neither key are ignored.
                        if (jsonObject.getInt("err") == 100) {
                            ToastUtil.show(MachineStateActivity.this, "非法用户");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
