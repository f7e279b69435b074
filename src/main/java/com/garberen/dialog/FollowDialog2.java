/*
 * Shows a follow-confirmation dialog: confirm posts a ConfirmFollowTask about 100 ms later and
 * closes the dialog, and cancel only closes it. That task checks the network and sign-in state,
 * then calls sendFollowRequest, which sends a Volley GET to the follow URL.
 * FollowResponseListener2 and FollowErrorListener2 handle the reply; on success the caller's
 * handler receives a message whose what is followMessage. Requests carry this dialog as their tag,
 * so onStop cancels those still pending.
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
import com.garberen.util.StatusBarUtil;
import com.garberen.util.VolleyHelper;

public class FollowDialog2 extends Dialog implements android.view.View.OnClickListener{
	Context context;
	private Button confirmButton;
	private Button cancelButton;
	int layoutId;
	Handler handler;
	Activity activity;
	
	String targetId;

	/**
	 * Message.what value that FollowResponseListener2 sends to handler when the server answers
	 * with code 0.
	 */
	public static int followMessage = 1;
	
	HttpHelper dataHelper;
	
	/**
	 * context must be an Activity for the cast below, and handler must be non-null because the
	 * success path calls it without a check.
	 */
	public FollowDialog2(Context context, int theme, int layoutId, Handler handler, String targetId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.handler = handler;
		this.targetId = targetId;
		activity = (Activity)context;
		dataHelper = new HttpHelper(BaseApplication.getAppContext());
	}
	
	final void sendFollowRequest(String uid, String fid) {
        Log.i("iiiiiuidff",uid + "--" + fid);

        StringRequest sr = new StringRequest(ApiUrls.followUrl + "&uid=" + uid + "&fid=" + fid,
                new FollowResponseListener2(this), new FollowErrorListener2(this));
        sr.setTag(this);
        VolleyHelper.getInstance().addRequest(sr);
    }
	
	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_dialog_confirm_button:
                // On this path the call comes before the task is posted; on the cancel path it
                // comes after dismiss().
                StatusBarUtil.setImmersiveStickyMode(activity);
                new Handler().postDelayed(new ConfirmFollowTask(this), 100);
                dismiss();
                break;
            case R.id.follow_dialog_cancel_button:
                dismiss();
                StatusBarUtil.setImmersiveStickyMode(activity);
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
