/*
 * Test screen for the scale service. It binds the service in onStart() and handles its broadcasts
 * between onResume() and onPause(). It starts a name-based scan from the name field and sends the
 * hex text in the command field as a raw write. Status and log text appear in statusView and
 * logView, which UiHandler writes through package-private fields.
 */
package com.garberen.fatscale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.util.Logger;

public class FatScaleTestDataActivity extends BaseActivityTwo implements View.OnClickListener {
    TextView logView;
    private EditText dataInput;
    private EditText nameInput;
    private Context context;

    TextView statusView;


    @Override
    public void initData(Context context) {

    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fat_scale_tester;
    }

    @Override
    public void initView(View view) {
        // Kept for the Toasts shown in onClick().
        context = this;

        dataInput = (EditText) findViewById(R.id.ed_cmd);
        nameInput = (EditText) findViewById(R.id.ed_name);

        sendDataButton = (Button) findViewById(R.id.connectButton1);
        logView = (TextView) findViewById(R.id.tv_msg);

        scanButton = (Button) findViewById(R.id.connectButton);
        clearButton = (Button) findViewById(R.id.clearButton);
        statusView = (TextView) findViewById(R.id.tv_state);

        sendDataButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While bluetoothService is null, scan and send clicks reach no service.
        switch (v.getId()) {
            case R.id.clearButton:
                logView.setText("");
                return;

            case R.id.connectButton:
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "Enter a ble name", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a bound service the status still changes to scanning, even though no
                // scan starts.
                if (bluetoothService != null)
                    bluetoothService.startScan(name,true);
                statusView.setText("扫描中...");
                return;

            case R.id.connectButton1:
                String data = dataInput.getText().toString().trim();
                if (TextUtils.isEmpty(data)){
                    Toast.makeText(context, "Please enter the data to be sent", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bluetoothService != null) {
                    // The trimmed text is parsed as hex; writeData() drops it silently unless a
                    // connection has set up the write characteristic.
                    bluetoothService.writeData(HexUtil.hexToBytes(data));
                }


        }
    }

    private Button scanButton;
    private Button clearButton;
    private Button sendDataButton;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService() call in onStart().
        unbindService(serviceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume(), so broadcasts are handled only while the screen
        // is in the foreground.
        unregisterReceiver(gattReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gattReceiver, makeGattIntentFilter());
    }

    @Override
    protected void onStart() {
        super.onStart();

        boolean b = bindService(new Intent(this, FatScaleBluetoothLeService.class), serviceConnection, BIND_AUTO_CREATE);
        Logger.logMessage("--------bindService----" + b);
    }

    /**
     * Registers every action constant the service declares, including the plain-word SEARCH_DEVICE
     * and WRITE_SUCCEED, because broadcastAction() uses the constant itself as the action.
     */
    private IntentFilter makeGattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_GATT_DISCONNECTING);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_GATT_CONNECTING);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(FatScaleBluetoothLeService.SEARCH_DEVICE);
        intentFilter.addAction(FatScaleBluetoothLeService.WRITE_SUCCEED);
        intentFilter.addAction(FatScaleBluetoothLeService.ACTION_NOTIFY);
        intentFilter.addAction(FatScaleBluetoothLeService.SEARCHING);
        intentFilter.addAction(FatScaleBluetoothLeService.SEARCHFAIL);

        return intentFilter;
    }

    /**
     * Dispatches to UiHandler, which maps state codes to statusView and log lines to logView.
     */
    Handler handler = new UiHandler(this);

    FatScaleBluetoothLeService bluetoothService;


    private BroadcastReceiver gattReceiver = new FatScaleReceiver(this);

    private final ServiceConnection serviceConnection = new FatScaleServiceConnection(this);
}
