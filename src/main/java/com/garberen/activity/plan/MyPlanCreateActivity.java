/*
 * Shows the profile's gender, birthday, height and weight, lets the user change them through
 * picker dialogs, offers a body-composition weighing, and sends the four values to
 * FocusApi.createPlanSaveUserInfo. onCreate binds the views before showProfile fills them and
 * copies the profile strings into the fields that the dialogs and the save call read. onResume
 * rescans the stored measurements each time the screen comes back, so a body fat measured on the
 * weighing screen appears here afterwards.
 */
package com.garberen.activity.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.fatscale.FatScaleWeightingActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PersonBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.dialog2.BirthPickerDialog;
import com.garberen.dialog2.DatePickerDialog;
import com.garberen.dialog2.SingleWheelDialog;
import com.garberen.dialog2.TimePickerDialog2;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;

import java.util.List;

/**
 * 创建计划-开始测量
 */
public class MyPlanCreateActivity extends BaseActivity implements View.OnClickListener {

    TextView genderText, birthdayText, heightText, weightText;
    private TextView fatText;
    private RelativeLayout fatLayout;
    private MeasureDataDao dbHelper;
    private SingleWheelDialog genderDialog;
    private DatePickerDialog birthdayDialog;
    private BirthPickerDialog heightDialog;
    private TimePickerDialog2 weightDialog;
    /**
     * gender holds the display text "男" or "女" rather than the profile code, and that text is what
     * the gender dialog and the save call receive.
     */
    String gender, birthday, height, weight;

    private final BaseCallback<PersonBean> personCallback = new PlanCreateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_my_plan);
        dbHelper = new MeasureDataDao(this);
        initViews();
        showProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans from the end of the list and shows the first positive body fat, formatted by
        // MathUtil.formatOneDecimal with a "%" suffix. If none is found, the fat row's visibility
        // is left as it was.
        List<MeasureDataBean> list = dbHelper.getMeasures(FocusApi.getPerson().getUid());
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                double fat = list.get(i).getAxunge();
                if (fat > 0) {
                    fatLayout.setVisibility(View.VISIBLE);
                    fatText.setText(MathUtil.formatOneDecimal(fat) + "%");
                    break;
                }
            }
        }
    }


    public void showProfile() {
        PersonBean person = FocusApi.getPerson();
        // Any code other than "0" is shown as "女".
        gender = person.getGender().equals("0") ? "男" : "女";
        genderText.setText(gender);
        birthday = person.getBirthday();
        birthdayText.setText(birthday);
        height = person.getHeight();
        heightText.setText(height + "cm");
        weight = person.getWeight();
        weightText.setText(weight + "kg");
    }


    public void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new CreateBackClickListener(this));

        genderText = findViewById(R.id.text_gender);
        birthdayText = findViewById(R.id.text_birthday);
        heightText = findViewById(R.id.text_height);
        weightText = findViewById(R.id.text_weight);
        fatText = findViewById(R.id.text_fat);

        fatLayout = findViewById(R.id.layout_fat);
        fatLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gender:
                //性别
                genderDialog = new SingleWheelDialog(getActivity2());
                genderDialog.setSelected(gender);
                genderDialog.show();
                genderDialog.setListener(new GenderSelectListener(this));
                break;
            case R.id.layout_birthday:
                //生日
                birthdayDialog = new DatePickerDialog(getActivity2());
                // DateUtils splits the stored birthday string into year, month and day to
                // preselect the picker.
                birthdayDialog.setSelectedDate(DateUtils.getYear(birthday),
                        DateUtils.getMonth(birthday), DateUtils.getDayOfMonth(birthday));
                birthdayDialog.show();
                birthdayDialog.setBirthListener(new PlanCreateBirthDateListener(this));
                break;
            case R.id.layout_height:
                //身高
                heightDialog = new BirthPickerDialog(getActivity2());
                heightDialog.setSelectedHeight(Integer.valueOf(height).intValue());
                heightDialog.show();
                heightDialog.setBirthListener(new PlanCreateHeightListener(this));
                break;
            case R.id.layout_weight:
                //体重
                String weightText = weight;
                if (!weight.contains(".")) {
                    weightText += ".0";
                }
                int split = weightText.indexOf(".");
                String prefix = weightText.substring(0, split);
                String suffix = weightText.substring(split + 1, split + 2);
                int wholeKg = Integer.valueOf(prefix).intValue();
                int tenthKg = Integer.valueOf(suffix).intValue();
                weightDialog = new TimePickerDialog2(getActivity2());
                weightDialog.setSelected(wholeKg, tenthKg);
                weightDialog.show();
                weightDialog.setListener(new PlanCreateWeightListener(this));
                break;
            case R.id.layout_fat:
                //体成分测量
                if (BluetoothUtil.isBluetoothEnabled(getActivity2())) {
                    ApiUrls.weighingSource = 2;
                    ActivityNavigator.navigateTo(getActivity2(), FatScaleWeightingActivity.class);//跳转称重
                }
                break;
            case R.id.btn_plan_next:
                // Sends the current field values, including the display-text gender, with
                // personCallback receiving the reply.
                FocusApi.createPlanSaveUserInfo(gender, birthday, height, weight,personCallback);
                break;
            default:
                break;
        }
    }
}
