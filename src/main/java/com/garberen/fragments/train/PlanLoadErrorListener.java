/*
 * Volley error handler for loading a plan. It hides the start layout, shows the empty layout, and
 * shows a long server-error toast only when the network check reports a connection. With no
 * connection the layouts still switch, but no toast appears.
 */
package com.garberen.fragments.train;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garberen.R;

class PlanLoadErrorListener implements com.android.volley.Response.ErrorListener{
    final TrainTypeFragment trainTypeFragment;
    PlanLoadErrorListener(TrainTypeFragment fragment){
        this.trainTypeFragment =fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        trainTypeFragment.layoutStart.setVisibility(View.GONE);
        trainTypeFragment.layoutEmpty.setVisibility(View.VISIBLE);
        if (trainTypeFragment.networkState.checkNetwork() && trainTypeFragment.networkState.isConnected()) {
            Toast.makeText(trainTypeFragment.getActivity(), trainTypeFragment.getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
        }
    }
}
