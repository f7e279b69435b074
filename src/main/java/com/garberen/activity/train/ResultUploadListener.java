package com.garberen.activity.train;

import com.android.volley.Response;
import com.garberen.api.FocusApi;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a response whose "err" field equals 0 counts as success.
 */
class ResultUploadListener implements Response.Listener<String> 
{
	final IndoorStartRunActivity activity;
	
	ResultUploadListener(IndoorStartRunActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) 
	{
		if(response == null || response.equals(""))
		{
			return;
		}
		
		try
		{
			JSONObject object = new JSONObject(response);
			
			if(object.has("err") && object.getInt("err") == 0)
			{
			    // On success the shared plan-changed flag goes back to 1. The local plan record for this
			    // user, task and time is then marked state "1".
			    ApiUrls.planChanged = 1;
				PlanDetailChildDao dao = new PlanDetailChildDao(activity.context);
				String userId = FocusApi.getPerson().getUid();
				String taskid = activity.getIntent().getStringExtra("sportPid");
				String time = activity.getIntent().getStringExtra("sportTime");
				dao.updateState("1", userId, taskid, time);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
