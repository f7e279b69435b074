/*
 * Screen for unbinding the bracelet. It binds the bluetooth service in onStart to get a binder and
 * unbinds it in onDestroy. Tapping the confirm button opens a choice dialog backed by
 * BraceletUnBindHandler, which sends the unbind request. unBindCallback handles the server's
 * reply.
 */
package com.garberen.activity.bracelet;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivity;
import com.garberen.bean.BraceletBean;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.DialogHelper;
import com.garberen.util.StatusBarUtil;

/**
 * 手环解绑页面
 */
public class BraceletUnBindActivity extends BaseActivity implements View.OnClickListener {

    private ServiceConnection serviceConnection = new BraceletUnBindServiceConnection(this);
    /**
     * Set by the service connection and null until the service binds; the unbind success path uses
     * it to disconnect the bracelet.
     */
    BaseBleService.BleBinder bleService;

    /**
     * Shared with BraceletUnBindHandler, which passes it to the unbind request so the reply comes
     * back here.
     */
    final BaseCallback<BraceletBean> unBindCallback = new BraceletUnBindCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_bracelet_unbind);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            DialogHelper.showChoiceDialog(getActivity2(), "确定解绑手环", "", "确定", "取消",
                    new BraceletUnBindHandler(this)
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, BaseBleService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
