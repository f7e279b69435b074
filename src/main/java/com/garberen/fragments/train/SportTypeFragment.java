/*
 * Sport-type screen hosted by MainActivity. onCreate reads the current user's stored plan ids from
 * the local plan table. onCreateView wires three entry tiles and requests live data, and onResume
 * asks for a plan sync; both callbacks hold this fragment. onStart and onStop start and stop the
 * marquee's flipping. The second and third tiles open a level picker dialog, while a tap on the
 * first tile matches no case in onClick and does nothing.
 */
package com.garberen.fragments.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.dialog2.LevelPickerDialog;
import com.garberen.widght.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class SportTypeFragment extends BaseFragment implements View.OnClickListener {
    MainActivity activity;
    MarqueeView marqueeView;
    private Context appContext;
    private int position;
    String userId;
    List<String> pidList = new ArrayList<>();
    private final BaseCallback<String> listCallback = new LiveDataCallback(this);
    private final BaseCallback<PlanSynchronizationlBean> planCallback = new PlanSyncCallback(this);

    private LinearLayout layoutFirst, layoutSecond, layoutThird;
    private PlanDetailChildDao planDao;

    private void initView(View view) {
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);

        layoutFirst = (LinearLayout) view.findViewById(R.id.layout_celve);
        layoutFirst.setOnClickListener(this);
        layoutSecond = (LinearLayout) view.findViewById(R.id.layout_celiang);
        layoutSecond.setOnClickListener(this);
        layoutThird = (LinearLayout) view.findViewById(R.id.layout_plan);
        layoutThird.setOnClickListener(this);

        TextView titleView = view.findViewById(R.id.tv_sport_type_title);
    }


    private void loadPlans() {
        // The fragment must be created with arguments. Without them getArguments() returns null
        // and this line throws.
        position = getArguments().getInt("pos");
        FocusApi.liveData(listCallback);
    }


    @Override
    public void onAttachContext(Context activity) {
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        } else {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_celiang:
                LevelPickerDialog levelPickerDialog = new LevelPickerDialog(getActivity());
                levelPickerDialog.show();
                break;
            case R.id.layout_plan:
                LevelPickerDialog levelPickerDialog2 = new LevelPickerDialog(getActivity());
                levelPickerDialog2.show();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid read here is the key for the local plan-id query two lines below.
        userId = FocusApi.getPerson().getUid();
        planDao = new PlanDetailChildDao(getActivity());
        pidList = planDao.queryPidsByUid(userId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_array2, null);
        // Uses the application-wide instance rather than the host activity as the context.
        appContext = BaseApplication.getInstance();
        initView(view);
        loadPlans();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Plan synchronisation is requested on every resume, and the result goes to planCallback.
        FocusApi.syncPlan(planCallback);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Depends on onCreateView having assigned marqueeView, which the fragment lifecycle
        // guarantees happens before onStart.
        marqueeView.startFlipping();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops flipping whenever the fragment is no longer visible.
        marqueeView.stopFlipping();
    }

}
