/*
 * Shows one category of medals as up to three grids (distance, height, time). newInstance stores
 * the category type and data in the arguments, and onCreate reads them back. onCreateView picks
 * the lists for that type and runs each through filterObtained, which writes the obtained/total
 * counts and, on someone else's profile, keeps only obtained medals. Each resulting list goes to a
 * grid adapter and is stored in a field that the click listeners index by position. setViewPager
 * must be called before the view is created.
 */
package com.garberen.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.MedalsActivity;
import com.garberen.adapter.MedalRecordAdapter;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.MedalsBean;
import com.garberen.bean.MedalsListBean;
import com.garberen.dialog2.MedalViewHolder;
import com.garberen.util.ActivityNavigator;
import com.garberen.widght.NoScrollGridView;
import com.garberen.widght.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class MedalsFragment extends BaseFragment {

    /**
     * Set in onAttachContext; it supplies the medal owner id and is the context for adapters and
     * dialogs.
     */
    private MedalsActivity activity;

    /**
     * Package-private so the click listeners can read them. onCreateView reassigns them to the
     * filtered lists, which keeps them in step with the grids.
     */
    List<MedalsBean> distMedals = new ArrayList<>();
    List<MedalsBean> heightMedals = new ArrayList<>();

    List<MedalsBean> timeMedals = new ArrayList<>();

    /**
     * 0 fills all three lists and shows section titles. 1 and 2 fill only the distance list and
     * hide its title.
     */
    private int medalType;
    private MedalsListBean.ReturnDataBean medalData;

    private WrapContentViewPager viewPager;

    private LinearLayout emptyLayout;

    private MedalRecordAdapter distAdapter;
    private MedalRecordAdapter heightAdapter;
    private MedalRecordAdapter timeAdapter;

    /**
     * The keys match those read in onCreate, so data survives fragment recreation.
     */
    public static MedalsFragment newInstance(int medalType, MedalsListBean.ReturnDataBean medalData) {
        MedalsFragment fragment = new MedalsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE1", medalType);
        bundle.putSerializable("BUNDLE2", medalData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 过滤已获得勋章，自己界面不过滤，他人的过滤
     */
    private List<MedalsBean> filterObtained(List<MedalsBean> medalBeans, TextView obtained, TextView all) {
        // Example: 5 medals with 2 whose get is "1" shows "2" and "/5". Your own profile then
        // returns all 5, while another person's profile returns the 2. The counts always reflect
        // the unfiltered list.
        List<MedalsBean> leftList = new ArrayList<>();
        int total = medalBeans.size();
        int obtainedCount = 0;
        for (MedalsBean medalsBean : medalBeans) {
            if ("1".equals(medalsBean.getGet())) {
                obtainedCount++;
                leftList.add(medalsBean);
            }
        }

        obtained.setText(String.valueOf(obtainedCount));
        all.setText("/" + total);

        if (!isOwnProfile()) {
            return leftList;
        }
        return medalBeans;
    }

    /**
     * 展示勋章详情
     */
    void showMedalDialog(View parent, MedalsBean medalData) {
        // The holder gets the hosting activity, the parent view and whether the viewer owns this
        // profile.
        MedalViewHolder medalViewHolder = new MedalViewHolder(activity, parent);
        medalViewHolder.bindMedal(isOwnProfile(), medalData);
    }

    @Override
    public void onAttachContext(Context context) {
        // Any other host fails right away, so activity is set before the view is built.
        if (context instanceof MedalsActivity) {
            activity = (MedalsActivity) context;
        } else
            throw new IllegalArgumentException("activity must implements MedalsActivity");

    }

    public void setViewPager(WrapContentViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Also rewrites existing arguments so that a recreated fragment restores these values. The
     * current view is not rebuilt.
     */
    public void setMedalData(int medalType, MedalsListBean.ReturnDataBean medalData) {
        this.medalType = medalType;
        this.medalData = medalData;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("BUNDLE1", medalType);
            bundle.putSerializable("BUNDLE2", medalData);
        }
    }

    public boolean isOwnProfile() {
        // The current user's uid is compared with the owner id from the host activity. The result
        // is false while activity is null.
        String userId = FocusApi.getPerson().getUid();
        //自己的个人界面
        return activity != null && userId.equals(activity.getMedalOwnerId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep what setMedalData put there, or else 0 and null.
        Bundle args = getArguments();
        if (args != null) {
            medalType = args.getInt("BUNDLE1");
            medalData = (MedalsListBean.ReturnDataBean) args.getSerializable("BUNDLE2");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.garberen_fragment_medals, null);

        // Registers this page view under its type, which needs viewPager set beforehand.
        viewPager.setObjectForPosition(view, medalType);

        final FrameLayout parent = (FrameLayout) view.findViewById(R.id.garberen_medals_parent);
        emptyLayout = (LinearLayout) view.findViewById(R.id.garberen_empty_layout);

        TextView distGet = (TextView) view.findViewById(R.id.garberen_dist_get);
        TextView distAll = (TextView) view.findViewById(R.id.garberen_dist_all);

        TextView heightGet = (TextView) view.findViewById(R.id.garberen_height_get);
        TextView heightAll = (TextView) view.findViewById(R.id.garberen_height_all);

        TextView timeGet = (TextView) view.findViewById(R.id.garberen_time_get);
        TextView timeAll = (TextView) view.findViewById(R.id.garberen_time_all);

        Typeface typeFace = ActivityNavigator.getTypeface(activity);
        distGet.setTypeface(typeFace);
        distAll.setTypeface(typeFace);

        heightGet.setTypeface(typeFace);
        heightAll.setTypeface(typeFace);

        timeGet.setTypeface(typeFace);
        timeAll.setTypeface(typeFace);

        LinearLayout distLayout = (LinearLayout) view.findViewById(R.id.garberen_dist_layout);
        LinearLayout heightLayout = (LinearLayout) view.findViewById(R.id.garberen_height_layout);
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.garberen_time_layout);

        // Grids are made non-focusable here, and the height and time grids the same way below.
        GridView gridView = (NoScrollGridView) view.findViewById(R.id.garberen_grid_view_dist);

        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);

        GridView heightGridView = (NoScrollGridView) view.findViewById(R.id.garberen_grid_view_height);
        heightGridView.setFocusable(false);
        heightGridView.setFocusableInTouchMode(false);

        GridView timeGridView = (NoScrollGridView) view.findViewById(R.id.garberen_grid_view_time);
        timeGridView.setFocusable(false);
        timeGridView.setFocusableInTouchMode(false);

        //依据当前选中的列表
        if (medalData != null)
            switch (medalType) {
                // Types 1 and 2 replace only the distance list, so height and time keep their
                // values (initially empty lists) and their sections are skipped. Any other type,
                // or null medalData, changes no list.
                case 0:
                    distMedals = medalData.getAchdistmedal();
                    heightMedals = medalData.getAchheightmedal();
                    timeMedals = medalData.getAchtimemedal();
                    break;
                case 1:
                    distMedals = medalData.getActmedal();
                    break;
                case 2:
                    distMedals = medalData.getSpcmedal();
                    break;
            }

        // Only this section controls the empty layout, and it shows it only when the list is null
        // or empty before filtering. If filtering removes every medal, this block changes no
        // visibility.
        if (distMedals != null && distMedals.size() > 0) {
            distMedals = filterObtained(distMedals, distGet, distAll);
            if (distMedals.size() > 0) {
                //仅成就勋章显示标题
                if (medalType == 0) {
                    distLayout.setVisibility(View.VISIBLE);
                } else distLayout.setVisibility(View.GONE);

                emptyLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // The adapter gets the filtered list that the distance listener indexes.
                distAdapter = new MedalRecordAdapter(activity, distMedals);
                gridView.setAdapter(distAdapter);

                gridView.setOnItemClickListener(new MedalsDistClickListener(this, parent));
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }


        // The height section works like the distance one but never touches the empty layout.
        if (heightMedals != null && heightMedals.size() > 0) {
            heightMedals = filterObtained(heightMedals, heightGet, heightAll);
            if (heightMedals.size() > 0) {
                //仅成就勋章显示标题
                if (medalType == 0) {
                    heightLayout.setVisibility(View.VISIBLE);
                } else heightLayout.setVisibility(View.GONE);

                heightGridView.setVisibility(View.VISIBLE);
                heightAdapter = new MedalRecordAdapter(activity, heightMedals);
                heightGridView.setAdapter(heightAdapter);
                heightGridView.setOnItemClickListener(new MedalsHeightClickListener(this, parent));
            }
        }

        // The time section follows the same steps as the height section.
        if (timeMedals != null && timeMedals.size() > 0) {
            timeMedals = filterObtained(timeMedals, timeGet, timeAll);

            if (timeMedals.size() > 0) {
                //仅成就勋章显示标题
                if (medalType == 0) {
                    timeLayout.setVisibility(View.VISIBLE);
                } else timeLayout.setVisibility(View.GONE);

                timeGridView.setVisibility(View.VISIBLE);
                timeAdapter = new MedalRecordAdapter(activity, timeMedals);
                timeGridView.setAdapter(timeAdapter);
                timeGridView.setOnItemClickListener(new MedalsTimeClickListener(this, parent));
            }
        }
        return view;
    }
}
