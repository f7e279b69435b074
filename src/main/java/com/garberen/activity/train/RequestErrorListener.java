/*
 * Shows the localized connect-failed error toast on the activity's context whenever a Volley
 * request fails; the error details are not used.
 */
package com.garberen.activity.train;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garberen.R;
import com.garberen.util.ToastUtil;

class RequestErrorListener implements Response.ErrorListener 
{
	final IndoorStartRunActivity activity;
	
	RequestErrorListener(IndoorStartRunActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
		String message = this.activity.getResources().getString(R.string.connect_fail_please_retry);
		ToastUtil.showErrorToast(this.activity.context, message);
	}
}
