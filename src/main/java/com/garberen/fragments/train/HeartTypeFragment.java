/*
 * Shows the heart-rate training panel. onCreateView inflates the layout, caches its views and
 * attaches click listeners. onResume then calls refreshHeartAttr, which reads the stored heart
 * training attribute from preferences. It shows either a default layout or an attribute layout
 * with a matching tip string. openHeartSetting opens the heart-rate choice screen when a bracelet
 * is bound, and otherwise shows a choice dialog handled by a BraceletSearchHandler. The view
 * fields are assigned only in onCreateView, so refreshHeartAttr needs the view to exist first.
 */
package com.garberen.fragments.train;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.bracelet.BraceletHeartChooseActivity;
import com.garberen.base.BaseFragment;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.DialogHelper;

/**
 * 心率训练Fragment
 */
public class HeartTypeFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and null before it runs.
     */
    private TextView heartChooseText, heartAttrText;
    //心率类型
    private LinearLayout heartAttrLayout, heartDefaultLayout;

    /**
     * 选择训练心率
     */
    final void openHeartSetting() {
        // Binding is checked on every call, so a bracelet bound from another screen takes effect
        // without recreating this fragment.
        boolean isBound = BraceletBindUtil.isBound(getActivity());
        if (isBound) {
            ActivityNavigator.startActivity(getActivity(), BraceletHeartChooseActivity.class);
        } else {
            // Asks the user whether to go and bind a bracelet; the reply goes to a
            // BraceletSearchHandler that holds this fragment.
            DialogHelper.showChoiceDialog(getActivity(), "未绑定手环，前往绑定？", "", "", "", new BraceletSearchHandler(this));
        }
    }

    @Override
    public void onAttachContext(Context activity) {

    }




    /**
     * Values 1 to 5 each show the attribute layout with one of five tip strings. Any other value,
     * such as 0 or 7, hides that layout and shows the default one instead.
     */
    public void refreshHeartAttr() {
        int type = AppPrefs.getHeartTrainAttr(getActivity());
        Log.e("HeartTypeFragment", "onActivityResult: heartAttr=" + type);
        switch (type) {
            default:
                heartDefaultLayout.setVisibility(View.VISIBLE);
                heartAttrLayout.setVisibility(View.GONE);
                break;
            case 1:
                heartDefaultLayout.setVisibility(View.GONE);
                heartAttrLayout.setVisibility(View.VISIBLE);
                heartAttrText.setText(getResources().getString(R.string.first_heart_attr_tips));
                break;
            case 2:
                heartDefaultLayout.setVisibility(View.GONE);
                heartAttrLayout.setVisibility(View.VISIBLE);
                heartAttrText.setText(getResources().getString(R.string.second_heart_attr_tips));
                break;
            case 3:
                heartDefaultLayout.setVisibility(View.GONE);
                heartAttrLayout.setVisibility(View.VISIBLE);
                heartAttrText.setText(getResources().getString(R.string.third_heart_attr_tips));
                break;
            case 4:
                heartDefaultLayout.setVisibility(View.GONE);
                heartAttrLayout.setVisibility(View.VISIBLE);
                heartAttrText.setText(getResources().getString(R.string.fourth_heart_attr_tips));
                break;
            case 5:
                heartDefaultLayout.setVisibility(View.GONE);
                heartAttrLayout.setVisibility(View.VISIBLE);
                heartAttrText.setText(getResources().getString(R.string.fifth_heart_attr_tips));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to container here.
        View view = inflater.inflate(R.layout.fragment_train_heart_layout, null);
        heartChooseText = (TextView) view.findViewById(R.id.heart_choose_text);

        heartChooseText.setOnClickListener(new HeartTypeFirstClickListener(this));
        heartAttrLayout = (LinearLayout) view.findViewById(R.id.heart_attr_layout);
        heartAttrLayout.setOnClickListener(new HeartTypeSecondClickListener(this));
        heartDefaultLayout = (LinearLayout) view.findViewById(R.id.heart_default_layout);
        heartAttrText = (TextView) view.findViewById(R.id.heart_attr_text);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a value saved by another screen, such as the heart
        // choice screen, while this fragment was paused.
        refreshHeartAttr();
    }
}
