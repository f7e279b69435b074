/*
 * Shows the post-workout effort screen, where a seek bar chooses a level of 7, 8 or 9 with a
 * matching label. Confirming sends that level with the history record's rid to FocusApi.feel, and
 * feelCallback handles the reply. On creation the activity reads the record and mode from the
 * intent, then broadcasts GROUP_RUN_END_SHOW_RESULT. The back key either opens MainActivity when
 * the mode is 6 or finishes.
 */
package com.garberen.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ActivityNavigator;

public class FeelActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	private static final String TAG = "FeelActivity";

	private TextView levelLabel;
	private SeekBar seekBar;
	private TextView titleView;
	HistoryItemEntity historyItem;
	int mode;
	
	/**
	 * Starts at 8, the same level the initial progress of 50 selects.
	 */
	private int level = 8;
	
	private void exitOrGoHome(int runMode)
	{
		if (runMode == 6)
		{
			ActivityNavigator.openActivity(getActivity(), MainActivity.class);
			return;
		}
		finish();
	}

	private void readIntentData()
	{
		this.historyItem = ((HistoryItemEntity)(getIntent().getSerializableExtra("data")));
		// getExtras() returns null when the intent carries no extras, which would throw here.
		this.mode = getIntent().getExtras().getInt("model");
		
		Intent intent = new Intent();
		// Sent on every creation, whatever the mode.
		intent.setAction("GROUP_RUN_END_SHOW_RESULT");
		sendBroadcast(intent);
	}

	private void initViews()
	{
		this.findViewById(R.id.back).setOnClickListener(new FeelClickListener(this));
		
		this.levelLabel = ((TextView)findViewById(R.id.tv_degree));
		this.titleView = ((TextView)findViewById(R.id.tv_title));
		
		// Mode 1 gets the group-run title; every other mode gets the training one.
		if (this.mode == 1)
		{
			this.titleView.setText(getActivity().getString(R.string.group_run_end_success));
		}
		else
		{
			this.titleView.setText(getActivity().getString(R.string.train_end_success));
		}
		
		// levelLabel is looked up before this point because setProgress(50) fires
		// onProgressChanged, which writes to it. 50 falls in the 34–66 band, giving level 8 and
		// the general label.
		this.seekBar = ((SeekBar)this.findViewById(R.id.seekbar));
		this.seekBar.setOnSeekBarChangeListener(this);
		this.seekBar.setProgress(50);
	}
	
	private final BaseCallback<String> feelCallback = new FeelCallback(this);
	
	@Override
	public void onClick(View view) 
	{
		int id = view.getId();
		
		if (id != R.id.comfirm)
		{
			return;
		}
		
		// Without a history record nothing is sent. The level goes as its decimal string, e.g.
		// "9".
		if (this.historyItem != null)
		{
			String rid = "" + historyItem.getRid();
			String level = "" + this.level;
			FocusApi.feel(rid, level, this.feelCallback);
		}
		
	}

	@Override
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_feel);
		readIntentData();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitOrGoHome(this.mode);
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		Log.e(TAG, "onProgressChanged: progress=" + progress);
		
		// Bands: 0–33 gives 7, 34–66 gives 8, anything higher gives 9; e.g. progress 70 falls
		// through to level 9.
		if ((progress >= 0) && (progress <= 33))
		{
			this.level = 7;
			this.levelLabel.setText(getActivity().getResources().getString(R.string.easy));
			
			return;
		}
		
		if ((progress > 33) && (progress <= 66))
		{
			this.level = 8;
			this.levelLabel.setText(getActivity().getResources().getString(R.string.general));
			
			return;
		}
		
		this.level = 9;
		this.levelLabel.setText(getActivity().getResources().getString(R.string.hard));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}
}
