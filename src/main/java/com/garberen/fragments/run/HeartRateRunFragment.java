/*
 * Heart-rate screen for an indoor run. RunMessageBean events update the run stats (type 54) or the
 * heart rate and its zone (type 55). Zones are measured against a maximum heart rate passed in the
 * arguments. refreshChart reads the host activity's runtime and plots the latest heart rate every
 * five seconds while a bracelet is bound. Without a bracelet, or before a nonzero reading, the
 * disconnected layout is shown with a hint. The host must be an IndoorStartRunActivity that
 * implements HeartRateRunFragmentListener.
 */
package com.garberen.fragments.run;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.base.BaseFragment;
import com.garberen.bean.RunMessageBean;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.HeartRateDefineChart;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateRunFragment extends BaseFragment implements View.OnClickListener {
    private IndoorStartRunActivity activity;
    private HeartRateDefineChart chart;
    private RelativeLayout connectedLayout;
    private RelativeLayout disconnectedLayout;
    private TextView distanceView;
    private TextView heartRateView;
    private TextView hintView;
    private HeartRateRunFragmentListener listener;
    private int maxHeartRate;
    private TextView paceView;
    private TextView runtimeView;
    private TextView stepsView;
    private Button stopButton;
    private TextView zoneView;
    /**
     * Latest heart rate parsed from a type 55 message; refreshChart plots it, and it stays 0 until
     * a reading arrives.
     */
    private  int heartRate;
    /**
     * Runtime at which the last chart point was plotted; starting at -1 lets the first qualifying
     * runtime through.
     */
    private int lastTime=-1;

    public HeartRateRunFragment() {
    }

    private void initViews(View view) {
        this.distanceView = view.findViewById(R.id.distance_text_view);
        this.runtimeView = view.findViewById(R.id.runtime_text_view);
        this.paceView = view.findViewById(R.id.pace_text_view);
        this.stepsView = view.findViewById(R.id.steps_per_minute_text_view);
        this.stopButton = view.findViewById(R.id.stop_button);
        this.stopButton.setOnClickListener(this);
        this.disconnectedLayout = view.findViewById(R.id.hr_disconnected_layout);
        this.hintView = view.findViewById(R.id.hr_hint_text_view);
        this.connectedLayout = view.findViewById(R.id.hr_connected_layout);
        this.heartRateView = view.findViewById(R.id.hr_heart_rate);
        this.zoneView = view.findViewById(R.id.hr_zone_text_view);
        this.chart = view.findViewById(R.id.hr_heart_rate_chart);
    }

    private void initData() {
        // getArguments must not be null; a missing key yields 0.0, and the double is truncated, so
        // 185.7 becomes 185.
        double mHeartRate = this.getArguments().getDouble("MAXHEARTRATE");
        this.maxHeartRate =(int) mHeartRate;
        Log.e("HeartRateRunFragment", "initData: maxHeartRate="+ maxHeartRate);
        // Runs after initViews because chart must already be bound.
        chart.setMaxHeartInterval(maxHeartRate);
    }

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof IndoorStartRunActivity)) {
            throw new IllegalArgumentException("activity must implements HeartRateRunFragmentListener");
        }

        this.activity = (IndoorStartRunActivity ) context;
        this.listener = (HeartRateRunFragmentListener) context;
    }

    /**
     * Each runtime value is plotted once, however often this runs. With runtime 10 a point is
     * added and lastTime becomes 10; later calls at 10, and at 11 to 14, add nothing, and 15 adds
     * the next point.
     */
    public void refreshChart(){
       if(BraceletBindUtil.isBound(getActivity())){
           if(lastTime!=activity.runtime) {
               // Add a chart point every 5 seconds of run time
               if(activity.runtime>0&&activity.runtime%5==0) {
                   lastTime = activity.runtime;
                   Log.e("HeartRateRunFragment",  ",,,,,,time="+ activity.runtime);
                   chart.setLinePoint(heartRate);
               }
           }
       }else{
           // isAdded guards getResources, which needs the fragment to be attached.
           if(isAdded()){
               this.disconnectedLayout.setVisibility(View.VISIBLE);
               this.connectedLayout.setVisibility(View.GONE);
               this.hintView.setText(getResources().getString(R.string.nobound));
           }
       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRunMessage(RunMessageBean mRunMessageBean) {
        switch (mRunMessageBean.getmType()) {
            // Run data
            case 54:
                if(StringUtils.isNotEmpty(mRunMessageBean.getmDistance())){
                    distanceView.setText(mRunMessageBean.getmDistance());
                }
                if(StringUtils.isNotEmpty(mRunMessageBean.getmRuntime())){
                    runtimeView.setText(mRunMessageBean.getmRuntime());
                }
                if(StringUtils.isNotEmpty(mRunMessageBean.getmPeisu())){
                    paceView.setText(mRunMessageBean.getmPeisu());
                }
                if(StringUtils.isNotEmpty(mRunMessageBean.getmSteps())){
                    stepsView.setText(mRunMessageBean.getmSteps());
                }
                if(StringUtils.isNotEmpty(mRunMessageBean.getmStops())){
                    stopButton.setText(mRunMessageBean.getmStops());
                }
                break;
            // Heart rate data
            case 55:
                if(StringUtils.isNotEmpty(mRunMessageBean.getmHeart())){
                    // A reading of "0" switches to the disconnected layout with the no-measurement
                    // hint, but the value is still shown and given a zone.
                    if(mRunMessageBean.getmHeart().equals("0")){
                        this.disconnectedLayout.setVisibility(View.VISIBLE);
                        this.connectedLayout.setVisibility(View.GONE);
                        this.hintView.setText(getResources().getString(R.string.nomeasure));
                    }else{
                        disconnectedLayout.setVisibility(View.GONE);
                        connectedLayout.setVisibility(View.VISIBLE);
                    }
                    heartRateView.setText(mRunMessageBean.getmHeart());
                    // The text must be an integer string, or Integer.valueOf throws
                    // NumberFormatException.
                    heartRate= Integer.valueOf(mRunMessageBean.getmHeart());
                    // Zones split at 60, 70, 80 and 90 percent of maxHeartRate. With a maximum of
                    // 200, 130 maps to R.string.one, 150 to R.string.three, 170 to R.string.two
                    // and 185 to R.string.four.
                    if(heartRate<maxHeartRate*0.6) {
                        zoneView.setText(activity.getString(R.string.zero));
                    }else if(heartRate>=maxHeartRate*0.6&&heartRate<maxHeartRate*0.7){
                        zoneView.setText(activity.getString(R.string.one));
                    }else if(heartRate>=maxHeartRate*0.7&&heartRate<maxHeartRate*0.8){
                        zoneView.setText(activity.getString(R.string.three));
                    }else if(heartRate>=maxHeartRate*0.8&&heartRate<maxHeartRate*0.9){
                        zoneView.setText(activity.getString(R.string.two));
                    }else if(heartRate>=maxHeartRate*0.9){
                        zoneView.setText(activity.getString(R.string.four));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stop_button) {
            this.listener.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heart_rate_run, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both branches start with the disconnected layout and differ only in the hint: not bound
     * versus no measurement yet. The connected layout appears only when a nonzero reading arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isAdded()){
            if(!BraceletBindUtil.isBound(getActivity())){
                this.disconnectedLayout.setVisibility(View.VISIBLE);
                this.connectedLayout.setVisibility(View.GONE);
                this.hintView.setText(getResources().getString(R.string.nobound));
            }else{
                disconnectedLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                this.hintView.setText(getResources().getString(R.string.nomeasure));
            }
        }
    }


    /**
     * Implemented by the host activity; stop is called from the stop button.
     */
    public interface HeartRateRunFragmentListener {
        void stop();
    }


}
