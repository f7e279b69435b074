/*
 * A screen for choosing which treadmill model the app works with; the choice is saved as an
 * integer code through AppPrefs. onCreate reads the saved code and builds a ten-item list with the
 * current model marked connected. For a first-time choice (code 0), onItemClick opens MainActivity
 * or shows a safety dialog. For a switch, it marks the new model, resets a ready BLE session
 * through the service binder, and then shows a closing dialog. The BLE service is bound in onStart
 * and unbound in onDestroy. While no model has been saved, Back exits the whole app.
 */
package com.garberen.activity.main;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.adapter.TreadmillAdapter;
import com.garberen.base.BaseActivity;
import com.garberen.callback.OnItemClickListener;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.TreadmillInfoModel;
import com.garberen.util.ActivityStack;
import com.garberen.util.AppPrefs;
import com.garberen.util.DialogHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择跑步机设备
 */
public class TreadMillChooseActivity extends BaseActivity implements OnItemClickListener {

    private RecyclerView recyclerView;
    private TreadmillAdapter adapter;
    String bundleExtra;
    /**
     * The saved treadmill code, where 0 means no model has been chosen yet. It is loaded in
     * onCreate and loaded again from AppPrefs at each click.
     */
    private int deviceType;
    /**
     * One model object per treadmill, created in initTreadmillList. onItemClick sets their
     * connected flags directly, so these fields and modelList share the same objects.
     */
    private TreadmillInfoModel proModel;
    private TreadmillInfoModel bookModel;
    private TreadmillInfoModel upModel;
    private TreadmillInfoModel pro2018Model;
    private TreadmillInfoModel airModel;
    private TreadmillInfoModel lPadModel;
    private TreadmillInfoModel y3Model;
    private TreadmillInfoModel y3PlusModel;
    private TreadmillInfoModel r7Model;
    private TreadmillInfoModel r7PlusModel;
    /**
     * initTreadmillList fills this once, in the order Pro, BOOK, UP, Pro2018, Air, Y3,
     * Y3Plus, R7, R7Plus, L-pad. The switch in onItemClick depends on that order.
     */
    private List<TreadmillInfoModel> modelList = new ArrayList<>();

    /**
     * The same connection object is passed to bindService in onStart and to unbindService in
     * onDestroy. BleServiceConnection is given this activity.
     */
    private ServiceConnection serviceConnection = new BleServiceConnection((this));
    /**
     * Null until the service connection delivers a binder; onItemClick checks it before resetting
     * the session.
     */
    BaseBleService.BleBinder bleServiceBinder;


    @Override
    public void onItemClick(View view, int position) {
        // The code is read again here, so the branch below follows the value stored at the moment
        // of the click rather than the one read in onCreate.
        deviceType = AppPrefs.getConfigTreadmill(this);
        String tipMsg;
        // First choice. Only L-pad needs a warning dialog before moving on; every other name that
        // matches goes straight to MainActivity.
        if (deviceType == 0) {
            boolean otherDevice = false;

            // Matching is by display name, so these strings must equal the names built in
            // initTreadmillList. The codes are Pro 1, BOOK 2, UP 3, Pro2018 4, Air 5, Y3 6,
            // Y3Plus 7, R7 8, R7Plus 9, L-pad 10. A name that matches none saves nothing and still
            // opens MainActivity.
            if (modelList.get(position).getDisplayName().equals("星步一代 Pro")) {
                AppPrefs.setTreadmillConfig(getActivity(), 1);
            } else if (modelList.get(position).getDisplayName().equals("星步 BOOK版")) {
                AppPrefs.setTreadmillConfig(getActivity(), 2);
            } else if (modelList.get(position).getDisplayName().equals("星步 UP版")) {
                AppPrefs.setTreadmillConfig(getActivity(), 3);
            } else if (modelList.get(position).getDisplayName().equals("星步 Pro2018版")) {
                AppPrefs.setTreadmillConfig(getActivity(), 4);
            } else if (modelList.get(position).getDisplayName().equals("星步 Air版")) {
                AppPrefs.setTreadmillConfig(getActivity(), 5);
            } else if (modelList.get(position).getDisplayName().equals("星步 Y3")) {
                AppPrefs.setTreadmillConfig(getActivity(), 6);
            } else if (modelList.get(position).getDisplayName().equals("星步 Y3Plus")) {
                AppPrefs.setTreadmillConfig(getActivity(), 7);
            } else if (modelList.get(position).getDisplayName().equals("星步 R7")) {
                AppPrefs.setTreadmillConfig(getActivity(), 8);
            } else if (modelList.get(position).getDisplayName().equals("星步 R7Plus")) {
                AppPrefs.setTreadmillConfig(getActivity(), 9);
            } else if (modelList.get(position).getDisplayName().equals("星步 L-pad")) {
                AppPrefs.setTreadmillConfig(getActivity(), 10);
                // Only L-pad sets this flag, so it alone gets the no-handrail warning instead of
                // opening MainActivity directly.
                otherDevice = true;
            }

            if (otherDevice) {
                tipMsg = "该走步机没有扶手，运动时请注意安全";
            } else {
                // This screen is not finished here, so it remains on the back stack below
                // MainActivity.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                return;
            }

            // The dialog's button result is handled by MainNavigationHandler, which is built on
            // this activity.
            DialogHelper.showAlertDialogWithHandler(getActivity(), tipMsg, "知道了", new MainNavigationHandler(this));
        } else {
            // A model is already saved. The message stays "切换成功" for every model except L-pad,
            // which replaces it with a safety notice.
            String message = "切换成功";
            // Each case saves the code position + 1; for example, tapping position 5 (Y3) saves 6.
            // If that code is already saved, a toast is shown and the method returns before any
            // flag, setting or BLE state changes.
            switch (position) {
                case 0:
                    if (deviceType == 1) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步一代 Pro，请重新选择");
                        return;
                    }
                    // Each other model's flag is cleared, so exactly one item is marked connected
                    // when the list is given back to the adapter below.
                    proModel.setConnected(true);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 1);
                    break;
                case 1:
                    if (deviceType == 2) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 BOOK版，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(true);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 2);
                    break;
                case 2:
                    if (deviceType == 3) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 UP版，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(true);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 3);
                    break;
                case 3:
                    if (deviceType == 4) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 Pro2018版，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(true);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 4);
                    break;
                case 4:
                    if (deviceType == 5) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 Air版，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(true);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 5);
                    break;
                case 5:
                    if (deviceType == 6) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 Y3，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(true);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 6);
                    break;
                case 6:
                    if (deviceType == 7) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 Y3Plus，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(true);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 7);
                    break;
                case 7:
                    if (deviceType == 8) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 R7，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(true);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 8);
                    break;
                case 8:
                    if (deviceType == 9) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 R7Plus，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(false);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(true);
                    AppPrefs.setTreadmillConfig(getActivity(), 9);
                    break;
                case 9:
                    if (deviceType == 10) {
                        ToastUtil.showToast(getActivity(), "当前设备已是星步 L-pad，请重新选择");
                        return;
                    }
                    proModel.setConnected(false);
                    bookModel.setConnected(false);
                    upModel.setConnected(false);
                    pro2018Model.setConnected(false);
                    airModel.setConnected(false);
                    lPadModel.setConnected(true);
                    y3Model.setConnected(false);
                    y3PlusModel.setConnected(false);
                    r7Model.setConnected(false);
                    r7PlusModel.setConnected(false);
                    AppPrefs.setTreadmillConfig(getActivity(), 10);
                    // L-pad 没有扶手，提示安全
                    message = "该走步机没有扶手，运动时请注意安全";
                    break;
                default:
                    // A position outside 0 to 9 changes no flag and saves no code, but it still
                    // refreshes the adapter, may reset BLE, and shows the success dialog.
                    break;
            }
            // The model objects were changed in place; the same list is passed back so the adapter
            // can redraw the connected markers.
            adapter.setItems(modelList);

            // The BLE session is reset only when the service reports STATE_READY and the binder
            // has already arrived; otherwise the new code is just saved.
            if (BaseBleService.connectionState == BaseBleService.STATE_READY && bleServiceBinder != null) {
                bleServiceBinder.clearAndReset();
            }

            // The dialog's result goes to FinishHandler, built on this activity.
            DialogHelper.showAlertDialogWithHandler(getActivity(), message, "知道了", new FinishHandler(this));
        }
    }

    /**
     * Creates the ten models, marks the one matching deviceType as connected, fills modelList, and
     * attaches a vertical RecyclerView adapter with this activity as the click listener. It
     * appends to modelList without clearing it; onCreate calls it once.
     */
    public void initTreadmillList() {
        LinearLayout mClose = (LinearLayout) findViewById(R.id.linear_activity_back);
        mClose.setOnClickListener(new FinishClickListener(this));
        // With no model saved, the on-screen back control is hidden, so the user must pick a
        // model. The Back key in that state exits the app via onKeyDown.
        if (deviceType == 0) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
        }

        proModel = new TreadmillInfoModel("星步一代 Pro", "带体脂测量功能", R.drawable.ic_page1_left_zoning);
        bookModel = new TreadmillInfoModel("星步 BOOK版", "轻薄、易收纳", R.drawable.ic_page1_book);
        upModel = new TreadmillInfoModel("星步 UP版", "高扬升、更燃脂", R.drawable.ic_page1_up);
        pro2018Model = new TreadmillInfoModel("星步 Pro2018版", "带蓝牙音响功能", R.drawable.ic_page1_left_zoning);
        airModel = new TreadmillInfoModel("星步 Air版", "超静音、轻薄", R.drawable.ic_page1_air);
        // lPadModel is created before the Y3 and R7 models but is added to modelList last, so it
        // sits at position 9.
        lPadModel = new TreadmillInfoModel("星步 L-pad", "折叠、站立", R.drawable.ic_page1_lpad);
        y3Model = new TreadmillInfoModel("星步 Y3", "简洁时尚", R.drawable.img_y3);
        y3PlusModel = new TreadmillInfoModel("星步 Y3Plus", "7寸彩屏", R.drawable.img_y3);
        r7Model = new TreadmillInfoModel("星步 R7", "经典奢华", R.drawable.img_r7);
        r7PlusModel = new TreadmillInfoModel("星步 R7Plus", "10寸彩屏", R.drawable.img_r7);

        // A deviceType of 0, or any value outside 1 to 10, leaves every model unmarked.
        switch (deviceType) {
            case 1:
                proModel.setConnected(true);
                break;
            case 2:
                bookModel.setConnected(true);
                break;
            case 3:
                upModel.setConnected(true);
                break;
            case 4:
                pro2018Model.setConnected(true);
                break;
            case 5:
                airModel.setConnected(true);
                break;
            case 6:
                y3Model.setConnected(true);
                break;
            case 7:
                y3PlusModel.setConnected(true);
                break;
            case 8:
                r7Model.setConnected(true);
                break;
            case 9:
                r7PlusModel.setConnected(true);
                break;
            case 10:
                lPadModel.setConnected(true);
                break;
            default:
                break;
        }

        modelList.add(proModel);
        modelList.add(bookModel);
        modelList.add(upModel);
        modelList.add(pro2018Model);
        modelList.add(airModel);
        modelList.add(y3Model);
        modelList.add(y3PlusModel);
        modelList.add(r7Model);
        modelList.add(r7PlusModel);
        modelList.add(lPadModel);

        adapter = new TreadmillAdapter(getActivity(), modelList);
        // Clicks come back to onItemClick with the adapter position, which is an index into
        // modelList.
        adapter.setItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        // Registering with ActivityStack lets finishAllAndExit in onKeyDown close this screen
        // along with the others; onDestroy removes the registration.
        ActivityStack.addActivity(this);
        setContentView(R.layout.activity_treadmill_choose);
        bundleExtra = getIntent().getStringExtra("BUNDLE1");
        // Must be read before initTreadmillList, which uses it for back-button visibility and
        // the connected marker.
        deviceType = AppPrefs.getConfigTreadmill(this);
        initTreadmillList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindService made in onStart with the same connection object.
        unbindService(serviceConnection);
        ActivityStack.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no saved model, Back notifies MobclickAgent that the process is ending and
            // finishes every activity on the ActivityStack, ending the app instead of returning to
            // a previous screen.
            if (deviceType == 0) {
                MobclickAgent.onKillProcess(this);
                ActivityStack.finishAllAndExit();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 绑定蓝牙服务
        Intent bleService = new Intent(getActivity(), BaseBleService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later
        // through serviceConnection, so bleServiceBinder may still be null at the first click.
        bindService(bleService, serviceConnection, BIND_AUTO_CREATE);
    }
}
