/*
 * Runs the avatar and nickname step. The intent may carry a nickname under "BUNDLE1" and an avatar
 * URL under "BUNDLE2". When both are present, the nickname is shown in the edit box and the image
 * is loaded through Glide into HeadBitmapTarget. Tapping the avatar goes through
 * HeadPickClickListener, and pickAvatar opens the picker and then registers HeadBitmapListener for
 * the chosen file name. saveCallback, avatarBitmap and avatarChanged are package-visible or public
 * so the upload and next listeners can reach them.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.NetResult;
import com.garberen.bean.PersonBean;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;
import com.garberen.widght.discover.RoundImageView;

public class LoginHeadNameActivity extends BaseActivityTwo {

    // 头像URL
    private String avatarUrl;

    // 昵称
    private String nickname;

    // 头像图片视图
    RoundImageView avatarImage;

    // 下一步按钮
    private Button saveButton;

    // 昵称编辑框
    EditText nameEdit;

    // 头像位图
    Bitmap avatarBitmap;

    /**
     * Starts false; nothing in this class sets it.
     */
    boolean avatarChanged = false;

    // 用户对象
    PersonBean person;

    public final BaseCallback<NetResult> saveCallback = new HeadUploadCallback(this);

    @Override
    public void initData(Context context) {
        nickname = getIntent().getStringExtra("BUNDLE1");
        avatarUrl = getIntent().getStringExtra("BUNDLE2");
        // Both values must be non-empty; if only one is present, neither the name nor the image is
        // applied.
        if (StringUtils.isNotEmpty(nickname) && StringUtils.isNotEmpty(avatarUrl)) {
            nameEdit.setText(nickname);
            // Puts the cursor after the prefilled text; a four-character nickname leaves it at
            // position 4.
            nameEdit.setSelection(nameEdit.getText().length());
            GlideImageLoader.loadInto(getActivity2(), avatarUrl, new HeadBitmapTarget(this));
        }
    }

    /**
     * Shows the picker first and then registers the listener that will receive the chosen photo,
     * passing fileName on to it.
     */
    public void pickAvatar(Context context, View view, String fileName, String title) {
        showImagePicker(context, view, title);
        setPhotoCallback(new HeadBitmapListener(this, fileName));
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_headname;
    }

    @Override
    public void initView(View view) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
        closeButton.setOnClickListener(new HeadNameBackClickListener(this));

        avatarImage = (RoundImageView) findViewById(R.id.iv_head_pic);
        avatarImage.setOnClickListener(new HeadPickClickListener(this));
        nameEdit = (EditText) findViewById(R.id.et_nickname);
        saveButton = (Button) findViewById(R.id.btn_register_next);
        saveButton.setOnClickListener(new HeadNameNextClickListener(this));
    }

}
