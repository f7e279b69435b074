/*
 * Shows a medal the user has earned: its name, icon, description and the date it was obtained, all
 * read from the ReturnDataBean given to the constructor. The icon is handed to AsyncImageLoader
 * for the ImageView, and the close icon dismisses the dialog through MedalDialogCloseListener.
 */
package com.garberen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.MedalBean;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.DateUtils;

/**
 * 获得勋章提示
 */
public class MedalDialog extends Dialog {

    private Context context;
    private MedalBean.ReturnDataBean medalData;

    public MedalDialog(Context context, MedalBean.ReturnDataBean medalData) {
        // The theme is fixed here, unlike the dialogs that take it as a constructor argument.
        super(context, R.style.CommonDialogTheme);
        this.context = context;
        this.medalData = medalData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_dialog_layout);

        //设置奖章名
        TextView tip1 = findViewById(R.id.share_tip_1);
        tip1.setText(medalData.getName());


        //设置奖章图片
        ImageView imageView = findViewById(R.id.imageView);
        AsyncImageLoader.getInstance(context).display(medalData.getIcon(), imageView);

        //设置描述
        TextView desc = findViewById(R.id.share_tip_2);
        desc.setText(medalData.getDes());

        //设置获得日期
        TextView gettime = findViewById(R.id.get_time);
        String time = "";
        // gettime is formatted with the pattern yyyy.MM.dd by DateUtils before the 获得 suffix is
        // added to the label.
        time = time + DateUtils.formatTimestampWithPattern("yyyy.MM.dd", medalData.getGettime());
        gettime.setText(time + "获得");



        //关闭按钮点击 关闭窗口
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new MedalDialogCloseListener(this));
    }
}
