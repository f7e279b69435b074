/*
 * Handles run-status broadcasts for IndoorStartRunActivity. Abnormal and safety events show alert
 * dialogs tied to the activity's messageHandler. SERVICE_ERROR shows one reusable device-error
 * dialog while the activity is running, or reconnects the treadmill once when it is closing. Other
 * actions are ignored.
 */
package com.garberen.activity.train;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garberen.R;
import com.garberen.util.DialogHelper;
import com.garberen.util.Logger;

//运动状态接收者

class RunStatusReceiver extends BroadcastReceiver 
{
	final IndoorStartRunActivity activity;
	
	RunStatusReceiver(IndoorStartRunActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// An intent with no action would make the equals calls below throw.
		String action = intent.getAction();
		
		// These two actions are received but cause no action here.
		if(action.equals("RUN_VIEW") || action.equals("ACTION_CONNECT_LOST"))
		{
			return;
		}
		else if(action.equals("ACTION_ABNORMAL"))
		{
			String message = intent.getStringExtra("content");
			DialogHelper.showAlertDialogWithHandler(activity.context, message, "", activity.messageHandler);
		}
		else if(action.equals("SERVICE_ERROR"))
		{
			if(!activity.closing)
			{
			    if(activity.context.isFinishing())
			    {
			    	return;
			    }
			    
			    // The dialog is created once and kept on the activity; later errors show it again,
			    // and an already visible dialog is not shown a second time.
			    if(activity.deviceErrorDialog == null)
			    {
			    	String str = activity.getResources().getString(R.string.device_error);
			    	activity.deviceErrorDialog = DialogHelper.createSingleButtonDialog(activity.context, str, "", activity.messageHandler);
			    	// Touching outside cannot dismiss it, so it can only be closed through its
			    	// button.
			    	activity.deviceErrorDialog.setCanceledOnTouchOutside(false);
			    }
			    else
			    {
			    	if(activity.deviceErrorDialog.isShowing())
			    	{
			    		return;
			    	}
			    }
			    
			    activity.deviceErrorDialog.show();
			}
			else
			{
				// 如果是活动是关闭状态，还要监听蓝牙断开状态
				// 活动正在结束时不处理
			    if(activity.context.isFinishing())
			    {
			    	return;
			    }
			    
			    // 蓝牙断开已处理过，不再重复处理
			    if(activity.bluetoothLost)
			    {
			    	return;
			    }
			    
			    Logger.logError("----蓝牙连接监听", "蓝牙断开了");
			    
			    // The flag is set before reconnecting so that repeated SERVICE_ERROR broadcasts
			    // lead to a single connectTreadmill call.
			    activity.bluetoothLost = true;
				activity.connectTreadmill(activity.treadmillConnection);
			}
		}
		else if(action.equals("ACTION_STATUS_SAFETY"))
		{
			String str1 = activity.getResources().getString(R.string.device_save_error);
			DialogHelper.showAlertDialogWithHandler(activity.context, str1, "", activity.messageHandler);
		}
	}
}
