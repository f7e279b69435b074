/*
 * Shows a user's medals in one grid and a row of three "coming soon" placeholders in a second
 * grid. attach reads the user id from the "BUNDLE1" extra. When an id is present, it asks FocusApi
 * for the medal list and hands it medalCallback, which holds a reference to this activity. The
 * placeholders are drawn in every case. showMedals fills the main grid and its click handling from
 * a given list.
 */
package com.garberen.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.MedalAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.MedalBean;
import com.garberen.widght.measure.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MedalActivity extends BaseActivityTwo {
    private MyGridView medalGrid;
    private MyGridView placeholderGrid;
    TextView countText;
    TextView rankText;
    private String userId;
    public final BaseCallback<MedalBean> medalCallback;

    public MedalActivity(){
        // The callback is built in the constructor so it already exists when attach passes it to
        // FocusApi.
        medalCallback = new MedalListCallback(this);
    }

    @Override
    public void attach(Context context) {
        userId = getIntent().getStringExtra("BUNDLE1");
        // Without a user id no request is sent, and only the placeholders appear.
        if (userId != null){
            FocusApi.medalList(userId, medalCallback);
        }
        // placeholderGrid must already be set by initView, since showPlaceholderMedals uses it
        // directly.
        showPlaceholderMedals();
    }

    public void showMedals(List<MedalBean.ReturnDataBean> list){
        MedalAdapter adapter = new MedalAdapter(getActivity2(),list);
        medalGrid.setAdapter(adapter);
        // The click listener gets the same list as the adapter, so a clicked position maps to the
        // bean shown there.
        medalGrid.setOnItemClickListener(new MedalItemClickListener(this,list));
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_medal;
    }

    @Override
    public void initView(View view) {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new MedalCloseClickListener(this));
        medalGrid = (MyGridView) findViewById(R.id.medal_grid);
        placeholderGrid = (MyGridView) findViewById(R.id.placeholder_grid);
        countText = (TextView) findViewById(R.id.count_text);
        rankText = (TextView) findViewById(R.id.rank_text);
    }

    public void showPlaceholderMedals(){
        //尚未开放勋章的占位图
        List<MedalBean.ReturnDataBean> medalList = new ArrayList();
        // Builds three identical beans, each with the placeholder icon and the same name.
        for (int i = 0; i < 3; i++) {
            MedalBean.ReturnDataBean medalBean1 = new MedalBean.ReturnDataBean();
            medalBean1.setImageDraw(R.drawable.holder_icon);
            medalBean1.setName("敬请期待");
            medalList.add(medalBean1);
        }
        MedalAdapter adapter = new MedalAdapter(getActivity2(),medalList);
        placeholderGrid.setAdapter(adapter);
        // A transparent selector hides the pressed highlight on placeholder cells, which get no
        // click listener.
        placeholderGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
}
