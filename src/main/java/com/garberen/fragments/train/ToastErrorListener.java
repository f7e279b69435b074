/*
 * Volley error handler for TrainTypeFragment that shows a long server-error toast only when the
 * network check reports a connection. Unlike PlanLoadErrorListener, it leaves the layouts
 * unchanged.
 */
package com.garberen.fragments.train;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garberen.R;

class ToastErrorListener implements com.android.volley.Response.ErrorListener {
    final TrainTypeFragment trainTypeFragment;

    ToastErrorListener(TrainTypeFragment fragment) {
        this.trainTypeFragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (trainTypeFragment.networkState.checkNetwork() && trainTypeFragment.networkState.isConnected()) {
            Toast.makeText(trainTypeFragment.getActivity(), trainTypeFragment.getActivity().getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();
        }

    }
}
