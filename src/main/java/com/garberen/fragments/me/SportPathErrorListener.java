/*
 * Volley error listener for the sport path request; it prints the error text to standard output
 * and leaves the fragment unchanged.
 */
package com.garberen.fragments.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SportPathErrorListener implements Response.ErrorListener {
    final RecordSportPathFragment fragment;

    SportPathErrorListener(RecordSportPathFragment recordSportPathFragment) {
        fragment=recordSportPathFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println(error.toString());
    }
}
