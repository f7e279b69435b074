// Stand-in for MPAndroidChart 3.0.x: MoveViewJob, a pooled Runnable that scrolls a chart's view
// port to an x value once the view runs it.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class MoveViewJob implements Runnable {

    private static final List<MoveViewJob> POOL = new ArrayList<MoveViewJob>();

    protected ViewPortHandler viewPortHandler;
    protected float xValue;
    protected float yValue;
    protected Transformer transformer;
    protected View view;

    /** Takes an idle job from the shared pool (or makes one) and fills it with the arguments. */
    public static synchronized MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                                       Transformer trans, View v) {
        MoveViewJob job = POOL.isEmpty() ? new MoveViewJob() : POOL.remove(POOL.size() - 1);
        job.viewPortHandler = viewPortHandler;
        job.xValue = xValue;
        job.yValue = yValue;
        job.transformer = trans;
        job.view = v;
        return job;
    }

    /** Puts the job back in the pool; its fields stay until getInstance refills it. */
    public static synchronized void recycleInstance(MoveViewJob job) {
        POOL.add(job);
    }

    @Override
    public void run() {
        if (transformer != null) {
            transformer.moveViewToX(xValue);
        }
        if (view != null) {
            view.invalidate();
        }
        recycleInstance(this);
    }
}
