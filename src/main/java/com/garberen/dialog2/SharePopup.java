/*
 * Share panel built on PopupWindow. setShareModel turns a ShareModel into ShareSDK parameters,
 * show configures a full-screen grid of share targets, and a grid tap sends the stored parameters
 * to the platform chosen by its position, then closes the popup. Each per-platform method copies
 * the fields that platform uses into fresh ShareParams and attaches actionListener, so results
 * reach whoever called setActionListener. The share methods read shareParams, so setShareModel
 * must be called with a non-null model before any grid tap.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garberen.R;
import com.garberen.adapter.IconTextAdapter;
import com.garberen.bean.ShareModel;

public class SharePopup extends PopupWindow{
	private Context context;// 上下文
	private Platform.ShareParams shareParams;// ShareParams对象
	private PlatformActionListener actionListener;// 回调监听

	
	/**
	 * Initialises MobSDK with the given context on every construction, before any ShareSDK
	 * platform is looked up.
	 */
	public SharePopup(Context context) {
		super();
		this.context = context;
		com.mob.MobSDK.init(this.context);
	}
	
	/**
	 * Only prepares the popup: it sets the content, full-screen size, focus, share animation and a
	 * translucent black background, and attaches the listeners. It does not display the window, so
	 * a showAtLocation or showAsDropDown call must follow.
	 */
	public void show(){
		View view = LayoutInflater.from(context).inflate(R.layout.act_main_share, null);
		//加载 gridview布局
		GridView gvShare =(GridView) view.findViewById(R.id.gv_share);
		IconTextAdapter mAdapter = new IconTextAdapter(context);
		gvShare.setAdapter(mAdapter);
		//加载取消按钮
		TextView txt_cancel = (TextView) view.findViewById(R.id.share_cancel);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.setOnClickListener(new ShareLayoutClickListener(this));
		txt_cancel.setOnClickListener(new ShareCancelClickListener(this));
		//添加视图布局
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.ShareAnim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		gvShare.setOnItemClickListener(new ShareItemClickListener(this));
	}
	
	public void setActionListener(PlatformActionListener actionListener){
		this.actionListener=actionListener;
	}
	
	
	/** 分享参数 */
	public void setShareModel(ShareModel model){
		// A null model is ignored and leaves any earlier parameters in place.
		if(model!=null){
			Platform.ShareParams sp = new Platform.ShareParams();
	        sp.setShareType(Platform.SHARE_TEXT);
			// The second setShareType call wins, so the stored type is SHARE_WEBPAGE.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setTitle(model.getTitle());
			sp.setText(model.getText());
			sp.setImageData(model.getImageBitmap());
			sp.setUrl(model.getUrl());
			sp.setImageUrl(model.getImageUrl());
			sp.setImagePath(model.getImagePath());
			shareParams=sp;
		}
	}
	
	/** 根据分享类型value获得分享平台名称 */
	private String platformName(int type){
		// Unknown types, including negatives and values above 8, give an empty name.
		String name="";
		switch (type) {
		case 0:
			name="Wechat";
			break;
		case 1:
			name="WechatMoments";
			break;
		case 2:
			name="SinaWeibo";
			break;
		case 3:
			name="TencentWeibo";
			break;
		case 4:
			name="QQ";
			break;
		case 5:
			name="QZone";
			break;
		case 6:
			name="Twitter";
			break;
		case 7:
			name="Facebook";
			break;
		case 8:
			name="Email";
			break;
		}
		return name;
	}
	
	/** 分享到指定平台 */
	private void shareToPlatform(int type){
		// Positions 0 to 7 use dedicated methods; any other position falls to the generic branch.
		// For example, 8 maps through platformName to "Email" and shares shareParams unchanged,
		// while 9 maps to an empty name.
		if(type==0){
			shareToWechat();
		}else if(type==1){
			shareToWechatMoments();
        }else if(type==2){
        	shareToSinaWeibo();
        }else if(type==3){
        	shareToQq();
        }else if(type==4){
        	shareToQZone();
        }else if(type==5){
        	shareToTwitter();
        }else if(type==6){
        	shareToFacebook();
        }else if(type==7){
        	shareEmail();
        }else{
        	String name=platformName(type);
        	Platform sp = ShareSDK.getPlatform(name);
        	if(actionListener != null){
        		sp.setPlatformActionListener(actionListener);
        	}
        	sp.share(shareParams);
        }
	}
	
	/** 分享到新浪微博 */
	private void shareToSinaWeibo(){
		// Weibo receives only the text and image path from the stored parameters.
		Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(shareParams.getText());
        sp.setImagePath(shareParams.getImagePath());
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(actionListener);
		weibo.share(sp);
	}
	
	/** 分享到微信 */
	private void shareToWechat(){
        // Builds a webpage share carrying the title, text, image path and URL.
        Platform.ShareParams wechatShareParams = new Platform.ShareParams();
        wechatShareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechatShareParams.setTitle(shareParams.getTitle());
        wechatShareParams.setText(shareParams.getText());
        wechatShareParams.setImagePath(shareParams.getImagePath());
        wechatShareParams.setUrl(shareParams.getUrl());

        // 把分享内容传入 分享SDK 对应的 Listener
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(actionListener);
        wechat.share(wechatShareParams);
	}
	
	/** 分享到微信朋友圈 */
	private void shareToWechatMoments(){
		
        Platform.ShareParams wcfShareParams = new Platform.ShareParams();
        wcfShareParams.setShareType(Platform.SHARE_WEBPAGE);
        wcfShareParams.setUrl(shareParams.getUrl());
        
        // The moments post uses the share text for its title as well as its body.
        wcfShareParams.setTitle(shareParams.getText());
        wcfShareParams.setText(shareParams.getText());
        wcfShareParams.setImagePath(shareParams.getImagePath());
        
        // 把分享内容传入 分享SDK 对应的 Listener
        Platform wcf = ShareSDK.getPlatform(WechatMoments.NAME);
        wcf.setPlatformActionListener(actionListener);
        wcf.share(wcfShareParams);
	}
	
	/** 分享到QQ好友  */
	private void shareToQq(){
		Platform.ShareParams qqShareParams = new Platform.ShareParams();
		qqShareParams.setTitle(shareParams.getTitle());
		// QQ receives the link as the title URL.
		qqShareParams.setTitleUrl(shareParams.getUrl());
		qqShareParams.setText(shareParams.getText());
		qqShareParams.setImagePath(shareParams.getImagePath());
		Platform qq = ShareSDK.getPlatform("QQ");
		qq.setPlatformActionListener(actionListener);
		qq.share(qqShareParams);
	}
	
	/** 分享到QQ空间  */
	private void shareToQZone(){
		Platform.ShareParams qZoneShareParams = new Platform.ShareParams();
		qZoneShareParams.setTitle(shareParams.getTitle());
		qZoneShareParams.setTitleUrl(shareParams.getUrl());
		// The title doubles as the site name for QZone.
		qZoneShareParams.setSite(shareParams.getTitle());
		qZoneShareParams.setText(shareParams.getText());
		qZoneShareParams.setImagePath(shareParams.getImagePath());
		Platform qZone = ShareSDK.getPlatform("QZone");
		qZone.setPlatformActionListener(actionListener);
		qZone.isSSODisable();
		qZone.share(qZoneShareParams);
	}
	
	/** 分享到Twitter  */
	private void shareToTwitter(){
		Platform.ShareParams twitterShareParams = new Platform.ShareParams();
		twitterShareParams.setTitle(shareParams.getTitle());
		twitterShareParams.setTitleUrl(shareParams.getUrl());
		twitterShareParams.setText(shareParams.getText());
		// Twitter, Facebook and email pass the image URL, whereas the WeChat, Weibo and QQ methods
		// pass a local image path.
		twitterShareParams.setImageUrl(shareParams.getImageUrl());
		
		// A fixed comment string is attached, and the title and URL are reused as the site name
		// and site URL.
		twitterShareParams.setComment("我对此分享内容的评论");
		twitterShareParams.setSite(shareParams.getTitle());
		twitterShareParams.setSiteUrl(shareParams.getUrl());
		
		Platform twitter = ShareSDK.getPlatform("Twitter");
		twitter.setPlatformActionListener(actionListener);
		twitter.share(twitterShareParams);
	}
	
	/** 分享到Facebook  */
	private void shareToFacebook(){
		Platform.ShareParams facebookShareParams = new Platform.ShareParams();
		facebookShareParams.setTitle(shareParams.getTitle());
		facebookShareParams.setTitleUrl(shareParams.getUrl());
		facebookShareParams.setText(shareParams.getText());
		facebookShareParams.setImageUrl(shareParams.getImageUrl());
		
		facebookShareParams.setComment("我对此分享内容的评论");
		facebookShareParams.setSite(shareParams.getTitle());
		facebookShareParams.setSiteUrl(shareParams.getUrl());
		
		Platform facebook = ShareSDK.getPlatform("Facebook");
		facebook.setPlatformActionListener(actionListener);
		facebook.share(facebookShareParams);
	}
	
	/** 分享到邮件  */
	private void shareEmail(){
		// Carries the same fields as the Twitter and Facebook shares and is sent to the platform
		// looked up by the name "Email".
		Platform.ShareParams emailShareParams = new Platform.ShareParams();
		// 分享标题 
		emailShareParams.setTitle(shareParams.getTitle());
		// 分享点链接 
		emailShareParams.setTitleUrl(shareParams.getUrl());
		// 分享点文字说明 
		emailShareParams.setText(shareParams.getText());
		// 分享图片URL 
		emailShareParams.setImageUrl(shareParams.getImageUrl());
		// 分享评论
		emailShareParams.setComment("我对此分享内容的评论");
		// 分享点名称 
		emailShareParams.setSite(shareParams.getTitle());
		// 分享点链接 
		emailShareParams.setSiteUrl(shareParams.getUrl());
		
		Platform email = ShareSDK.getPlatform("Email");
		email.setPlatformActionListener(actionListener);
		email.share(emailShareParams);
	}
	
	/**
	 * Constructed with the enclosing SharePopup, so window here is that popup.
	 */
	private class ShareItemClickListener implements AdapterView.OnItemClickListener {
		private PopupWindow  window ;  	
		public ShareItemClickListener(PopupWindow window) {
			this.window = window;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,long id) {
			shareToPlatform(position);
			window.dismiss();
		}
	}
}
