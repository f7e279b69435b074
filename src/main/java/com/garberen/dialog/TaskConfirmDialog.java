/*
 * Confirmation dialog for starting a task. Confirm schedules StartTaskRunnable one second later
 * and closes at once; cancel only closes. The arguments, Handler, context and HttpHelper are
 * package-visible fields because that runnable reads them when it runs, after the dialog is gone.
 */
package com.garberen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.HttpHelper;

/**
 * 任务确认对话框
 */
public class TaskConfirmDialog extends Dialog implements
        android.view.View.OnClickListener {

    Context context;
    int layoutId;
    String taskArg1;
    String taskArg2;
    String taskArg3;
    private Button confirmButton;
    private Button cancelButton;
    Activity activity;
    Handler handler;
    HttpHelper stateChecker;

    /**
     * arg3 comes after the handler in the parameter list but is passed to CheerTask as the third
     * argument.
     */
    public TaskConfirmDialog(Context context, int theme, int layoutId, String arg1, String arg2, Handler handler, String arg3) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.taskArg1 = arg1;
        this.taskArg2 = arg2;
        this.handler = handler;
        this.taskArg3 = arg3;
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
        this.stateChecker = new HttpHelper(BaseApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_cheer:
                dismiss();
                break;
            case R.id.confirm_cheer:
                // new Handler() binds to the looper of the thread handling the click, so the
                // runnable runs on that thread after 1000 ms even though the dialog is dismissed
                // next.
                new Handler().postDelayed(new StartTaskRunnable(this), 1000);
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        confirmButton = (Button) findViewById(R.id.confirm_cheer);
        cancelButton = (Button) findViewById(R.id.cancel_cheer);
        confirmButton.setTextColor(0xFF1E90FF);
        cancelButton.setTextColor(0xFF1E90FF);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

}
