/*
 * Clamps the activity's planned speeds and inclines to the treadmill limits in BleState and passes
 * them to startFragment.addCrueData. The total time comes from planInfo, else runMode, else 0. If
 * the fragment refuses the data, activity.refreshTask is posted on reportHandler again after one
 * second, so retries repeat each second until addCrueData returns true.
 */
package com.garberen.activity.train;

import com.garberen.train.bluetooth.BleState;

import java.util.ArrayList;
import java.util.List;

class DataPoller implements Runnable
{
	final IndoorStartRunActivity activity;
	
	DataPoller(IndoorStartRunActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		List<Float> sports = new ArrayList<Float>();
        int length = activity.plannedSpeeds.length;
        int i;
        float s;
        
        for(i = 0; i < length; i++)
        {
            // Speed limits are divided by 10 before comparing; e.g. maxSpeed 200 caps a planned
            // 25.0 to 20.0. The comparisons are strict, so a value equal to a bound is kept as it
            // is.
            if(activity.plannedSpeeds[i] > (BleState.maxSpeed / 10.0F))
            {
                s = BleState.maxSpeed / 10.0F;
            }
            else 
            {
            	if(activity.plannedSpeeds[i] < (BleState.minSpeed / 10.0F))
            	{
            		s = BleState.minSpeed / 10.0F;
            	}
            	else
            	{
            		s = activity.plannedSpeeds[i];
            	}
            }
            
            sports.add(s);
        }
        
        List<Float> incline = new ArrayList<Float>();
        length = activity.plannedInclines.length;
        
        for(i = 0; i < length; i++)
        {
            // Incline limits are not scaled: dividing by 1.0F only turns them into float.
            if(activity.plannedInclines[i] > (BleState.maxIncline / 1.0F))
            {
                s = BleState.maxIncline / 1.0F;
            }
            else 
            {
            	if(activity.plannedInclines[i] < (BleState.minIncline / 1.0F))
            	{
            		s = BleState.minIncline / 1.0F;
            	}
            	else
            	{
            		s = activity.plannedInclines[i];
            	}
            }
            
            incline.add(s);
        }
        
        int totaltime;
        
        if(activity.planInfo != null)
        {
        	totaltime = activity.planInfo.getTime();
        }
        else if(activity.runMode != null)
        {
            totaltime = Integer.valueOf(activity.runMode.getTime());
        }
        else
        {
        	totaltime = 0;
        }
        
        boolean value = activity.startFragment.addCrueData(sports, incline, totaltime);
        
        // On acceptance any pending retry is removed, so no later poll runs.
        if(value)
        {
        	activity.reportHandler.removeCallbacks(activity.refreshTask);
        }
        else
        {
        	activity.reportHandler.postDelayed(activity.refreshTask, 1000L);
        }		
	}	
}
