/*
 * Shows one body-composition score on the scale detail screen. onCreate reads the metric type,
 * measured value, level and list position from the fragment arguments. onCreateView then picks a
 * heading by position, passes the type and value to the level bar, and fills the value, unit,
 * assessment and advice texts from a switch on type and level. The host context must be a
 * MeasureTotalDetailActivity, which is checked on attach. Arguments must be set before the
 * fragment is created, because onCreateView only reads the fields that onCreate filled.
 */
package com.garberen.fragments.measure.measuredetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.measure.MeasureTotalDetailActivity;
import com.garberen.base.BaseFragment;
import com.garberen.util.MathUtil;
import com.garberen.widght.measure.MeasureLevelProgressBar;

/**
 * 体重管理体脂称 评分
 */

public class MeasureTotalDetailFragment extends BaseFragment {
    /**
     * Bound to the inflated layout in onCreateView, then filled in the same call.
     */
    private TextView titleView, subtitleView, detailView, suggestionView,valueView,unitView;//titleView（大标题） subtitleView(题目) detailView(题目内容)
    private MeasureTotalDetailActivity activity;
    /**
     * Measured value taken from the "typeData" argument and shown in valueView.
     */
    private double typeValue = 0;
    /**
     * Defaults to 2 when no arguments are given. Most types read 1 as low, 3 as high and anything
     * else as standard. BMI and body fat add 4 as very high, while visceral fat reads 1 as
     * standard, 2 as elevated and anything else as high.
     */
    private int level = 2;//评定等级
    /**
     * Index into the detail_title and detail_content string arrays, so it must be below the length
     * of both or onCreateView throws.
     */
    private int position = 0;//第几个
    /**
     * Must equal one of the MEASURE_ case labels for the value and texts to be filled.
     */
    private String measureType;
    private MeasureLevelProgressBar levelProgressBar;
    private String range = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_measure_total_detail,container,false);
        titleView = (TextView) view.findViewById(R.id.detail_title);
        subtitleView = (TextView) view.findViewById(R.id.detail_subtitle);
        detailView = (TextView) view.findViewById(R.id.detail_desc);
        suggestionView = (TextView) view.findViewById(R.id.detail_suggestion);
        valueView = (TextView) view.findViewById((R.id.value));
        unitView = (TextView) view.findViewById(R.id.unit);
        levelProgressBar = (MeasureLevelProgressBar)view.findViewById(R.id.lllayout);

        //增加对应数值
        String[] title = this.getResources().getStringArray(R.array.detail_title);
        // Title and subtitle come from parallel arrays read at the same position, e.g. position 2
        // picks the third entry of each.
        titleView.setText(title[position]);
        String[] content = this.getResources().getStringArray(R.array.detail_content);
        String subtitletxt = content[position];
        subtitleView.setText(subtitletxt);

        //更新进度条内容显示
        levelProgressBar.initData(measureType, typeValue);

        //增加对应数值
        switch (measureType) {
            case "MEASURE_BMI"://BMI
                // Concatenation uses the double's default text, so 22.0 shows as "22.0" and 18.75
                // as "18.75".
                valueView.setText(""+typeValue);
                // Each case sets unit visibility itself, so the layout's default state does not
                // decide it for known types.
                unitView.setVisibility(View.GONE);
                String stringBMI = "";
                stringBMI = "饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。";
                if (level ==1 ) {
                    detailView.setText("BMI偏低，可能会引起功能性失调。");
                    suggestionView.setText("前需要摄入更多热量来增加bmi，注意饮食搭配，保证热量、营养的摄入。");
                } else if (level ==3 ) {
                    detailView.setText("BMI偏高，脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
                    suggestionView.setText("当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。");
                } else if (level == 4 ) {
                    detailView.setText("BMI过高，脂肪摄入严重超标而运动严重不足，可能会导致糖尿病等心脑血管疾病，请务必提高警惕。过重的身体也会给膝盖等下肢造成过高压力，造成身体不适。");
                    suggestionView.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
                } else {
                    detailView.setText("BMI标准哦，继续保持。");
                    suggestionView.setText(stringBMI);
                }
                break;
            case "MEASURE_FAT"://体脂率
                valueView.setText(""+typeValue);
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("%");
                String stringFAT = "";
                stringFAT = "当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。";
                if (level ==1 ) {
                    detailView.setText("体脂率偏低，可能会引起功能性失调，影响体内脂溶性维生素的吸收。");
                    suggestionView.setText("当前需要摄入更多热量来增加体脂率，注意饮食搭配，保证热量、营养的摄入。");
                } else if (level == 3) {
                    detailView.setText("体脂率偏高，表明脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
                    suggestionView.setText(stringFAT);
                } else if (level == 4) {
                    detailView.setText("体脂率过高，表明脂肪摄入严重超标而运动严重不足，可能会导致糖尿病、高血压等心脑血管疾病，请务必提高警惕。");
                    suggestionView.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
                } else {
                    detailView.setText("体脂率标准哦，继续保持。");
                    suggestionView.setText("饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。");
                }
                break;
            case "MEASURE_MUSCLE"://肌肉率
                valueView.setText(""+typeValue);
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("%");
                String stringMUSCLE = "";
                stringMUSCLE = "增肌阶段需要能量支持，需保持摄入大于消耗，尤其是糖分和蛋白质。高蛋白食物可选择鸡胸肉、鸡蛋白等。糖分可从碳水化合物中摄取如各类谷物、红薯等。";
                if (level == 1) {
                    detailView.setText("运动过少和节食是肌肉流失的主要原因。肌肉是能量消耗的主力军，增加肌肉能提高热量消耗，以健康的方式减掉多余脂肪。");
                    suggestionView.setText(stringMUSCLE);
                } else if (level == 3){
                    detailView.setText("小伙伴惊呆了，您的肌肉含量超标了。 ");
                    suggestionView.setText("注意饮食，合理运动。");
                } else {
                    detailView.setText("恭喜你，肌肉含量达标，要继续保持哦~");
                    suggestionView.setText(stringMUSCLE);
                }
                break;
            case "MEASURE_WATER"://身体水分率
                valueView.setText(""+typeValue);
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("%");
                if (level == 1) {
                    detailView.setText("保持充足的水分可以更好的促进身体新陈代谢，带走体内的废物和毒素。");
                    suggestionView.setText("每天八杯水是老祖宗留给我们的宝贵财富，注意每天工作时多喝水哦。");
                } else if (level ==3 ) {
                    detailView.setText("水分偏高 。");
                    suggestionView.setText("不要慌张，合理的跑步运动加上控制饮食慢慢就会趋于正常，如有身体不适，请及时就医。");
                } else {
                    detailView.setText("水分正常 恭喜你水分达标，注意保持哦。");
                    suggestionView.setText("保持规律的饮食和作息，每天八杯水就能保持正常水平啦！如有进行运动锻炼，请注意补充水分，弥补出汗过多导致的水分流失。");
                }
                break;
            case "MEASURE_BONE"://骨量
                valueView.setText(""+typeValue);
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("kg");
                if (level ==1 ) {
                    detailView.setText("你的骨量偏低，可能是骨质酥松。");
                    suggestionView.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏低，建议去医院检查。");
                } else if (level == 3) {
                    detailView.setText("你的骨量过高，这种情况一般是骨质硬化引起的。");
                    suggestionView.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏高，建议去医院检查。");
                } else {
                    detailView.setText("你的骨量水平标准，短期内不会发生明显的变化。");
                    suggestionView.setText("每天饭后步行20分钟，适当到户外晒晒太阳有助于钙质的吸收哦，日常可从牛奶、豆制品、鱼、动物骨头等食物中获取钙质。");
                }
                break;
            case "MEASURE_VISCERAL"://内脏评价
                // Visceral fat, basal metabolism and body age pass the value through
                // MathUtil.formatWholeNumber instead of concatenating the raw double.
                valueView.setText(MathUtil.formatWholeNumber(typeValue));
                unitView.setVisibility(View.GONE);
                // Unlike the other types, level 1 is the healthy result here and level 2 the
                // warning; every other value, 3 or 4 included, falls to the strongest warning.
                if (level ==1) {//健康
                    detailView.setText("恭喜你，你的内脏脂肪在标准水平，要保持哦。");
                    suggestionView.setText("内脏脂肪是用来支撑、稳定、保护内脏的，注意保持身体锻炼，让自己变得更加健康。");
                } else if (level == 2) {//警惕
                    detailView.setText("内脏脂肪偏高是由于囤积在内脏周围的脂肪过多，会导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病。");
                    suggestionView.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排1-2次有氧运动，每天饭后进行30分钟；饮食上以清淡为主，远离高热量食物，饮酒要适量。");
                } else {//注意
                    detailView.setText("内脏脂肪过高是由于囤积在内脏周围的脂肪过多，导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病，一定要引起注意。");
                    suggestionView.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排3-4次有氧运动，每天饭后进行40分钟；饮食上以清淡为主，远离高热量食物，远离烟酒。");
                }
                break;
            case "MEASURE_JICHUDAIXIE"://基础代谢
                // The value goes through the same whole-number formatting as visceral fat, with a
                // kcal unit shown beside it.
                valueView.setText(MathUtil.formatWholeNumber(typeValue));
                unitView.setVisibility(View.VISIBLE);
                unitView.setText("kcal");//千卡
                if (level ==1) {//慢
                    detailView.setText("基础代谢率未达标！节食、熬夜、缺乏运动均会导致基础代谢率偏低，相应的身体能耗降低，饮食上稍微放纵就会换来肥肉哦。");
                    suggestionView.setText("力量训练可提高肌肉含量，从而可提高基础代谢，增加能耗。同时配合饮食，饮食上可摄入富含蛋白质的食物例如鸡胸肉、鸡蛋白等。蛋白质耗能比碳水化合物和脂肪多，身体消耗蛋白质的同时也在消耗热量。");
                } else if (level ==3 ) {
                    detailView.setText("小伙伴惊呆了，您的基础代谢超标了。请注意您的运动频率及强度，过度的运动对身体是有害的哦。");
                    suggestionView.setText("降低运动频率及强度，注意饮食。");
                } else {
                    detailView.setText("恭喜你，你的基础代谢在标准水平！提高基础代谢率，身体能耗会相应增加，就不易发胖啦。");
                    suggestionView.setText("基础代谢率与饮食、作息和运动息息相关，保持健康作息和均衡膳食，坚持每周至少运动2-3次，保持你的基础代谢率。");
                }
                break;
            case "MEASURE_BODY_AGE"://身体年龄
                valueView.setText(MathUtil.formatWholeNumber(typeValue));
                unitView.setVisibility(View.GONE);//年
                // Levels 1 and 3 mean younger and older than actual age; anything else shows the
                // neutral keep-it-up text.
                if (level ==1 ) {//年轻
                    detailView.setText("身体年龄偏小您的身体年龄比正常年龄还要小哦，注意保持，这是身体健康的表现。");
                    suggestionView.setText("保持使用飞驰跑步机，健康饮食，让自己更加健康。");
                } else if (level ==3 ) {//衰老
                    detailView.setText("您的身体年龄高于实际年龄，表明身体机能略有老化，熬夜、缺乏运动都会导致身体年龄偏高。");
                    suggestionView.setText("注意保持健康作息，少熬夜，少吃高脂高热量的食物，加强锻炼，让身体处于稳定的代谢循环，一直保持年轻和活力哦！");
                } else {//注意保持
                    detailView.setText("注意保持，这是身体健康的表现。");
                    suggestionView.setText("可以循序渐进增加运动量，锻炼身体，让自己更加年轻。注意健康作息时间，健康饮食。");
                }
                break;
        }
        return view;
    }

    @Override
    public void onAttachContext(Context context) {
        // Any host other than MeasureTotalDetailActivity makes attach fail with
        // IllegalArgumentException; a matching host is kept in activity.
        if(context instanceof MeasureTotalDetailActivity) {
            activity = (MeasureTotalDetailActivity) context;
        } else {
            throw new IllegalArgumentException("FragmentContainActivity must implements " +
                    "MeasureTotalDetailActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android calls onCreate before onCreateView, so the fields set here are ready when the
        // views are filled.
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: level 2, position 0, value 0. If arguments exist
        // but a key is missing, Bundle's getters give 0 for level and position, 0.0 for the value
        // and null for the strings.
        if(getArguments() != null) {
            level = getArguments().getInt("level");
            typeValue = getArguments().getDouble("typeData");
            position = getArguments().getInt("position");
            range = getArguments().getString("range");
            measureType = getArguments().getString("type");
        }
    }

}
