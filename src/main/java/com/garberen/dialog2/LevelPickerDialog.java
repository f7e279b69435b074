/*
 * Shows a bottom-anchored sheet of five levels backed by AppPrefs. onCreate highlights the stored
 * level and routes taps on the five level views to onClick. onClick maps the view id to 1–5 and
 * calls selectLevel, which saves, notifies the optional listener and dismisses. The highlight is
 * only recomputed the next time onCreate runs.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.AppPrefs;

public class LevelPickerDialog extends Dialog implements View.OnClickListener {

    private TextView level1Label, level2Label, level3Label, level4Label, level5Label;
    /**
     * Check marks beside each level; only the stored level's mark is made visible.
     */
    private ImageView level1Check, level2Check, level3Check, level4Check, level5Check;
    private Context context;

    private OnLevelSelectedListener listener;

    public interface OnLevelSelectedListener {
        void onLevelSelected(int level);
    }

    public LevelPickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Saving happens before notifying, so a listener that reads AppPrefs already sees the new
     * level. A null listener is allowed.
     */
    protected void selectLevel(int level) {
        AppPrefs.setHeartTrainAttr(context, level);
        if (listener != null)
            listener.onLevelSelected(level);
        dismiss();
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int level;
        // Only the five level ids produce a value. Any other view id returns without saving or
        // dismissing.
        switch (v.getId()) {
            case R.id.level_1:
                level = 1;
                break;
            case R.id.level_2:
                level = 2;
                break;
            case R.id.level_3:
                level = 3;
                break;
            case R.id.level_4:
                level = 4;
                break;
            case R.id.level_5:
                level = 5;
                break;
            default:
                return;
        }
        selectLevel(level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView; afterwards Android throws
        // AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_level_picker);
        // Zero decor padding combined with MATCH_PARENT width lets the sheet span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.calendar_pop_window_anim;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        findViewById(R.id.level_1).setOnClickListener(this);
        findViewById(R.id.level_2).setOnClickListener(this);
        findViewById(R.id.level_3).setOnClickListener(this);
        findViewById(R.id.level_4).setOnClickListener(this);
        findViewById(R.id.level_5).setOnClickListener(this);
        level1Label = findViewById(R.id.level_1_label);
        level2Label = findViewById(R.id.level_2_label);
        level3Label = findViewById(R.id.level_3_label);
        level4Label = findViewById(R.id.level_4_label);
        level5Label = findViewById(R.id.level_5_label);
        level1Check = findViewById(R.id.level_1_check);
        level2Check = findViewById(R.id.level_2_check);
        level3Check = findViewById(R.id.level_3_check);
        level4Check = findViewById(R.id.level_4_check);
        level5Check = findViewById(R.id.level_5_check);

        // A stored 0 means no level has been chosen, and every row stays plain. Values outside 1–5
        // also highlight nothing.
        int level = AppPrefs.getHeartTrainAttr(context);
        if (level != 0) {
            switch (level) {
                case 1:
                    level1Label.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    level1Check.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    level2Label.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    level2Check.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    level3Label.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    level3Check.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    level4Label.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    level4Check.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    level5Label.setTextColor(ContextCompat.getColor(context, R.color.main_color));
                    level5Check.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
