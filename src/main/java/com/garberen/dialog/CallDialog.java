/*
 * Shows a two-button dialog built from a caller-supplied layout: the call button opens the phone
 * dialer with a fixed number and then closes the dialog, while the cancel button only closes it.
 * onCreate finds both buttons by id, colours them and routes their clicks to onClick, so the
 * layout must contain bt_call and bt_call_cancel.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.HttpHelper;
import com.garberen.util.VolleyHelper;

public class CallDialog extends Dialog implements View.OnClickListener {
    private Button callButton;
    private Button cancelButton;
    private HttpHelper helper;
    Context context;
    Activity activity;
    int layoutId;

    public CallDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        // The cast throws ClassCastException unless the context is an Activity, so callers must
        // pass one; that also lets startActivity in onClick run without a new-task flag.
        this.activity = (Activity) context;
        this.helper = new HttpHelper(BaseApplication.getAppContext());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_call:
                // ACTION_DIAL only fills in the dialer; the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0100"));
                this.context.startActivity(intent);
                // falls through to close the dialog
            case R.id.bt_call_cancel:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        this.callButton = (Button) findViewById(R.id.bt_call);
        this.cancelButton = (Button) findViewById(R.id.bt_call_cancel);
        this.callButton.setTextColor(-14774017);
        this.cancelButton.setTextColor(-14774017);
        this.callButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley drops any queued request tagged with this dialog once the dialog stops.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}
