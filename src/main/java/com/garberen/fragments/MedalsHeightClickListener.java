/*
 * Opens the detail dialog for a tapped medal in the height grid. The position indexes
 * fragment.heightMedals, which onCreateView sets to the same filtered list it gives that grid's
 * adapter, so positions line up.
 */
package com.garberen.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.garberen.bean.MedalsBean;

class MedalsHeightClickListener implements AdapterView.OnItemClickListener {
    final MedalsFragment fragment; final FrameLayout layout;

    MedalsHeightClickListener(MedalsFragment fragment, FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedalsBean medalsBean = fragment.heightMedals.get(position);
        fragment.showMedalDialog(layout, medalsBean);
    }
}
