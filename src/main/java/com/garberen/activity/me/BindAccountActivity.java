/*
 * Screen that shows which accounts (phone, QQ, WeChat, Weibo) are linked to the signed-in user,
 * and lets the user link or unlink QQ, WeChat and Weibo. LoadBindStatusTask posts the uid, reads
 * 0/1 flags into the four Bound fields and repaints icons and labels. onClick uses those flags to
 * choose between ShareSDK authorization and UnbindAccountTask. A completed authorization arrives
 * in onComplete, which builds a prefixed id and runs BindAccountTask; for QQ, QqUnionIdTask runs
 * first to fetch a union id. A successful bind or unbind reloads the status, and errors and
 * cancels go through handleMessage, which shows a toast and closes the progress dialog.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.ResourceUtil;
import com.garberen.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback {
	/**
	 * Shared by every task here for network checks and POST/GET calls; it is created in onCreate
	 * before any task can run.
	 */
	private HttpHelper requester = null;

	private LinearLayout backLayout;

	private ImageView phoneIcon;
	private ImageView qqIcon;
	private ImageView wechatIcon;
	private ImageView weiboIcon;

	private TextView phoneText;
	private TextView qqText;
	private TextView wechatText;
	private TextView weiboText;

	private LinearLayout phoneLayout;
	private LinearLayout qqLayout;
	private LinearLayout wechatLayout;
	private LinearLayout weiboLayout;
	/**
	 * Bound flags hold the last values read from the server: 1 is drawn as linked and anything
	 * else as unlinked. onClick tests them against 0, so until the status loads they stay 0 and a
	 * click starts linking.
	 */
	private int phoneBound = 0;
	private int qqBound = 0;
	private int wechatBound = 0;
	private int weiboBound = 0;

	private int loginState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		StatusBarUtil.setDefaultStatusBarColor(this);
		// Registered in ActivityStack here and removed in onDestroy, which keeps the two calls
		// paired.
		ActivityStack.addActivity(this);
		// Must come before initViews and the status task, since onClick and every task use
		// requester.
		requester = new HttpHelper(BindAccountActivity.this);
		initViews();
		// Status is fetched only when isSignedIn is set and a uid exists, because every request below
		// posts that uid.
		if(BaseApplication.getInstance().isSignedIn()) {
			if (FocusApi.getPerson().getUid() != null)
				new LoadBindStatusTask().execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	/** 初始化视图元素 **/
	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.back_linear);
		backLayout.setOnClickListener(this);

		phoneText = (TextView) this.findViewById(R.id.text_phone);
		weiboText = (TextView) this.findViewById(R.id.text_weibo);
		wechatText = (TextView) this.findViewById(R.id.text_wechat);
		qqText = (TextView) this.findViewById(R.id.text_qq);

		phoneIcon = (ImageView) this.findViewById(R.id.image_phone);
		weiboIcon = (ImageView) this.findViewById(R.id.image_weibo);
		wechatIcon = (ImageView) this.findViewById(R.id.image_wechat);
		qqIcon = (ImageView) this.findViewById(R.id.image_qq);

		// The phone row gets no click listener, so on this screen phone linking is only displayed.
		phoneLayout = (LinearLayout) this.findViewById(R.id.button_0);
		weiboLayout = (LinearLayout) this.findViewById(R.id.button_1);
		weiboLayout.setOnClickListener(this);
		wechatLayout = (LinearLayout) this.findViewById(R.id.button_2);
		wechatLayout.setOnClickListener(this);
		qqLayout = (LinearLayout) this.findViewById(R.id.button_3);
		qqLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			this.finish();
		} else if (v == qqLayout){
			// Nothing happens unless both network checks pass; the same guard precedes authorizing
			// or unbinding for each platform.
			if (!requester.checkNetwork() || !requester.isConnected())
				return;
			// 0 starts ShareSDK authorization; any other value unbinds. The short platform code
			// sent (qq, wx, wb) is also the flag's key in the status response.
			if (qqBound == 0) {
				Platform qq = new QQ();
				authorizePlatform(qq);
			} else {
				new UnbindAccountTask().execute("qq");
			}
		} else if (v == wechatLayout){
			if (!requester.checkNetwork() || !requester.isConnected())
				return;
			if (wechatBound == 0) {
				Platform wechat = new Wechat();
				authorizePlatform(wechat);
			} else {
				new UnbindAccountTask().execute("wx");
			}
		} else if (v == weiboLayout){

			if (!requester.checkNetwork() || !requester.isConnected())
				return;
			if (weiboBound == 0) {
					Platform weibo = new SinaWeibo();
					authorizePlatform(weibo);
			} else {
				new UnbindAccountTask().execute("wb");
			}
		}
	}

	/**
	 * Fetches link status for the current uid in the background and applies it to the views in
	 * onPostExecute.
	 */
	class LoadBindStatusTask extends AsyncTask<String, String, String> {
		String result;
		JSONObject json;
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<>();
			pairs.add(new BasicNameValuePair("uid", FocusApi.getPerson()
					.getUid()));
			result = requester.requestPost(ApiUrls.userBindInfoUrl, pairs);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null response leaves the flags and views as they were.
			if (result != null) {
				try {
					json = new JSONObject(result);
					if (json != null && !result.equals("")) {
						// Each key is applied only if present. A reply such as {"qq":1,"wx":0}
						// sets qqBound to 1 with the coloured QQ icon and wechatBound to 0 with
						// the grey icon, and leaves the phone and Weibo state untouched. A
						// JSONException stops the remaining keys, but keys already handled keep
						// their update.
						if (json.has("phone")) {
							phoneBound = json.getInt("phone");
							if (phoneBound == 1) {
								phoneText.setTextColor(getResources().getColor(
										R.color.item_text_checked));
								phoneIcon.setImageBitmap(ResourceUtil
										.loadBitmap(BindAccountActivity.this,
												R.mipmap.bind_account_phone_icon));
							} else {
								phoneText.setTextColor(getResources().getColor(
										R.color.item_text_unchecked));
								phoneIcon.setImageBitmap(ResourceUtil
										.loadBitmap(BindAccountActivity.this,
												R.mipmap.bind_account_phone_icon_normal));
							}
						}

						if (json.has("qq")) {
							qqBound = json.getInt("qq");
							if (qqBound == 1) {
								// For QQ, WeChat and Weibo the label follows the flag (bind string
								// for 1, unbind string otherwise); the phone row changes only its
								// colour and icon.
								qqText.setText(getResources().getString(R.string.bind));
								qqText.setTextColor(getResources().getColor(
										R.color.item_text_checked));
								qqIcon.setImageBitmap(ResourceUtil
										.loadBitmap(BindAccountActivity.this,
												R.mipmap.bind_account_qq_icon));
							} else {
								qqText.setText(getResources().getString(R.string.unbind));
								qqText.setTextColor(getResources().getColor(
										R.color.item_text_unchecked));
								qqIcon.setImageBitmap(ResourceUtil
										.loadBitmap(BindAccountActivity.this,
												R.mipmap.bind_account_qq_icon_normal));
							}
						}

						if (json.has("wx")) {
							wechatBound = json.getInt("wx");
							if (wechatBound == 1) {
								wechatText.setText(getResources().getString(R.string.bind));
								wechatText.setTextColor(getResources()
										.getColor(R.color.item_text_checked));
								wechatIcon
										.setImageBitmap(ResourceUtil
												.loadBitmap(
														BindAccountActivity.this,
														R.mipmap.bind_account_wechat_icon));
							} else {
								wechatText.setText(getResources().getString(R.string.unbind));
								wechatText
										.setTextColor(getResources()
												.getColor(
														R.color.item_text_unchecked));
								wechatIcon
										.setImageBitmap(ResourceUtil
												.loadBitmap(
														BindAccountActivity.this,
														R.mipmap.bind_account_wechat_icon_normal));
							}
						}

						if (json.has("wb")) {
							weiboBound = json.getInt("wb");
							if (weiboBound == 1) {
								weiboText.setText(getResources().getString(R.string.bind));
								weiboText.setTextColor(getResources().getColor(
										R.color.item_text_checked));
								weiboIcon
										.setImageBitmap(ResourceUtil
												.loadBitmap(
														BindAccountActivity.this,
														R.mipmap.bind_account_weibo_icon));
							} else {
								weiboText.setText(getResources().getString(R.string.unbind));
								weiboText
										.setTextColor(getResources()
												.getColor(
														R.color.item_text_unchecked));
								weiboIcon
										.setImageBitmap(ResourceUtil
												.loadBitmap(
														BindAccountActivity.this,
														R.mipmap.bind_account_weibo_icon_normal));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlinks one platform: params[0] is the short code from onClick, posted as plat together with
	 * the uid.
	 */
	class UnbindAccountTask extends AsyncTask<String, String, String> {
		JSONObject json;
		int code;
		String result;

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<>();
			pairs.add(new BasicNameValuePair("uid", FocusApi.getPerson()
					.getUid()));
			pairs.add(new BasicNameValuePair("plat", params[0]));
			result = requester.requestPost(ApiUrls.revokeUserBindUrl, pairs);
			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			if (s != null) {
				try {
					json = new JSONObject(s);
					// Only responses with a code field are acted on; codes other than 0, 1103 and
					// 1100 produce no message.
					if (json != null && !s.equals("") && json.has("code")) {
						code = json.getInt("code");
						if (code == 0) {
							// 成功
							Toast.makeText(
									BindAccountActivity.this,
									getResources().getString(
											R.string.unbind_success),
									Toast.LENGTH_SHORT).show();
							// Reloads the status after a successful unlink so the flags and views
							// match the server, under the same sign-in and uid guard as onCreate.
							if(BaseApplication.getInstance().isSignedIn()) {
								if (FocusApi.getPerson().getUid() != null)
									new LoadBindStatusTask().execute();
							}
						} else if (code == 1103) {
							Toast.makeText(
									BindAccountActivity.this,
									getResources().getString(
											R.string.bind_5),Toast.LENGTH_SHORT).show();
						} else if (code == 1100) {
							Toast.makeText(
									BindAccountActivity.this,
									getResources().getString(
											R.string.bind_3),Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Links a platform: params[0] is the prefixed user id, sent as platform, and params[1] is an
	 * optional union id that is left out of the request when null. Two params must always be
	 * passed, because params[1] is read even when it is null.
	 */
	class BindAccountTask extends AsyncTask<String, String, String> {
		JSONObject json;
		int code;
		String result;

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<>();
			pairs.add(new BasicNameValuePair("uid", FocusApi.getPerson()
					.getUid()));
			pairs.add(new BasicNameValuePair("platform", params[0]));
			if (params[1] != null) {
				pairs.add(new BasicNameValuePair("unionid", params[1]));
			}
			result = requester.requestPost(ApiUrls.bindUserUrl, pairs);
			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			if (s != null) {
				try {
					json = new JSONObject(s);
					if (json != null && !s.equals("") && json.has("code")) {
						code = json.getInt("code");
						if (code == 0) {
							Toast.makeText(
									BindAccountActivity.this,
									getResources().getString(
											R.string.bind_success),
									Toast.LENGTH_SHORT).show();
							if(BaseApplication.getInstance().isSignedIn()) {
								if (FocusApi.getPerson().getUid() != null)
									new LoadBindStatusTask().execute();
							}
						} else if (code == 1102) {
							Toast toast = Toast
									.makeText(
											BindAccountActivity.this,
											getResources().getString(
													R.string.bind_2),Toast.LENGTH_SHORT);
							toast.show();
						} else if (code == 1100) {
							Toast.makeText(
									BindAccountActivity.this,
									getResources().getString(
											R.string.bind_3),Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Closes the dialog opened in authorizePlatform on every outcome, including a null or
			// unparsable response.
			dismissProgressDialog();
		}
	}

	/**
	 * Starts authorization for linking: cached credentials are removed so
	 * showUser has to authorize again. The user info result comes back through onComplete or
	 * onError or onCancel.
	 */
	private void authorizePlatform(Platform platform) {
		// Only Weibo gets SSOSetting(false) before authorization.
		if (platform.getDb().getPlatformNname().equals(SinaWeibo.NAME)) {
			platform.SSOSetting(false);
		}
		platform.setPlatformActionListener(this);
		platform.removeAccount(true);
		platform.showUser(null);
		// The dialog opened here is closed either by BindAccountTask or by handleMessage.
		showProgressDialog();
	}

	@Override
	public void onComplete(final Platform platform, final int action,
			final HashMap<String, Object> hashMap) {

		/* 用户授权成功后，根据不同的platform调用不用的函数，获得后台所需请求参数 */
		if (action == Platform.ACTION_USER_INFOR) {
			if (platform.getDb().getPlatformNname().equals(QQ.NAME)) {

				// Ids are prefixed by platform, so a QQ user id 123 becomes "QQ:123". QQ needs an
				// extra lookup: the id and token go to QqUnionIdTask, which starts BindAccountTask
				// once it finds the union id.
				String unionId = "QQ:" + platform.getDb().getUserId();
				if (unionId == null) {
					return;
				} else {
					new QqUnionIdTask(this, requester,
							platform.getDb().getToken(), unionId).execute();
				}
			} else if (platform.getDb().getPlatformNname()
					.equals(Wechat.NAME)) {
				String unionId = "WX:" + platform.getDb().getUserId();
				// The WeChat union id comes from the platform db's "unionid" field and gets the
				// same "WX:" prefix as the user id; both ids go to BindAccountTask.
				String wx_unionId = "WX:" + platform.getDb().get("unionid");
				if (unionId == null) {
					return;
				} else {
					new BindAccountTask().execute(unionId, wx_unionId);
				}
			} else if (platform.getDb().getPlatformNname()
					.equals(SinaWeibo.NAME)) {
				String unionId = "WB:" + platform.getDb().getUserId();
				if (unionId == null) {
					return;
				} else {
					// Weibo sends no union id, so null is passed as params[1].
					new BindAccountTask().execute(unionId, null);
				}
			}
		}
	}

	/**
	 * Looks up the QQ union id for the access token, then starts BindAccountTask with userId
	 * (already "QQ:"-prefixed) and "QQ:" plus the union id. It keeps the requester passed in by
	 * the activity.
	 */
	class QqUnionIdTask extends AsyncTask<Void, Void, String> {
		private Context context;
		private String rawResponse = "";
		private String accessToken;
		private String userId;
		private HttpHelper requester;
		private boolean done = false;
		private JSONObject json;
		public QqUnionIdTask(Context context, HttpHelper requester,
				String accessToken, String userId) {
			super();
			this.context = context;
			this.requester = requester;
			this.accessToken = accessToken;
			this.userId = userId;
		}

		@Override
		protected String doInBackground(Void... params) {
				rawResponse = requester.requestGet("https://graph.qq.com/oauth2.0/me"
						+ "?access_token=" + accessToken + "&unionid=1");
			return rawResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (rawResponse != null && !rawResponse.equals("")) {
				Log.i("iiiiiunioid_jsonResul", rawResponse);
				// The body is taken as the second space-separated token of the reply, which must
				// parse as a JSON object. A null or empty reply does nothing. Without a unionid
				// key, only a log line is written and no bind starts.
				String json_str = rawResponse.split(" ")[1].trim();
				Log.i("iiiiiunioid_json", json_str);
				try {
					json = new JSONObject(json_str);
					if (json.has("unionid")) {
						Log.i("iiiiiunioid", json.getString("unionid"));
						new BindAccountTask().execute(userId, "QQ:" + json.getString("unionid"));
					} else {
						Log.i("iiiiiunioid", "没有unionid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("iiiiiunioid", "解析抛異常");
				}
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// arg1 tags the outcome (2 for error, 3 for cancel) and arg2 carries the action; UIHandler
		// delivers the message to handleMessage.
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		// The action name from arg2 is the fallback text when arg1 matches no case.
		String text = ApiUrls.actionName(msg.arg2);
		switch (msg.arg1) {
		case 1:
			text = platform.getName() + " get token: "
					+ platform.getDb().getToken();
			break;
		case 2:
			text = platform.getName() + getResources().getString(R.string.unbind_fail);
			break;
		case 3:
			text = platform.getName() + getResources().getString(R.string.unbind_cancel);
			break;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		// A failed or cancelled authorization never reaches BindAccountTask, so the dialog from
		// authorizePlatform is closed here instead.
		dismissProgressDialog();
		return false;
	}
}
