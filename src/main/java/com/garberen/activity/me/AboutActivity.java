package com.garberen.activity.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.ActivityStack;
import com.garberen.util.DialogHelper;
import com.garberen.util.StatusBarUtil;

/**
 * 关于我们
 * */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onClick compares these views by reference, so each field must hold the same object that
	 * received the listener in onCreate.
	 */
	private LinearLayout backLayout;//返回按钮
	private LinearLayout emailLayout;//邮件点击事件
	private LinearLayout updateLayout;//版本更新
	private LinearLayout marketLayout;//应用市场
	private LinearLayout copyrightLayout;//版权
	private TextView versionText;
	private TextView privacyText;//隐私条款
	private TextView userAgreementText;//用户协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		StatusBarUtil.setDefaultStatusBarColor(this);
		// 添加Activity到堆栈
		ActivityStack.addActivity(this);
		
		versionText = (TextView) findViewById(R.id.text_version);
		
		backLayout = (LinearLayout) findViewById(R.id.back_layout);//返回
		backLayout.setOnClickListener(this);
		emailLayout = (LinearLayout) findViewById(R.id.email_layout);
		emailLayout.setOnClickListener(this);
		updateLayout = (LinearLayout) findViewById(R.id.layout_update);
		updateLayout.setOnClickListener(this);
		privacyText = (TextView) findViewById(R.id.text_privacy_dialog);
		privacyText.setOnClickListener(this);
		userAgreementText = (TextView) findViewById(R.id.text_userAgreement_dialog);
		userAgreementText.setOnClickListener(this);
		marketLayout = (LinearLayout) findViewById(R.id.layout_market);
		marketLayout.setOnClickListener(this);
		copyrightLayout = (LinearLayout) findViewById(R.id.layout_copyright);
		copyrightLayout.setOnClickListener(this);
		
		// Looks up this app's own package to read versionName; if the lookup fails, the stack
		// trace is printed and the version text keeps its layout value.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText("Ver " + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从堆栈中移除Activity
		ActivityStack.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == marketLayout) {//应用市场
			// Builds a market details URI from this app's package name and opens it with
			// ACTION_VIEW.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else if (v == copyrightLayout) {//版权
			// 不做处理
		} else if (v == emailLayout) {
			// ACTION_SENDTO with a mailto URI is aimed at email apps and pre-fills the recipient.
			Uri uri = Uri.parse("mailto:support@mail.example");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
		} else if (v == updateLayout) {
			// The update row hands everything to DialogHelper's prompt dialog.
			DialogHelper.showPromptDialog(this);
		} else if (v == privacyText) {//隐私条款界面
			startActivity(new Intent(this, PrivacyActivity.class));
		} else if(v == userAgreementText){//用户协议界面
			startActivity(new Intent(this, UserAgreementActivity.class));
		}
	}

}
