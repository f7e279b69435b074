/*
 * Offers to open the system wireless settings. The settings button picks an intent by platform
 * version, starts it from the context given to the constructor and closes the dialog; the other
 * button only closes it. The context must be an Activity, because the constructor casts it.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garberen.R;

/**
 * 无线网络设置对话框
 */
public class WirelessSettingsDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Context context;
    private int layoutId;
    private Button closeButton;
    private Button settingsButton;
    private Activity activity;

    public WirelessSettingsDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        // Throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wired_no_setting:
                dismiss();
                break;
            case R.id.wired_setting_to:
                Intent i;

                // Versions above API 10 use the public ACTION_WIRELESS_SETTINGS action; API 10 and
                // below address the settings app's WirelessSettings screen by explicit component.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    i = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.WirelessSettings");
                    i.setComponent(comp);
                    i.setAction(Intent.ACTION_VIEW);
                }
                // If no activity handles the intent, startActivity throws
                // ActivityNotFoundException before dismiss is reached.
                context.startActivity(i);
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply wired_no_setting and wired_setting_to buttons.
        setContentView(layoutId);

        closeButton = (Button) findViewById(R.id.wired_no_setting);
        settingsButton = (Button) findViewById(R.id.wired_setting_to);
        closeButton.setTextColor(0xFF1E90FF);
        settingsButton.setTextColor(0xFF1E90FF);
        closeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);


    }


}
