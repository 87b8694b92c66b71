/*
 * Shows a "more" screen whose rows open the feedback and about screens, ask before calling
 * customer service, open a Umeng share panel for Sina, QQ, WeChat and WeChat Moments, and switch
 * the whole app between two API server roots. onCreate requests settings through HttpHelper, wires
 * the views, then prepares the share content. share() adds the QQ and WeChat handlers and the
 * listener only when the panel is opened. The server switch rewrites static URL fields in
 * ApiConfig that the rest of the app reads, so it then clears the login token, finishes every
 * other activity and restarts at login.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.swipeback.widget.TransitionType;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.SettingInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;

/**
 * This activity is the click listener for every row and for the back button, and onClick
 * dispatches on the clicked view's id.
 */
public class MoreActivity extends SwipeBackActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout shareLayout;
	private RelativeLayout suggestLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout cooperateLayout;

	TextView mailText;

	String agreement;
	String versionInfo;
	String businessInfo;
	String androidUrl;
	int versionCode;

	/**
	 * A single Umeng service instance is obtained under the descriptor key. The share content from
	 * initShareContent, the platform list and listener from share(), and the SSO lookup in
	 * onActivityResult all go through it.
	 */
	private UMSocialService shareController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Registered on every call to share() and unregistered in onDestroy.
	 */
	private MoreShareListener shareListener = new MoreShareListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_more);
		setSwipeDragEdge(TransitionType.Side.LEFT);
		// The translucent status bar is requested only on API 19 and above, so older devices keep
		// the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}
		// The settings request is sent before any view is looked up, and its response goes to
		// MoreSettingCallback, which is given this activity for both of its parameters.
		loadSettings();
		buildLayout();
		// Share content is prepared at creation, so it is already stored on shareController when
		// share() opens the panel.
		initShareContent();
	}

	private void buildLayout() {
		shareLayout = (RelativeLayout) findViewById(R.id.mymore_share);
		suggestLayout = (RelativeLayout) findViewById(R.id.mymore_suggest);
		aboutLayout = (RelativeLayout) findViewById(R.id.mymore_about);
		phoneLayout = (RelativeLayout) findViewById(R.id.mymore_phone);
		cooperateLayout = (RelativeLayout) findViewById(R.id.mymore_coperate);
		backButton = (Button) findViewById(R.id.mymore_title_back);

		mailText = (TextView) findViewById(R.id.mymore_coperate_mail);

		backButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		// The cooperation row has no case in onClick, so its clicks reach default and do nothing.
		cooperateLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymore_title_back:
			this.finish();
			break;
		case R.id.mymore_share:
			share();
			break;
		case R.id.mymore_suggest:
			startActivity(new Intent(this, SuggestActivity.class));
			break;
		// The branch follows the current root. While useTestServer is false, the first root is
		// rewritten to the second; after the flip, the next press rewrites it back. For example,
		// the first press changes false to true, and the second press restores the original root
		// and sets false again.
		case R.id.more_relative_release_debug:
			if (useTestServer) {
				switchServerUrls("http://api.carcare.example/",
						"http://203.0.113.10/carcare/");
			} else {
				switchServerUrls("http://203.0.113.10/carcare/",
						"http://api.carcare.example/");
			}
			// The flag is flipped only after the rewrite, so it always names the root that is now
			// in use.
			useTestServer = !useTestServer;
			// The stored token is cleared so that the login that follows starts without one,
			// against the newly selected root.
			clearToken();
			// Every other open activity is finished so that no screen keeps data loaded from the
			// previous root. This one is skipped here because goToLogin finishes it after starting
			// login.
			for (Activity activity : Application.getActivities()) {
				if (!(activity instanceof MoreActivity)) {
					activity.finish();
				}
			}
			goToLogin();
			break;
		case R.id.mymore_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.mymore_phone:
			// The call goes through a confirmation dialog. Only the positive button acts, through
			// MoreCallPhoneClickListener, and the negative button just dismisses the dialog.
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("点击确认拨打客服电话")
					.setPositiveButton("确定", new MoreCallPhoneClickListener(this)).setNegativeButton("取消", null)
					.create().show();

			break;
		default:
			break;
		}
	}

	/**
	 * Because this field is static, the choice outlives each instance of this screen for as long
	 * as the process runs, just like the static ApiConfig fields it tracks. Starting at false
	 * assumes the URLs use the first root at launch.
	 */
	private static boolean useTestServer = false;

	private void goToLogin() {
		startActivity(new Intent(MoreActivity.this, LoginActivity.class));
		// finish() comes after startActivity, so pressing back from login does not return to this
		// screen.
		finish();
	}

	private void clearToken() {
		TokenUtils.clearToken(MoreActivity.this);
	}

	// Rebases every API URL from one server root onto the other.
	private void switchServerUrls(String from, String to) {
		// String.replace swaps every occurrence of from, not only a leading one. A URL that does
		// not contain from is left unchanged, so calling this with a root that is not in use
		// changes nothing. For example, a URL made of from plus a path becomes to plus the same
		// path.
		ApiConfig.apiUrl1 = ApiConfig.apiUrl1.replace(from, to);
		ApiConfig.apiUrl2 = ApiConfig.apiUrl2.replace(from, to);
		ApiConfig.apiUrl3 = ApiConfig.apiUrl3.replace(from, to);
		ApiConfig.apiUrl4 = ApiConfig.apiUrl4.replace(from, to);
		ApiConfig.apiUrl5 = ApiConfig.apiUrl5.replace(from, to);
		ApiConfig.apiUrl6 = ApiConfig.apiUrl6.replace(from, to);
		ApiConfig.apiUrl7 = ApiConfig.apiUrl7.replace(from, to);
		ApiConfig.apiUrl8 = ApiConfig.apiUrl8.replace(from, to);
		ApiConfig.apiUrl9 = ApiConfig.apiUrl9.replace(from, to);
		ApiConfig.apiUrl10 = ApiConfig.apiUrl10.replace(from, to);
		ApiConfig.apiUrl11 = ApiConfig.apiUrl11.replace(from, to);
		ApiConfig.apiUrl12 = ApiConfig.apiUrl12.replace(from, to);
		ApiConfig.apiUrl13 = ApiConfig.apiUrl13.replace(from, to);
		ApiConfig.apiUrl14 = ApiConfig.apiUrl14.replace(from, to);
		ApiConfig.apiUrl15 = ApiConfig.apiUrl15.replace(from, to);
		ApiConfig.apiUrl16 = ApiConfig.apiUrl16.replace(from, to);
		ApiConfig.apiUrl17 = ApiConfig.apiUrl17.replace(from, to);
		ApiConfig.apiUrl18 = ApiConfig.apiUrl18.replace(from, to);
		ApiConfig.apiUrl19 = ApiConfig.apiUrl19.replace(from, to);
		ApiConfig.apiUrl20 = ApiConfig.apiUrl20.replace(from, to);
		ApiConfig.apiUrl21 = ApiConfig.apiUrl21.replace(from, to);
		ApiConfig.apiUrl22 = ApiConfig.apiUrl22.replace(from, to);
		ApiConfig.apiUrl23 = ApiConfig.apiUrl23.replace(from, to);
		// settingsUrl is rewritten along with the others, so the next loadSettings call goes to
		// the newly selected server.
		ApiConfig.settingsUrl = ApiConfig.settingsUrl.replace(from, to);
		ApiConfig.apiUrl25 = ApiConfig.apiUrl25.replace(from, to);
		ApiConfig.apiUrl26 = ApiConfig.apiUrl26.replace(from, to);
		ApiConfig.apiUrl27 = ApiConfig.apiUrl27.replace(from, to);
		ApiConfig.apiUrl28 = ApiConfig.apiUrl28.replace(from, to);
		ApiConfig.apiUrl29 = ApiConfig.apiUrl29.replace(from, to);
		ApiConfig.apiUrl30 = ApiConfig.apiUrl30.replace(from, to);
		ApiConfig.apiUrl31 = ApiConfig.apiUrl31.replace(from, to);
		ApiConfig.apiUrl32 = ApiConfig.apiUrl32.replace(from, to);
		ApiConfig.apiUrl33 = ApiConfig.apiUrl33.replace(from, to);
		ApiConfig.apiUrl34 = ApiConfig.apiUrl34.replace(from, to);
		ApiConfig.apiUrl35 = ApiConfig.apiUrl35.replace(from, to);
		ApiConfig.apiUrl36 = ApiConfig.apiUrl36.replace(from, to);
		ApiConfig.apiUrl37 = ApiConfig.apiUrl37.replace(from, to);
		ApiConfig.apiUrl38 = ApiConfig.apiUrl38.replace(from, to);
		ApiConfig.apiUrl39 = ApiConfig.apiUrl39.replace(from, to);
		ApiConfig.apiUrl40 = ApiConfig.apiUrl40.replace(from, to);
		ApiConfig.apiUrl41 = ApiConfig.apiUrl41.replace(from, to);
		ApiConfig.apiUrl42 = ApiConfig.apiUrl42.replace(from, to);
		ApiConfig.apiUrl43 = ApiConfig.apiUrl43.replace(from, to);
		ApiConfig.apiUrl44 = ApiConfig.apiUrl44.replace(from, to);
		ApiConfig.apiUrl45 = ApiConfig.apiUrl45.replace(from, to);
		ApiConfig.apiUrl46 = ApiConfig.apiUrl46.replace(from, to);
		ApiConfig.apiUrl47 = ApiConfig.apiUrl47.replace(from, to);
		ApiConfig.apiUrl48 = ApiConfig.apiUrl48.replace(from, to);
		ApiConfig.apiUrl49 = ApiConfig.apiUrl49.replace(from, to);
		ApiConfig.apiUrl50 = ApiConfig.apiUrl50.replace(from, to);
		ApiConfig.apiUrl51 = ApiConfig.apiUrl51.replace(from, to);
		ApiConfig.apiUrl52 = ApiConfig.apiUrl52.replace(from, to);
		ApiConfig.apiUrl53 = ApiConfig.apiUrl53.replace(from, to);
		ApiConfig.apiUrl54 = ApiConfig.apiUrl54.replace(from, to);
		ApiConfig.apiUrl55 = ApiConfig.apiUrl55.replace(from, to);
		ApiConfig.apiUrl56 = ApiConfig.apiUrl56.replace(from, to);
		ApiConfig.apiUrl57 = ApiConfig.apiUrl57.replace(from, to);
		ApiConfig.apiUrl58 = ApiConfig.apiUrl58.replace(from, to);
		ApiConfig.apiUrl59 = ApiConfig.apiUrl59.replace(from, to);
		ApiConfig.apiUrl60 = ApiConfig.apiUrl60.replace(from, to);
		ApiConfig.apiUrl61 = ApiConfig.apiUrl61.replace(from, to);
		ApiConfig.apiUrl62 = ApiConfig.apiUrl62.replace(from, to);
		ApiConfig.apiUrl63 = ApiConfig.apiUrl63.replace(from, to);
		ApiConfig.apiUrl64 = ApiConfig.apiUrl64.replace(from, to);
		ApiConfig.apiUrl65 = ApiConfig.apiUrl65.replace(from, to);
		ApiConfig.apiUrl66 = ApiConfig.apiUrl66.replace(from, to);
		ApiConfig.apiUrl67 = ApiConfig.apiUrl67.replace(from, to);
		ApiConfig.apiUrl68 = ApiConfig.apiUrl68.replace(from, to);
		ApiConfig.apiUrl69 = ApiConfig.apiUrl69.replace(from, to);
		ApiConfig.apiUrl70 = ApiConfig.apiUrl70.replace(from, to);
		ApiConfig.apiUrl71 = ApiConfig.apiUrl71.replace(from, to);
		ApiConfig.apiUrl72 = ApiConfig.apiUrl72.replace(from, to);
		ApiConfig.apiUrl73 = ApiConfig.apiUrl73.replace(from, to);
		ApiConfig.apiUrl74 = ApiConfig.apiUrl74.replace(from, to);
		ApiConfig.apiUrl75 = ApiConfig.apiUrl75.replace(from, to);
		ApiConfig.apiUrl76 = ApiConfig.apiUrl76.replace(from, to);
		ApiConfig.apiUrl77 = ApiConfig.apiUrl77.replace(from, to);
		ApiConfig.apiUrl78 = ApiConfig.apiUrl78.replace(from, to);
		ApiConfig.apiUrl79 = ApiConfig.apiUrl79.replace(from, to);
		ApiConfig.apiUrl80 = ApiConfig.apiUrl80.replace(from, to);
		ApiConfig.apiUrl81 = ApiConfig.apiUrl81.replace(from, to);
		ApiConfig.apiUrl82 = ApiConfig.apiUrl82.replace(from, to);
		ApiConfig.apiUrl83 = ApiConfig.apiUrl83.replace(from, to);
		ApiConfig.apiUrl84 = ApiConfig.apiUrl84.replace(from, to);
		ApiConfig.apiUrl85 = ApiConfig.apiUrl85.replace(from, to);
		ApiConfig.apiUrl86 = ApiConfig.apiUrl86.replace(from, to);
	}

	private void initShareContent() {
		// The Sina SSO handler is set once per creation, whereas the QQ and WeChat handlers are
		// added each time share() runs.
		shareController.getConfig().setSsoHandler(new SinaSsoHandler());

		// All four platforms receive the same text, title, target link and app icon. Only the
		// content class differs, so a change to the wording must be made in four places.
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle("蓝湾车护");
		sinaContent.setTargetUrl("http://www.carcare.example");
		sinaContent.setShareImage(new UMImage(getApplicationContext(),
				R.drawable.app_icon));
		sinaContent
				.setShareContent("洗车首选蓝湾车护，专业上门洗车服务，让出行更美好，你也体验下吧！http://www.carcare.example");
		shareController.setShareMedia(sinaContent);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent
				.setShareContent("洗车首选蓝湾车护，专业上门洗车服务，让出行更美好，你也体验下吧！http://www.carcare.example");
		weixinContent.setTitle("蓝湾车护");
		weixinContent.setTargetUrl("http://www.carcare.example");
		weixinContent.setShareImage(new UMImage(getApplicationContext(),
				R.drawable.app_icon));
		shareController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia
				.setShareContent("洗车首选蓝湾车护，专业上门洗车服务，让出行更美好，你也体验下吧！http://www.carcare.example");
		circleMedia.setTitle("蓝湾车护");
		circleMedia.setShareImage(new UMImage(getApplicationContext(),
				R.drawable.app_icon));

		circleMedia.setTargetUrl("http://www.carcare.example");
		shareController.setShareMedia(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent
				.setShareContent("洗车首选蓝湾车护，专业上门洗车服务，让出行更美好，你也体验下吧！http://www.carcare.example");
		qqShareContent.setTargetUrl("http://www.carcare.example");
		qqShareContent.setTitle("蓝湾车护");
		qqShareContent.setShareImage(new UMImage(getApplicationContext(),
				R.drawable.app_icon));
		shareController.setShareMedia(qqShareContent);
	}

	private void initWeChatShare() {
		String appId = ApiConfig.wechatAppId;
		String appSecret = ApiConfig.wechatAppSecret;
		UMWXHandler wxHandler = new UMWXHandler(MoreActivity.this, appId,
				appSecret);
		wxHandler.addToSocialSDK();

		// The same id and secret serve both handlers. The second one, marked with
		// setToCircle(true), is the Moments target, and the first one handles plain chats.
		UMWXHandler wxCircleHandler = new UMWXHandler(MoreActivity.this, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * This runs on every tap of the share row, so the QQ and WeChat handlers are rebuilt and
	 * re-added, and the listener is registered again, each time.
	 */
	private void share() {
		initQqShare();
		initWeChatShare();

		shareController.registerListener(shareListener);

		// The panel offers exactly these four platforms, and only they use the content prepared in
		// initShareContent.
		shareController.getConfig().setPlatforms(SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
		shareController.openShare(MoreActivity.this, false);
	}

	private void initQqShare() {
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(MoreActivity.this,
				ApiConfig.qqAppId, ApiConfig.qqAppKey);
		qqSsoHandler.addToSocialSDK();
	}

	private void loadSettings() {
		HttpHelper.get(ApiConfig.settingsUrl, new MoreSettingCallback(
				this, this));
	}

	/**
	 * This method is package-private rather than private, so code outside this class can turn the
	 * settings response into a SettingInfo. Gson maps JSON fields to SettingInfo fields by name
	 * and throws JsonSyntaxException on malformed JSON.
	 */
	SettingInfo parseSettings(String response) {
		return new Gson().fromJson(response, SettingInfo.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removes the listener that share() registered, so the service no longer calls back
		// into this activity after it is destroyed.
		if (this.shareController != null) {
			shareController.unregisterListener(shareListener);
		}
	}

}
