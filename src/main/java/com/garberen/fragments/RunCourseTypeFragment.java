/*
 * Lists running courses for one tab: courseType "0" shows every course and "1" shows joined ones.
 * onCreate reads the course data and type from the arguments. onCreateView builds a vertical
 * RecyclerView whose adapter shares the items list, attaches the click listener, then calls
 * setCourseData. That call flattens the data into type-0 header rows and type-1 course rows and
 * toggles the empty layout.
 */
package com.garberen.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.activity.SportRunCourseTypeActivity;
import com.garberen.adapter.RecycleRunModeAdapter;
import com.garberen.base.BaseFragment;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.RunModeBean;
import com.garberen.bean.RunModeListBean;

import java.util.ArrayList;
import java.util.List;

public class RunCourseTypeFragment extends BaseFragment {

    /**
     * Set in onAttachContext; any other host throws.
     */
    private SportRunCourseTypeActivity activity;

    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    private RunModeListBean.ReturnDataBean courseData;
    //课程类型：0全部，1我参加的
    private String courseType;

    private RecycleRunModeAdapter adapter;
    /**
     * The same list goes to the adapter and is read by RunCourseClickListener by position, so it
     * is cleared and refilled, never replaced.
     */
    List<RecycleViewItemData> items =  new ArrayList<>();

    @Override
    public void onAttachContext(Context context) {
        if (context instanceof SportRunCourseTypeActivity) {
            activity = (SportRunCourseTypeActivity) context;
        } else
            throw new IllegalArgumentException("activity must implements SportRunCourseTypeActivity");
    }

    /**
     * Needs onCreateView to have run first, because it uses emptyLayout and adapter. Example for
     * "0": a recommended course plus 3 others gives 6 rows: header, recommended, header, then 3
     * courses. For "1" with 2 joined courses there are 3 rows. Any other type leaves items
     * untouched, but visibility is still updated.
     */
    public void setCourseData(RunModeListBean.ReturnDataBean data){
        if (data == null || courseType == null)
            return;

        List<RunModeBean> itemBeans = data.getItem();
        List<RunModeBean> joinBeans = data.getJoinitem();
        RunModeBean rmdBean = data.getRmditem();

        if ("0".equals(courseType)){
            items.clear();
            //全部的时候展示推荐课程
            if (rmdBean != null) {
                RecycleViewItemData recycleViewItemData = new RecycleViewItemData<>("今日推荐", 0);
                items.add(recycleViewItemData);
                RecycleViewItemData item = new RecycleViewItemData<>(rmdBean, 1);
                items.add(item);
            }
            if (itemBeans != null && itemBeans.size() > 0){
                RecycleViewItemData recycleViewItemData = new RecycleViewItemData<>("其他课程", 0);
                items.add(recycleViewItemData);
                for (RunModeBean itemBean : itemBeans) {
                    RecycleViewItemData item = new RecycleViewItemData<>(itemBean, 1);
                    items.add(item);
                }
            }
        }else if ("1".equals(courseType)){
            items.clear();
            if (joinBeans != null && joinBeans.size() > 0){
                RecycleViewItemData recycleViewItemData = new RecycleViewItemData<>("我的课程", 0);
                items.add(recycleViewItemData);
                for (RunModeBean join : joinBeans) {
                    RecycleViewItemData item = new RecycleViewItemData<>(join, 1);
                    items.add(item);
                }
            }
        }

        // With no rows the adapter is not told anything and only the empty layout is shown.
        if (items.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            adapter.setItems(items);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys here differ from those in MedalsFragment: "BUNDLE1" is the data and "BUNDLE2"
        // is the type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseData = (RunModeListBean.ReturnDataBean) bundle.getSerializable("BUNDLE1");
            courseType = bundle.getString("BUNDLE2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.garberen_fragment_run_course_type, null);

        emptyLayout = (LinearLayout) view.findViewById(R.id.garberen_empty_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.garberen_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter and listener exist before setCourseData below, which calls adapter.setItems.
        adapter = new RecycleRunModeAdapter(activity, items);
        adapter.setTypeOneClickListener(new RunCourseClickListener(this));
        recyclerView.setAdapter(adapter);
        setCourseData(courseData);

        return view;
    }
}
