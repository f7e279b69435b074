/*
 * Shows a confirmation dialog: confirm schedules a FollowWithTokenTask about 100 ms later and
 * closes the dialog, and cancel only closes it. sendUnfollowRequest sends a Volley GET to the
 * cancel-follow URL with uid and fid appended. The reply goes to UnfollowResponseListener and
 * UnfollowErrorListener, which both hold this dialog. Each request is tagged with the dialog, so
 * onStop can cancel any that are still queued.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.toolbox.StringRequest;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.VolleyHelper;

public class FollowConfirmDialog extends Dialog implements android.view.View.OnClickListener{
	Context context;
	private Button confirmButton;
	private Button cancelButton;
	int layoutId;
	Handler handler;
	Activity activity;
	
	String targetId;
	
	HttpHelper dataHelper;
	
	/**
	 * context must be an Activity, otherwise the cast below throws ClassCastException; handler and
	 * targetId are kept for the helper classes that receive this dialog.
	 */
	public FollowConfirmDialog(Context context, int theme, int layoutId, Handler handler, String targetId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.handler = handler;
		this.targetId = targetId;
		activity = (Activity)context;
		dataHelper = new HttpHelper(BaseApplication.getAppContext());
	}

	final void sendUnfollowRequest(String uid, String fid) {
        Log.i("iiiiiuidcaca",uid + "--" + fid);

        StringRequest sr = new StringRequest(ApiUrls.cancelFollowUrl + "&uid=" + uid + "&fid=" + fid,
                new UnfollowResponseListener(this), new UnfollowErrorListener(this));
        sr.setTag(this);
        VolleyHelper.getInstance().addRequest(sr);
    }
	
	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_dialog_confirm_button:
                // The task runs on this thread's looper about 100 ms after the click, which is
                // after dismiss() below has already run.
                new Handler().postDelayed(new FollowWithTokenTask(this), 100);
                // falls through: the confirm button also closes the dialog
            case R.id.follow_dialog_cancel_button:
                dismiss();
                break;
            default:
                break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);
		confirmButton = (Button)this.findViewById(R.id.follow_dialog_confirm_button);
		cancelButton = (Button)this.findViewById(R.id.follow_dialog_cancel_button);
		confirmButton.setTextColor(0xff1E82FF);
		cancelButton.setTextColor(0xff1E82FF);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

    @Override
    public void onStop() {
        super.onStop();

        // cancel all pending requests tagged with this dialog
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}
