/*
 * Shows a two-button dialog from a caller-supplied layout asking to turn Bluetooth on. The open
 * button asks the default adapter to enable, shows a short toast and closes the dialog; the reject
 * button only closes it. The context must be an Activity, since the constructor casts it.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garberen.R;

/**
 * 蓝牙设置对话框
 */
public class BluetoothEnableDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Button cancelButton;
    private Button enableButton;
    Context context;
    Activity activity;
    int layoutId;

    public BluetoothEnableDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        // Throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bluetooth_reject:
                dismiss();
                break;
            case R.id.bluetooth_open:
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // enable() only starts switching Bluetooth on; the toast is shown right away,
                // before the adapter is actually on.
                bluetoothAdapter.enable();
                Toast.makeText(activity, R.string.bluetooth_opening_notify, Toast.LENGTH_SHORT).show();
                dismiss();

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain bluetooth_open and bluetooth_reject buttons, or the lookups
        // below return null and setTextColor throws.
        setContentView(layoutId);

        enableButton = (Button) findViewById(R.id.bluetooth_open);
        cancelButton = (Button) findViewById(R.id.bluetooth_reject);
        enableButton.setTextColor(0xFF1E90FF);
        cancelButton.setTextColor(0xFF1E90FF);
        enableButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


    }


}
