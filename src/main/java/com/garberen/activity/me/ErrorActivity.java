package com.garberen.activity.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garberen.R;

/**
 * 崩溃页面: opened by the app's uncaught-exception handler with the error; shows its details,
 * copies them, and restarts or closes the app.
 */
public class ErrorActivity extends Activity {

    /** The stack trace of the error, a String */
    public static final String EXTRA_STACK_TRACE = "EXTRA_STACK_TRACE";

    String errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        errorMessage = getIntent().getStringExtra(EXTRA_STACK_TRACE);
        if (errorMessage == null) {
            errorMessage = "";
        }
        // The first line of the trace names the error
        int end = errorMessage.indexOf('\n');
        ((TextView) findViewById(R.id.error_summary)).setText(end < 0 ? errorMessage : errorMessage.substring(0, end));
        findViewById(R.id.error_restart_button).setOnClickListener(new ErrorRetryClickListener(this));
        findViewById(R.id.error_detail_button).setOnClickListener(new ErrorDetailClickListener(this));
    }

    void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.error_detail), errorMessage));
    }

    /**
     * 重新启动: the panel asks whether to restart the app or leave it.
     */
    void retry() {
        new ErrorPanel(this).show();
    }

    /**
     * Back asks whether to leave the app or restart it.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_exit_message)
                .setPositiveButton(R.string.ErrorActivity_exit, new ErrorFinishListener(this))
                .setNegativeButton(R.string.ErrorActivity_Restart, new ErrorRestartListener(this))
                .show();
    }

    /**
     * 重启面板
     */
    static class ErrorPanel {
        final ErrorActivity activity;

        ErrorPanel(ErrorActivity activity) {
            this.activity = activity;
        }

        void show() {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.ErrorActivity_Restart)
                    .setMessage(R.string.error_restart_message)
                    .setPositiveButton(R.string.ErrorActivity_Restart, new ErrorRestartInnerListener(this))
                    .setNegativeButton(R.string.ErrorActivity_exit, new ErrorFinishInnerListener(this))
                    .show();
        }
    }
}
