/*
 * Opens a non-cancel-on-outside MedalDialog for the tapped row, looking up the bean by the clicked
 * position in the list given at construction.
 */
package com.garberen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.garberen.bean.MedalBean;
import com.garberen.dialog.MedalDialog;

import java.util.List;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
    private final MedalActivity activity;
    /**
     * Raw list; each element is cast to MedalBean.ReturnDataBean on click, so it must hold only
     * that type and follow the adapter's order.
     */
    private final List beans;

    MedalItemClickListener(MedalActivity activity, List beans) {
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedalBean.ReturnDataBean medalBean = (MedalBean.ReturnDataBean) beans.get(position);
        Dialog dialog = new MedalDialog(activity.getActivity2(), medalBean);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
