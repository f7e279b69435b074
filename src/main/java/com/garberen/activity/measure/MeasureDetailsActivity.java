/*
 * Builds the detail view only from intent extras, with no lookup of its own. Weights are shown
 * with one decimal by MathUtil, and the body-type level string goes through suitText. Only the
 * close layout is given the click listener.
 */
package com.garberen.activity.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;

/**
 * 一条体测记录的详情: 测量时间, 体重 (公斤/斤/磅), 体脂率, 肌肉率和体型. 由每日记录列表打开,
 * 数据全在 intent 里 (weight, fat, muscle, id, time, weightChina, weightWest, suitSate).
 */
public class MeasureDetailsActivity extends BaseActivity implements View.OnClickListener {

    /** 体型等级 1..4 的文字, 与记录列表的 BMI 标签一致 */
    static final String[] SUIT_TEXTS = {"偏瘦", "标准", "过重", "肥胖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_measure_details);
        findViewById(R.id.close_layout).setOnClickListener(this);

        // getDoubleExtra returns 0 for a missing extra, so a missing fat or muscle value shows
        // "--", while a missing weight is formatted as zero.
        double weight = getIntent().getDoubleExtra("weight", 0);
        double fat = getIntent().getDoubleExtra("fat", 0);
        double muscle = getIntent().getDoubleExtra("muscle", 0);
        ((TextView) findViewById(R.id.tv_details_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) findViewById(R.id.tv_details_weight)).setText(MathUtil.formatOneDecimal(weight));
        ((TextView) findViewById(R.id.tv_details_weight_china)).setText(MathUtil.formatOneDecimal(getIntent().getDoubleExtra("weightChina", 0)) + "斤");
        ((TextView) findViewById(R.id.tv_details_weight_west)).setText(MathUtil.formatOneDecimal(getIntent().getDoubleExtra("weightWest", 0)) + "lb");
        // A value of 0 means the scale did not measure it.
        ((TextView) findViewById(R.id.tv_details_fat)).setText(fat == 0 ? "--" : MathUtil.formatOneDecimal(fat) + "%");
        ((TextView) findViewById(R.id.tv_details_muscle)).setText(muscle == 0 ? "--" : MathUtil.formatOneDecimal(muscle) + "%");
        ((TextView) findViewById(R.id.tv_details_suit)).setText(suitText(getIntent().getStringExtra("suitSate")));
    }

    /** "2" -> "标准"; anything else -> "--" */
    static String suitText(String suit) {
        // Integer.parseInt throws NumberFormatException on null as well as on non-numeric text, so
        // a missing suitSate extra also ends in the catch.
        try {
            int level = Integer.parseInt(suit);
            // Levels start at 1. For example, level 3 reads SUIT_TEXTS[2], 过重, while 0 or 5 falls
            // outside 1..4 and gives "--".
            return level >= 1 && level <= SUIT_TEXTS.length ? SUIT_TEXTS[level - 1] : "--";
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen, because close_layout is the only view given this listener.
        finish();
    }
}
