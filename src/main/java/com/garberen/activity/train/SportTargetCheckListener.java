/*
 * Maps the checked target radio button to a model code (distance 1, time 2, calorie 3, step 4) and
 * the matching option array on SportTargetActivity, then redraws the option labels.
 */
package com.garberen.activity.train;

import android.widget.RadioGroup;

import com.garberen.R;

class SportTargetCheckListener implements RadioGroup.OnCheckedChangeListener 
{
	final SportTargetActivity activity;
	
	SportTargetCheckListener(SportTargetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		switch (checkedId) 
		{
			case R.id.radio_calorie:
			{
				this.activity.selectedModel = 3;
				this.activity.sportNames = this.activity.calorieOptions;
				break;
			}
			
			case R.id.radio_step:
			{
				this.activity.selectedModel = 4;
				this.activity.sportNames = this.activity.stepOptions;
				break;
			}
			
			case R.id.radio_time:
			{
				this.activity.selectedModel = 2;
				this.activity.sportNames = this.activity.timeOptions;
				break;
			}
			
			case R.id.radio_distance:
			{
				this.activity.selectedModel = 1;
				this.activity.sportNames = this.activity.distanceOptions;
				break;
			}
			
			default:
			{
				// An unknown id returns without touching the activity, so the previous model and
				// labels stay.
				return;
			}
		}
		
		this.activity.showOptionLabels();
	}
}
