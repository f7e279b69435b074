/*
 * Maps search box state onto the two discover layouts. Gaining focus hides the normal tabs but
 * leaves the results' visibility as it is, and losing focus restores the normal tabs. When the box
 * reports no text, both layouts are hidden, and a false value changes nothing.
 */
package com.garberen.fragments.discover;

import android.view.View;

import com.garberen.widght.searchview.EditTextFocusCallBack;

class SearchFocusListener implements EditTextFocusCallBack {
    final MainDiscoverFragment fragment;

    SearchFocusListener(MainDiscoverFragment mainDiscoverFragment) {
        fragment = mainDiscoverFragment;
    }

    @Override
    public void focus(boolean result) {
        if (result) {
            fragment.normalLayout.setVisibility(View.GONE);
        } else {
            fragment.searchResultLayout.setVisibility(View.GONE);
            fragment.normalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isNoText(boolean result) {
        if (result) {
            fragment.searchResultLayout.setVisibility(View.GONE);
            fragment.normalLayout.setVisibility(View.GONE);
        }
    }
}
