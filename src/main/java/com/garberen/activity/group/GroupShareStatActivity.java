/*
 * Builds a share card for a running group or one of its events, captures it as an image and shares
 * it through ShareSDK platforms. `attach` fills the card from intent extras and the current user's
 * profile. The first share tap calls `captureScreenshot`, which hides the navigation bars, grabs
 * the window and overlays a bottom banner with `overlayBitmap`. It then saves the image and builds
 * the `ShareModel` that every share method reads. Share results arrive through the
 * `PlatformActionListener` callbacks and are posted to the UI thread.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.base.BaseApplication;
import com.garberen.bean.ShareModel;
import com.garberen.bean.group.GroupActivityBean;
import com.garberen.util.BitmapUtil;
import com.garberen.util.DensityUtil;
import com.garberen.util.MathUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.discover.RoundImageView;

import java.util.HashMap;

/**
 * 跑团分享页
 */
public class GroupShareStatActivity extends BaseActivityTwo implements View.OnClickListener, PlatformActionListener {
	
	private LinearLayout backLayout;
	private LinearLayout bottomLayout;
	
	private ImageView iconImage;
	private RoundImageView avatarImage;
	private TextView nicknameText;
	private TextView descText;
	private TextView titleText;
	
	/**
	 * Stays null until the first share tap. After that the captured image and `shareModel` are
	 * reused for every later share.
	 */
	private Bitmap shareBitmap;
	private String shareImageName = "GroupShare.png";
	
	private String createdText = "我在跃步APP创建了跑团";
	private String joinedText = "我正在跃步APP参加跑团";
	private String joiningText = "我正在参加跃步";
	private ShareModel shareModel;
	

	/**
	 * Copies `bmp1` and draws `bmp2` centred horizontally, with its top 1.2 of its height above
	 * the bottom edge. For a 1080x1920 base and a 600x200 banner, left = 540 - 300 = 240 and top =
	 * 1920 - 240 = 1680. The halves use integer division, so odd widths truncate. A null base
	 * returns null, and a null banner returns a plain copy.
	 */
	public Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {
		if (bmp1 == null) {
			return null;
		}
		int bmp1_width = bmp1.getWidth();
		int bmp1_height = bmp1.getHeight();
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1_width, bmp1_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, 0, 0, null);
		Paint paint = new Paint();
		if (bmp2 != null) {
			int bmp2_width = bmp2.getWidth();
			int bmp2_height = bmp2.getHeight();
			paint.setAlpha(255);
			float left = bmp1_width / 2 - bmp2_width / 2;
			float top = bmp1_height - MathUtil.roundHalfUp(bmp2_height * 1.2);
			canvas.drawBitmap(bmp2, left, top, paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bmOverlay;
	}
	@Override
	public int getLayout() {
		return R.layout.activity_group_share_stat;
	}

	@Override
	public void initView(View contentView) {
		
		backLayout = (LinearLayout)findViewById(R.id.layout_share_back);
		bottomLayout = (LinearLayout)findViewById(R.id.layout_bottom);
		iconImage = (ImageView)findViewById(R.id.image_icon);
		avatarImage = (RoundImageView)findViewById(R.id.image_avatar);
		nicknameText = (TextView)findViewById(R.id.text_nickname);
		descText = (TextView)findViewById(R.id.text_desc);
		titleText = (TextView)findViewById(R.id.text_title);	
		
		
	}
	
	/**
	 * "ISACTIVITY" picks the event layout, which reads the event bean from "BUNDLE3". Otherwise
	 * the group layout uses "ISMANAGER" and "GROUPNAME" from the share button in the settings
	 * screen.
	 */
	@Override
	public void attach(Context ctx) {
		Intent intent = getIntent();
		boolean isManager = intent.getBooleanExtra("ISMANAGER", false);
		String groupName = getIntent().getStringExtra("GROUPNAME");
		
		boolean isActivity = getIntent().getBooleanExtra("ISACTIVITY", false);
        GroupActivityBean actBean = (GroupActivityBean)getIntent().getSerializableExtra("BUNDLE3");
        if (isActivity) { // 来源跑团活动
        	iconImage.setImageDrawable(getResources().getDrawable(R.drawable.groups_2));
        	descText.setText(joiningText);
        	String type = actBean.getType();
        	String param = actBean.getParam();
        	// The event parameter is parsed as an integer and divided by 1000 with truncation, so
        	// "5500" gives 5. A non-numeric value throws `NumberFormatException`.
        	int distance = Integer.valueOf(param) / 1000;
        	int head = -1;
        	// Types "0" to "3" pick the title. Any other type leaves the title empty.
        	switch (type) {
        	case "0":
        		head = 0;
        		break;
        	case "1":
        		head = 1;
        		break;
        	case "2":
        		head = 2;
        		break;
        	case "3":
        		head = 3;
        		break;
        	}
        	String text = "";
        	switch (head) {
        	case 0:
        		text = distance + "公里竞速排名赛";
        		break;
        	case 1:
        		text = "耐力排名赛";
        		break;
        	case 2:
        		text = "卡路里排名赛";
        		break;
        	case 3:
        		text = "步数排名赛";
        		break;
        	}
        	titleText.setText(text);
        } else {  // 来源跑团
        	iconImage.setImageDrawable(getResources().getDrawable(R.drawable.groups_1));
        	if (isManager) {
        		descText.setText(createdText);
        	} else {
        		descText.setText(joinedText);
        	}
        	titleText.setText(groupName);
        }
		
		// The nickname and avatar come from the signed-in person and the application's cached
		// avatar, not from the intent.
		String name = FocusApi.getPerson().getNickname();
		Bitmap avatar = BaseApplication.getInstance().getSavedAvatar();
		nicknameText.setText(name);
		avatarImage.setImageBitmap(avatar);
	}

	@Override
	public boolean useCustomStatusBar() {
		StatusBarUtil.setTranslucentStatusBar(this);
		return true;
	}
	
	/**
	 * Each result is handed to a runnable on the UI thread, so the runnables can touch views
	 * whatever thread calls these methods.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Log.e("GroupShareStatActivity", "onCancel: ");
		runOnUiThread(new ShareCancelRunnable(this));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.e("GroupShareStatActivity", "onComplete: ");
		runOnUiThread(new ShareSuccessRunnable(this));
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.e("GroupShareStatActivity", "onError: ");
		runOnUiThread(new ShareFailRunnable(this));
	}
	
	/**
	 * Every share method reads only `shareModel`'s image path and text, so `captureScreenshot`
	 * must run before any of them. A fixed link is appended to the text here.
	 */
	public void shareToWechat(ShareModel shareModel, PlatformActionListener listener) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);
		sp.setTitle(shareModel.getTitle());
		sp.setText(shareModel.getText() + "http://app.runclub.example/qr");
		sp.setImagePath(shareModel.getImagePath());
		Platform weChat = ShareSDK.getPlatform("Wechat");
		weChat.setPlatformActionListener(listener);
		weChat.share(sp);
	}
	
	public void shareToWechatMoments(ShareModel shareModel, PlatformActionListener listener) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);
		sp.setTitle(shareModel.getText());
		sp.setText(shareModel.getText() + "http://app.runclub.example/qr");
		sp.setImagePath(shareModel.getImagePath());
		Platform wechatMoments = ShareSDK.getPlatform("WechatMoments");
		wechatMoments.setPlatformActionListener(listener);
		wechatMoments.share(sp);
	}
	
	/**
	 * The QQ share sends only the image path, without title or text.
	 */
	public void shareToQq(ShareModel shareModel, PlatformActionListener listener) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_IMAGE);
		sp.setImagePath(shareModel.getImagePath());
		Platform qq = ShareSDK.getPlatform("QQ");
		qq.setPlatformActionListener(listener);
		qq.share(sp);
	}


	/**
	 * No share type is set for Weibo. The text, image path and a fixed URL are sent instead.
	 */
	public void shareToWeibo(ShareModel shareModel, PlatformActionListener listener) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(shareModel.getText());
		sp.setImagePath(shareModel.getImagePath());
		sp.setUrl("http://www.runclub.example");
		Platform weibo = ShareSDK.getPlatform("SinaWeibo");
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}
	@Override
	public void onClick(View view) {
		// Any non-back click captures the card once before dispatching, which guarantees
		// `shareModel` exists for the share call below.
		if (view.getId() == R.id.layout_share_back) {
			finish();
		} else {
			if (shareBitmap == null) {
				captureScreenshot();
			}
			switch(view.getId()) {
			case R.id.layout_wechat_share:
				shareToWechat(shareModel, this);
				break;
			case R.id.layout_wechat_circle_share:
				shareToWechatMoments(shareModel, this);
				break;
			case R.id.layout_qq_share:
				shareToQq(shareModel, this);
				break;
			case R.id.layout_weibo_share:
				shareToWeibo(shareModel, this);
				break;
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Initialises the Mob SDK that ShareSDK's platforms rely on, before any share tap can
        // reach them.
        com.mob.MobSDK.init(this);		
	}
	
	/**
	 * Hides the back and bottom bars so they are left out of the captured window image, then shows
	 * them again after the model is built. The final bitmap is saved as "GroupShare.png" in the
	 * app's group directory, and that path is what the platforms receive.
	 */
	public Bitmap captureScreenshot() {
		backLayout.setVisibility(View.GONE);	
		bottomLayout.setVisibility(View.GONE);
		
		int screenWidth = DensityUtil.getScreenWidth();
		int screenHeight = DensityUtil.getScreenHeight();
		shareBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		View view = getWindow().getDecorView();
	    view.setDrawingCacheEnabled(true);
	    shareBitmap = view.getDrawingCache();
	   
		int bottomResId = R.drawable.see_download_app;
		Bitmap bottomBitmap = BitmapFactory.decodeResource(getResources(), bottomResId);
		shareBitmap = overlayBitmap(shareBitmap, bottomBitmap);
		
		String groupDir = PathUtil.getDir("group");
		String imagePath = groupDir + "/" + shareImageName;
		BitmapUtil.saveBitmap(groupDir, shareImageName, shareBitmap);
		
		shareModel = new ShareModel();
		shareModel.setTitle("");
		shareModel.setText("");
		shareModel.setImageBitmap(shareBitmap);
		shareModel.setImagePath(imagePath);
		
		backLayout.setVisibility(View.VISIBLE);	
		bottomLayout.setVisibility(View.VISIBLE);
		
		return shareBitmap;
	}
}
