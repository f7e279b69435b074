/*
 * Receives heart-rate readings from the BLE service for the activity reached through the holder.
 * Readings in the first 55 seconds are recorded, a zero reading uploads and closes the activity,
 * and any other reading is posted to the UI handler.
 */
package com.garberen.activity.train;

import android.os.Message;

import com.garberen.train.bluetooth.BaseBleService;

class BleStatusListener implements BaseBleService.HeartRateListener 
{
    final HeartRateServiceConnection holder;
    
    BleStatusListener(HeartRateServiceConnection holder)
    {
    	this.holder = holder;
    }
    
	@Override
	public void onHeartRate(int rate) 
	{
		long time = System.currentTimeMillis();
		
        // Rate is kept and endTime updated only within 55 s of startTime.
        if((time - this.holder.activity.startTime) < 55000L)
        {
        	this.holder.activity.endTime = System.currentTimeMillis();
        	this.holder.activity.appendHeartRate(rate);
        }
        
        // A zero inside the 55 s window is still passed to appendHeartRate before uploadHeartRate
        // runs.
        if(rate == 0)
        {
        	this.holder.activity.uploadHeartRate();
        	this.holder.activity.finish();
        	return;
        }

        // Only arg1 carries the rate; what stays 0.
        Message msg = new Message();
        msg.arg1 = rate;
        this.holder.activity.uiHandler.sendMessage(msg);
	}
}
