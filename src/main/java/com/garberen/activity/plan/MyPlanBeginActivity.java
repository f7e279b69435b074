/*
 * Lets the user choose any of five adjustment options or keep the full plan, then turns the score
 * passed in the intent into a plan level and a plan name, and either abandons a plan or creates a
 * new one through FocusApi. onCreate calls loadData, which fills in the age, weight, body-fat and
 * plan-mode values that later clicks use. On the enter button, onClick runs getScoreAdjustment,
 * calculateLevel and getPlanName in that order: calculateLevel writes the fatRate and level fields
 * that getPlanName and the createPlan call read. The five option flags and fullPlanSelected are
 * shared by onClick and getScoreAdjustment, and the end of every onClick re-derives
 * fullPlanSelected and customized from them.
 */
package com.garberen.activity.plan;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.CreatePlanBean;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.dialog2.ShareWindow;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;

import java.util.List;

/**
 * 创建计划-开始计划
 */
public class MyPlanBeginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MyPlanBeginActivity.class.getSimpleName();

    private TextView option1Text, option2Text, option3Text, option4Text, option5Text, fullPlanText;
    private ImageView option1Icon, option2Icon, option3Icon, option4Icon, option5Icon, fullPlanIcon;
    private RelativeLayout option1Layout, option2Layout, option3Layout, option4Layout, option5Layout, fullPlanLayout;
    /**
     * Gray text color restored on any option that is deselected; it is read once in initViews, so
     * onClick relies on initViews having run.
     */
    private int defaultTextColor;
    private MeasureDataDao dbHelper;
    /**
     * Base score taken from the launching intent; the selected options lower it before
     * calculateLevel uses it.
     */
    private float score;
    /**
     * Computed once in loadData from the profile birthday and used by calculateLevel, while
     * getPlanType computes its own local age.
     */
    private int age;
    /**
     * Plan level "1" to "5" written by calculateLevel; it stays null until then, and getPlanName
     * returns its generic name for null.
     */
    private String level = null;
    /**
     * First record with a positive body fat found while scanning the stored measures from the end
     * of the list; null when there is none, which makes getPlanType fall back on the profile BMI.
     */
    private MeasureDataBean latestMeasure = null;
    /**
     * Result of calculateLevel's formula, sent twice as text to createPlan.
     */
    double fatRate;
    /**
     * junior comes from the intent; customized becomes true once any option is selected and is
     * ORed with junior into the createPlan flag.
     */
    boolean junior, customized;
    /**
     * Defaults kept when no record qualifies: weight "60" is replaced by the profile weight only
     * when there are no records at all, and body fat stays "30" unless a record with positive fat
     * exists. planMode becomes "1" only when the treadmill config is 3.
     */
    String weightValue = "60", bodyFatValue = "30", planMode = "0";

    //挑选情况  true：选中     false：没有选中
    private boolean option1Selected, option2Selected, option3Selected, option4Selected, option5Selected, fullPlanSelected;

    private BaseCallback<CreatePlanBean> planAbandonCallback = new CreatePlanSuccessCallback(this);
    BaseCallback<CreatePlanBean> planCreateCallback = new CreatePlanResultCallback(this);

    String planType, planId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan_begin);
        loadData();
        initViews();
    }

    private void loadData() {
        if (AppPrefs.getConfigTreadmill(getActivity2()) == 3) {
            planMode = "1";
        }

        score = getIntent().getExtras().getFloat("score");
        junior = getIntent().getExtras().getBoolean("junior");
        age = DateUtils.getAge(FocusApi.getPerson().getBirthday());

        dbHelper = new MeasureDataDao(this);
        List<MeasureDataBean> list = dbHelper.getMeasures(FocusApi.getPerson().getUid());
        // Walks backwards so the record nearest the end of the list wins and records with body fat
        // 0 or below are skipped; if the last two have 0 and 22.5, the second-to-last supplies the
        // weight and "22.5".
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                MeasureDataBean bean = list.get(i);
                double fat = bean.getAxunge();
                if (fat > 0) {
                    latestMeasure = bean;
                    weightValue = "" + bean.getWeight();
                    bodyFatValue = "" + fat;
                    break;
                }
            }
        } else {
            // Only an empty list reaches this; a non-empty list with no positive body fat keeps
            // both defaults.
            weightValue = FocusApi.getPerson().getWeight();
        }
    }


    private void initViews() {
        findViewById(R.id.img_begin_back).setOnClickListener(new BeginBackClickListener(this));
        defaultTextColor = ContextCompat.getColor(this, R.color.title_gray);

        option1Text = findViewById(R.id.text_option1);
        option2Text = findViewById(R.id.text_option2);
        option3Text = findViewById(R.id.text_option3);
        option4Text = findViewById(R.id.text_option4);
        option5Text = findViewById(R.id.text_option5);
        fullPlanText = findViewById(R.id.text_full_plan);

        option1Icon = findViewById(R.id.img_option1);
        option2Icon = findViewById(R.id.img_option2);
        option3Icon = findViewById(R.id.img_option3);
        option4Icon = findViewById(R.id.img_option4);
        option5Icon = findViewById(R.id.img_option5);
        fullPlanIcon = findViewById(R.id.img_full_plan);

        option1Layout = findViewById(R.id.layout_option1);
        option2Layout = findViewById(R.id.layout_option2);
        option3Layout = findViewById(R.id.layout_option3);
        option4Layout = findViewById(R.id.layout_option4);
        option5Layout = findViewById(R.id.layout_option5);
        fullPlanLayout = findViewById(R.id.layout_full_plan);

        // Starts with the full plan selected and all five option icons hidden, matching the option
        // flags' default of false.
        fullPlanSelected = true;
        fullPlanText.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
        fullPlanLayout.setBackgroundResource(R.drawable.bg_choose_blue);

        option1Icon.setVisibility(View.GONE);
        option2Icon.setVisibility(View.GONE);
        option3Icon.setVisibility(View.GONE);
        option4Icon.setVisibility(View.GONE);
        option5Icon.setVisibility(View.GONE);
        fullPlanIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Each option case toggles its flag and repaints its icon, text color and background to
        // match, so the flag and the visuals stay in step.
        switch (v.getId()) {
            case R.id.layout_option1:
                if (option1Selected) {
                    option1Selected = false;
                    option1Icon.setVisibility(View.GONE);
                    option1Text.setTextColor(defaultTextColor);
                    option1Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                } else {
                    option1Selected = true;
                    option1Icon.setVisibility(View.VISIBLE);
                    option1Text.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                    option1Layout.setBackgroundResource(R.drawable.bg_choose_blue);
                }
                break;
            case R.id.layout_option2:
                if (option2Selected) {
                    option2Selected = false;
                    option2Icon.setVisibility(View.GONE);
                    option2Text.setTextColor(defaultTextColor);
                    option2Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                } else {
                    option2Selected = true;
                    option2Icon.setVisibility(View.VISIBLE);
                    option2Text.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                    option2Layout.setBackgroundResource(R.drawable.bg_choose_blue);
                }
                break;
            case R.id.layout_option3:
                if (option3Selected) {
                    option3Selected = false;
                    option3Icon.setVisibility(View.GONE);
                    option3Text.setTextColor(defaultTextColor);
                    option3Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                } else {
                    option3Selected = true;
                    option3Icon.setVisibility(View.VISIBLE);
                    option3Text.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                    option3Layout.setBackgroundResource(R.drawable.bg_choose_blue);
                }
                break;
            case R.id.layout_option4:
                if (option4Selected) {
                    option4Selected = false;
                    option4Icon.setVisibility(View.GONE);
                    option4Text.setTextColor(defaultTextColor);
                    option4Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                } else {
                    option4Selected = true;
                    option4Icon.setVisibility(View.VISIBLE);
                    option4Text.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                    option4Layout.setBackgroundResource(R.drawable.bg_choose_blue);
                }
                break;
            case R.id.layout_option5:
                if (option5Selected) {
                    option5Selected = false;
                    option5Icon.setVisibility(View.GONE);
                    option5Text.setTextColor(defaultTextColor);
                    option5Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                } else {
                    option5Selected = true;
                    option5Icon.setVisibility(View.VISIBLE);
                    option5Text.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                    option5Layout.setBackgroundResource(R.drawable.bg_choose_blue);
                }
                break;
            case R.id.layout_full_plan:
                // Choosing the full plan clears all five options, so getScoreAdjustment then
                // returns 0.
                fullPlanSelected = true;
                fullPlanText.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
                fullPlanLayout.setBackgroundResource(R.drawable.bg_choose_blue);
                fullPlanIcon.setVisibility(View.VISIBLE);

                option1Icon.setVisibility(View.GONE);
                option2Icon.setVisibility(View.GONE);
                option3Icon.setVisibility(View.GONE);
                option4Icon.setVisibility(View.GONE);
                option5Icon.setVisibility(View.GONE);

                option1Selected = false;
                option2Selected = false;
                option3Selected = false;
                option4Selected = false;
                option5Selected = false;

                option1Text.setTextColor(defaultTextColor);
                option1Layout.setBackgroundResource(R.drawable.bg_choose_gray);

                option2Text.setTextColor(defaultTextColor);
                option2Layout.setBackgroundResource(R.drawable.bg_choose_gray);

                option3Text.setTextColor(defaultTextColor);
                option3Layout.setBackgroundResource(R.drawable.bg_choose_gray);

                option4Text.setTextColor(defaultTextColor);
                option4Layout.setBackgroundResource(R.drawable.bg_choose_gray);

                option5Text.setTextColor(defaultTextColor);
                option5Layout.setBackgroundResource(R.drawable.bg_choose_gray);
                break;
            case R.id.btn_enter_plan:
                // customized here still reflects the earlier clicks, because the block after the
                // switch updates it only after this case breaks.
                Log.e(TAG, "onClick: 开启计划");
                // Adjustment first, then level, then name: getPlanName reads the level that
                // calculateLevel has just written.
                calculateLevel(score + getScoreAdjustment());
                planType = getPlanName();
                // A non-null shared text is used as a plan id and that plan is abandoned instead
                // of a new one being created, so the level and name computed above are not sent.
                if (ShareWindow.shareText != null) {
                    planId = ShareWindow.shareText;
                    FocusApi.abandonPlan(planId,planAbandonCallback);
                } else {
                    // True for a junior launch or when any option is selected.
                    boolean isJunior = junior || customized;
                    FocusApi.createPlan(planType, fatRate + "", fatRate + "", weightValue + "", bodyFatValue + "", planMode, isJunior,planCreateCallback);
                }
                break;
        }

        // Runs after every click, including the enter button; the two conditions are complements,
        // so exactly one branch runs and fullPlanSelected ends true exactly when no option is
        // selected, with customized its opposite.
        if (!option1Selected && !option2Selected && !option3Selected && !option4Selected && !option5Selected) {
            fullPlanSelected = true;
            customized = false;
            fullPlanText.setTextColor(getActivity2().getResources().getColor(R.color.txt_blue));
            fullPlanLayout.setBackgroundResource(R.drawable.bg_choose_blue);
            fullPlanIcon.setVisibility(View.VISIBLE);
        } else if (option1Selected || option2Selected || option3Selected || option4Selected || option5Selected) {
            fullPlanText.setTextColor(defaultTextColor);
            fullPlanLayout.setBackgroundResource(R.drawable.bg_choose_gray);
            fullPlanSelected = false;
            customized = true;
            fullPlanIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sums a fixed negative step for each selected option: 1 for options 1 and 5, 1.5 for option
     * 2, 0.5 for options 3 and 4. For example, options 2 and 3 give -2.0, so a score of 10 reaches
     * calculateLevel as 8; all five give -4.5, and the full plan adds nothing.
     */
    private float getScoreAdjustment() {
        float delta = 0f;
        if (option1Selected) {
            delta += -1f;
        }
        if (option2Selected) {
            delta += -1.5f;
        }
        if (option3Selected) {
            delta += -0.5f;
        }
        if (option4Selected) {
            delta += -0.5f;
        }
        if (option5Selected) {
            delta += -1f;
        }
        if (fullPlanSelected) {
            delta += 0f;
        }
        return delta;
    }


    /**
     * Divides the weight by the square of the height divided by 100, using
     * MathUtil.divideWithScale with scale 2; height 170 and weight 65 give 1.70 and 65 / 2.89 ≈
     * 22.49.
     */
    private double calculateBmi(float height, float weight) {
        double kg = weight;
        double m = MathUtil.divideWithScale(height, 100.0, 2);
        return kg / (m * m);
    }

    // 计划类型
    private String getPlanType(MeasureDataBean bean) {
        // Returns "减脂" or "心肺". With treadmill config 1 it uses the measurement if there is one: a
        // BMI above 26.3, or a body fat above the threshold for the gender and age, gives "减脂";
        // without a measurement it compares the profile BMI to 26.3. Configs 2 to 6 always use the
        // profile BMI.
        int age = DateUtils.getAge(FocusApi.getPerson().getBirthday());
        // Gender, height and weight are profile strings parsed here; a non-numeric value throws
        // NumberFormatException.
        int gender = Integer.valueOf(FocusApi.getPerson().getGender()).intValue();// '0'男生   '1'女生
        float height = Float.valueOf(FocusApi.getPerson().getHeight()).floatValue(); //身高
        float weight = Float.valueOf(FocusApi.getPerson().getWeight()).floatValue(); //体重
        int treadmill = AppPrefs.getConfigTreadmill(getActivity2());
        if (treadmill == 1) {
            if (bean == null) {
                double BMI = calculateBmi(height, weight);
                if (BMI > 26.3) {
                    return "减脂";
                } else {
                    return "心肺";
                }
            } else if (bean.getBmi() > 26.3) {
                return "减脂";
            } else if (gender == 0) {
                // Male thresholds rise by about one point per age band: age 25 with body fat 26
                // exceeds 25 and gives "减脂", while 24.8 gives "心肺". Age 60 falls in the 50–60 band
                // because that upper bound is inclusive.
                if (age < 20 && bean.getAxunge() > 24.5) {
                    return "减脂";
                } else if (age >= 20 && age < 30 && bean.getAxunge() > 25) {
                    return "减脂";
                } else if (age >= 30 && age < 40 && bean.getAxunge() > 26) {
                    return "减脂";
                } else if (age >= 40 && age < 50 && bean.getAxunge() > 27) {
                    return "减脂";
                } else if (age >= 50 && age <= 60 && bean.getAxunge() > 28) {
                    return "减脂";
                } else if (age > 60 && bean.getAxunge() > 29) {
                    return "减脂";
                } else {
                    return "心肺";
                }
            } else if (gender == 1) {
                // Female thresholds run from 30 to 34, and the over-60 band keeps the same 34 as
                // the 50–60 band.
                if (age < 20 && bean.getAxunge() > 30) {
                    return "减脂";
                } else if (age >= 20 && age < 30 && bean.getAxunge() > 31) {
                    return "减脂";
                } else if (age >= 30 && age < 40 && bean.getAxunge() > 32) {
                    return "减脂";
                } else if (age >= 40 && age < 50 && bean.getAxunge() > 33) {
                    return "减脂";
                } else if (age >= 50 && age <= 60 && bean.getAxunge() > 34) {
                    return "减脂";
                } else if (age > 60 && bean.getAxunge() > 34) {
                    return "减脂";
                } else {
                    return "心肺";
                }
            }
        } else if (treadmill == 2 ||
                treadmill == 3 ||
                treadmill == 4 ||
                treadmill == 5 ||
                treadmill == 6) {
            double BMI = calculateBmi(height, weight);
            if (BMI > 26.3) {
                return "减脂";
            } else {
                return "心肺";
            }
        }
        // Reached for treadmill configs outside 1 to 6, and for config 1 with a measurement whose
        // gender code is neither 0 nor 1.
        return "心肺";
    }

    // 计划等级
    private void calculateLevel(float score) {
        // Combines the adjusted score, the age field and the profile BMI (weight over the square
        // of height divided by 100) into fatRate. Example: score 10, age 25, 65 and 170 give 19.21
        // + 56.363 − 9.525 − 0.754 × 22.49 + 10.987 ≈ 60.08, which for a man under 30 exceeds 56
        // and gives "5".
        fatRate = 1.921 * score + 56.363 - 0.381 * age - 0.754 * (Double.valueOf(FocusApi.getPerson().getWeight()) / (Math.pow(Double.valueOf(FocusApi.getPerson().getHeight()) / 100, 2))) + 10.987;

        // Any gender code other than "0" takes the female table. Within a band, a higher fatRate
        // gives a higher level and each upper bound is inclusive, so a man of 35 with exactly 39
        // gets "2".
        if (FocusApi.getPerson().getGender().equals("0")) {  //如果是男生
            // Ages up to 29 use the under-30 table, and the four bands above 29 cover every older
            // age, so level is set for any fatRate that is not NaN.
            if (age > 29) {  //30岁以后
                if (30 <= age && age <= 39) {

                    if (fatRate <= 34)

                        level = "1";

                    else if (fatRate > 34 && fatRate <= 39)

                        level = "2";

                    else if (fatRate > 39 && fatRate <= 47)

                        level = "3";

                    else if (fatRate > 47 && fatRate <= 51)

                        level = "4";

                    else if (fatRate > 51)

                        level = "5";

                } else if (40 <= age && age <= 49) {

                    if (fatRate <= 30)

                        level = "1";

                    else if (fatRate > 30 && fatRate <= 35)

                        level = "2";

                    else if (fatRate > 35 && fatRate <= 43)

                        level = "3";

                    else if (fatRate > 43 && fatRate <= 47)

                        level = "4";

                    else if (fatRate > 47)

                        level = "5";

                } else if (50 <= age && age <= 59) {

                    if (fatRate <= 25)

                        level = "1";

                    else if (fatRate > 25 && fatRate <= 31)

                        level = "2";

                    else if (fatRate > 31 && fatRate <= 39)

                        level = "3";

                    else if (fatRate > 39 && fatRate <= 43)

                        level = "4";

                    else if (fatRate > 43)

                        level = "5";

                } else if (60 <= age) {

                    if (fatRate <= 21)

                        level = "1";

                    else if (fatRate > 21 && fatRate <= 26)

                        level = "2";

                    else if (fatRate > 26 && fatRate <= 35)

                        level = "3";

                    else if (fatRate > 35 && fatRate <= 39)

                        level = "4";

                    else if (fatRate > 39)

                        level = "5";

                }

            } else { //30岁以前

                if (fatRate <= 38)

                    level = "1";

                else if (fatRate > 38 && fatRate <= 43)

                    level = "2";

                else if (fatRate > 43 && fatRate <= 51)

                    level = "3";

                else if (fatRate > 51 && fatRate <= 56)

                    level = "4";

                else if (fatRate > 56)

                    level = "5";

            }

        } else { //如果是女生

            // The four female bands cover every age, with 50 and above sharing one table.
            if (age <= 29) {

                if (fatRate <= 28)

                    level = "1";

                else if (fatRate > 28 && fatRate <= 34)

                    level = "2";

                else if (fatRate > 34 && fatRate <= 43)

                    level = "3";

                else if (fatRate > 43 && fatRate <= 48)

                    level = "4";

                else if (fatRate > 48)

                    level = "5";

            } else if (30 <= age && age <= 39) {

                if (fatRate <= 27)

                    level = "1";

                else if (fatRate > 27 && fatRate <= 33)

                    level = "2";

                else if (fatRate > 33 && fatRate <= 41)

                    level = "3";

                else if (fatRate > 41 && fatRate <= 47)

                    level = "4";

                else if (fatRate > 47)

                    level = "5";

            } else if (40 <= age && age <= 49) {

                if (fatRate <= 25)

                    level = "1";

                else if (fatRate > 25 && fatRate <= 31)

                    level = "2";

                else if (fatRate > 31 && fatRate <= 40)

                    level = "3";

                else if (fatRate > 40 && fatRate <= 45)

                    level = "4";

                else if (fatRate > 45)

                    level = "5";

            } else if (50 <= age) {

                if (fatRate <= 21)

                    level = "1";

                else if (fatRate > 21 && fatRate <= 28)

                    level = "2";

                else if (fatRate > 28 && fatRate <= 36)

                    level = "3";

                else if (fatRate > 36 && fatRate <= 41)

                    level = "4";

                else if (fatRate > 41)

                    level = "5";

            }

        }

    }


    //计划名称
    private String getPlanName() {
        // Levels 1–2, 3 and 4–5 each get their own name within each type. A null level, or a type
        // other than the two handled here, falls through to the generic name.
        String planType = getPlanType(latestMeasure);
        if ("减脂".equals(planType)) {
            if ("1".equals(level) || "2".equals(level)) {
                return "初级燃脂跑";
            } else if ("3".equals(level)) {
                return "进阶燃脂跑";
            } else if ("4".equals(level) || "5".equals(level)) {
                return "高效燃脂跑";
            }
        } else if ("心肺".equals(planType)) {
            if ("1".equals(level) || "2".equals(level)) {
                return "初级热身跑";
            } else if ("3".equals(level)) {
                return "强化健身跑";
            } else if ("4".equals(level) || "5".equals(level)) {
                return "疯狂健身跑";
            }
        }
        return "训练计划";
    }


}
