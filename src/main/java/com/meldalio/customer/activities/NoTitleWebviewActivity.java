/*
 * Shows a web page full-screen with its own title text and a progress bar, and gives the page a
 * JavaScript object named android for opening app screens, sharing, storing strings and closing.
 * onCreate configures the WebView, installs WebClient, ChromeClient and JsBridge, then loads the
 * intent's url with the login token appended. WebClient records each page's address in pageUrl,
 * and every jumpTo checks it through onOwnPage. The share bridge methods store their data in
 * fields and post a message to handler, and ShareListener handles the result of a share opened
 * through openShare.
 */
package com.meldalio.customer.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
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
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.view.sweet.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不带顶部标题的webview
 */
public class NoTitleWebviewActivity  extends BaseActivity implements Serializable{

    WebView webView;
    private ProgressBar progressBar;
    /**
     * Takes the place of a title bar; it is set from each page's title, from JsBridge.setTitle and
     * after going back.
     */
    private TextView titleView;

    /**
     * um
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * shareUrl, shareTitle, shareText and shareImageUrl are written by the bridge's share methods
     * just before a message goes to handler, and they hold only the most recent request.
     */
    String shareUrl;

    String shareTitle;

    String shareText;

    String shareImageUrl;

    /**
     * Order id sent with the share report when needCallback is true; only the three-argument share
     * sets it.
     */
    private String shareOrderId;

    /**
     * Strings the page stores with put and reads back with get; they last as long as this
     * activity, so later pages in the same screen can read them, and a missing key gives null.
     */
    private Map<String, String> extras = new HashMap<String, String>();

    /**
     * Created on the first openShare and reused after that, so repeated shares register the same
     * instance; onDestroy unregisters it.
     */
    private ShareListener shareListener;


    /**
     * Chooses what a successful share does in ShareListener: true requests the share endpoint for
     * shareOrderId, false only shows a toast. The two-argument share clears it and the
     * three-argument one sets it.
     */
    private boolean needCallback = true;

    /**
     * The page being shown, set as it starts loading; only the app's own pages may open its screens.
     */
    private volatile String pageUrl = "";

    /**
     * Prefix test against ApiConfig.websiteHost; it is called from bridge methods, which run on a
     * WebView background thread while pageUrl is written on the main thread, hence the volatile
     * field.
     */
    private boolean onOwnPage() {
        return pageUrl.startsWith(ApiConfig.websiteHost);
    }

    /**
     * Built during field initialisation, which happens on the main thread where the activity is
     * created, so its messages are handled there; the share methods send codes 0, 1 and 2 to it
     * from the bridge thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new WebviewMessageHandler(this);


    /**
     * The clients and the bridge are installed before the first loadUrl, so the first page's
     * callbacks and its calls to android reach them.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notitile_webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarMode(NoTitleWebviewActivity.this, true);
        }
        progressBar = (ProgressBar) findViewById(R.id.notitle_progress);
        webView = (WebView) findViewById(R.id.notitileWebview);
        titleView = (TextView) findViewById(R.id.title);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, kept in the app's cache
        // directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        // Geolocation permission data goes to a private directory named database under the app's
        // data.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        // Exposed to page scripts as window.android; only methods marked @JavascriptInterface are
        // callable from the page.
        webView.addJavascriptInterface(new JsBridge(), "android");

        // 页面地址后附加登录token
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the screen stays blank.
        if (!TextUtils.isEmpty(url)) {
            // Picks the separator so the token joins an existing query: page?a=1 becomes
            // page?a=1&token=T&v=2, while page becomes page?token=T&v=2. The logged text is the
            // address without the token.
            if (url.contains("?")) {
                String newUrl = url + "&token=" + TokenUtils.getToken(NoTitleWebviewActivity.this)+"&v=2";
                webView.loadUrl(newUrl);
                LogUtils.d("url" + url);
            } else {
                String newUrl = url + "?token=" + TokenUtils.getToken(NoTitleWebviewActivity.this)+"&v=2";
                webView.loadUrl(newUrl);
                LogUtils.d("url" + url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results from another app's sign-in back to the share SDK handler registered for
        // that request code; request codes with no handler are ignored.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webView != null){
            // Reloads the page on every return to the foreground, so changes made in screens
            // opened with jumpTo show up; onResume also runs right after onCreate, just after the
            // first load starts.
            webView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history first and finishes only when there is no earlier
        // page.
        if( webView.canGoBack()){
            LogUtils.d("CAN GO BACK.");
            webView.goBack();
            titleView.setText(webView.getTitle());
        }else{
            LogUtils.d("THE LAST PAGE");
            finish();
        }
    }

    /**
     * Receives share results from the SDK once openShare has registered it.
     */
    class ShareListener implements SocializeListeners.SnsPostListener {
        final NoTitleWebviewActivity activity = NoTitleWebviewActivity.this;

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int statusCode, SocializeEntity socializeEntity) {
            LogUtils.d("分享分享分享。。。");
            LogUtils.d("分享分享分享。。。share_media = " + share_media + " statusCode = " + statusCode);
            // Only status 200 counts as success; any other code is logged and shown as a failed
            // share.
            if (statusCode == 200) {
                if(needCallback) {
                    // Reports the share for the order in shareOrderId; WebviewReloadCallback is
                    // given both this listener and the activity.
                    HttpHelper.get(ApiConfig.shareGetUrl + "?orderID=" + shareOrderId, new WebviewReloadCallback(this, NoTitleWebviewActivity.this));
                }else{
                    Toast.makeText(NoTitleWebviewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtils.d("分享错误码:"+statusCode);
                Toast.makeText(NoTitleWebviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(socialService !=null){
            socialService.unregisterListener(shareListener);
        }
        if(progressBar != null){
            progressBar = null;
        }
        handler = null;
        System.gc();
    }

    public class WebClient extends WebViewClient implements Serializable{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the address as soon as loading begins, before page scripts run, so onOwnPage
            // judges calls by the page now loading.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    public class ChromeClient extends WebChromeClient implements Serializable{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page's own title replaces the text in titleView.
            titleView.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value shows it again, so each new navigation brings
            // it back. progressBar is null-checked because onDestroy clears it.
            if (newProgress == 100) {
                if(progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if(progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert in the app's dialog and confirms the result at once, so the page's
            // alert call returns while the dialog is still on screen; returning true stops the
            // default dialog.
            LogUtils.d("webview message = " + message);
            LoadingDialog alertDialog = new LoadingDialog(view.getContext(), 3);
            alertDialog.setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setCancelable(false);
            alertDialog.show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Returning true tells the WebView the app will resolve result, so the page's confirm
            // call waits; the result is handed to both button listeners.
            LoadingDialog alertDialog = new LoadingDialog(view.getContext(), 3);
            alertDialog.setTitleText("提示")
                    .setContentText(message)
                    .setCancelText("取消")
                    .setCancelClickListener(new JsAlertCancelListener(this, result))
                    .setConfirmText("确定")
                    .setConfirmClickListener(new JsAlertConfirmListener(this, result))
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A plain Android dialog with a one-line field pre-filled with the page's default
            // value; the field and the result go to the confirm listener, cancel gets the result
            // alone, and a key listener handles keys on the dialog.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("提示");
            b.setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et).setPositiveButton("确定", new JsPromptConfirmListener(this, result, et))
                    .setNeutralButton("取消", new JsPromptCancelListener(this, result));
            b.setOnKeyListener(new JsDialogKeyListener(this));
            b.create().show();
            return true;
        }
    }

    /**
     * Methods here are called from page JavaScript on a WebView background thread, not the main
     * thread; that is why setTitle posts its change to titleView.
     */
    public class JsBridge implements Serializable{
        @JavascriptInterface
        public void jumpTo(String key, Map<String, String> params) {
            // Calls from pages outside ApiConfig.websiteHost return quietly; every jumpTo starts
            // with this check.
            if (!onOwnPage()) {
                return;
            }
            LogUtils.d(key);
            Class target = null;
            try {
                // key must be the fully qualified class name of an activity in the app; each map
                // entry becomes a string extra.
                target = Class.forName(key);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NoTitleWebviewActivity.this, target);
            for (String k : params.keySet()) {
                intent.putExtra(k, params.get(k));
            }
            startActivity(intent);
        }

        /**
         * Starts the named activity with one string extra, param=value.
         */
        @JavascriptInterface
        public void jumpTo(String key, String param, String value) {
            if (!onOwnPage()) {
                return;
            }
            LogUtils.d(key);
            Class target = null;
            try {
                target = Class.forName(key);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NoTitleWebviewActivity.this, target);
            intent.putExtra(param, value);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpTo(String key, String[] params, String[] values) {
            if (!onOwnPage()) {
                return;
            }
            LogUtils.d(key);
            Class target = null;
            try {
                target = Class.forName(key);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NoTitleWebviewActivity.this, target);
            // Pairs names and values by index for the length of params; for example [id, type]
            // with [7, car] gives the extras id=7 and type=car.
            for (int i = 0; i < params.length; i++) {
                intent.putExtra(params[i], values[i]);
            }
            startActivity(intent);
        }

        /**
         * json holds two parallel arrays: {"key":["id","from"],"value":["7","web"]} gives the
         * extras id=7 and from=web. An unknown class name throws ClassNotFoundException to the
         * caller instead of being caught.
         */
        @JavascriptInterface
        public void jumpTo(String name, String json) throws ClassNotFoundException {
            if (!onOwnPage()) {
                return;
            }
            LogUtils.d(name);
            Class target = Class.forName(name);
            LogUtils.d(name + json);
            Intent intent = new Intent(NoTitleWebviewActivity.this, target);
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray keyArray = jsonObject.optJSONArray("key");
                JSONArray valueArray = jsonObject.optJSONArray("value");
                String[] options = new String[keyArray.length()];
                String[] values = new String[valueArray.length()];
                for (int i = 0; i < keyArray.length(); i++) {
                    options[i] = (String) keyArray.opt(i);
                    LogUtils.d(options[i]);
                }
                for (int i = 0; i < valueArray.length(); i++) {
                    values[i] = (String) valueArray.opt(i);
                    LogUtils.d(values[i]);
                }
                for (int i = 0; i < options.length; i++) {
                    intent.putExtra(options[i], values[i]);
                }
            } catch (JSONException e) {
                // A JSON parse failure is logged and the activity still starts, with whatever
                // extras were added before it.
                e.printStackTrace();
            }
            startActivity(intent);
        }

        /**
         * Starts the named activity with no extras; the class lookup is not caught here.
         */
        @JavascriptInterface
        public void jumpTo(String key) throws ClassNotFoundException {
            if (!onOwnPage()) {
                return;
            }
            LogUtils.d(key);
            Class target = Class.forName(key);
            Intent intent = new Intent(NoTitleWebviewActivity.this, target);
            startActivity(intent);
        }

        @JavascriptInterface
        public void pay(String tag, String payParas) {

        }

        /**
         * Stores the share data, posts message 0 and marks that a successful share must be
         * reported for orderId.
         */
        @JavascriptInterface
        public void share(String title, String url, String orderId) {
            LogUtils.d("share_need_call_back");
            shareOrderId = orderId;
            shareTitle = title;
            shareUrl = url;
            LogUtils.d(title+url);
            handler.sendEmptyMessage(0);
            needCallback = true;
        }

        /**
         * Posts message 1 with needCallback cleared, so success only shows a toast; shareOrderId
         * keeps its earlier value.
         */
        @JavascriptInterface
        public void share(String title, String url) {
            LogUtils.d("share_DO_NOT_need_call_back");
            LogUtils.d(title+url);
            needCallback = false;
            shareTitle = title;
            shareUrl = url;
            handler.sendEmptyMessage(1);
        }

        /**
         * Posts message 2 and also stores an image address; the page's text goes into shareTitle
         * and its title into shareText.
         */
        @JavascriptInterface
        public void commonShare(String title, String text, String imgUrl, String targetUrl){
            LogUtils.d("commonShare");
            LogUtils.d(title+" | "+text+" | "+imgUrl+" | "+targetUrl);
            shareTitle = text;
            shareText = title;
            shareUrl = targetUrl;
            shareImageUrl = imgUrl;
            handler.sendEmptyMessage(2);
        }

        /**
         * close and finish do the same thing: both end this activity.
         */
        @JavascriptInterface
        public void close() {
            NoTitleWebviewActivity.this.finish();
        }

        @JavascriptInterface
        public void finish() {
            NoTitleWebviewActivity.this.finish();
        }

        /**
         * Runs on the bridge thread, so the text change is posted to titleView's thread.
         */
        @JavascriptInterface
        public void setTitle(final String title) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void put(String key, String extra) {
            extras.put(key, extra);
        }

        @JavascriptInterface
        public String get(String key) {
            return extras.get(key);
        }

        /**
         * Returns the literal 18; nothing is read from the package.
         */
        @JavascriptInterface
        public int getVersionCode(){
            return 18;
        }
    }
    /**
     * 以下为share
     */
    final void shareContent(String title, String url, String shareText, String iconUrl) {
        // Builds one share content each for Sina, WeChat, WeChat moments and QQ with the same
        // text, title and address; a non-empty iconUrl becomes the image for all four, otherwise
        // the app icon is used.
        UMImage localImage;
        UMImage image;
        // 分享数据
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(shareText);
        sinaShareContent.setTitle(title);
        sinaShareContent.setTargetUrl(url);
        if (iconUrl != null && iconUrl.length() > 0) {
            image = new UMImage(this, iconUrl);
            sinaShareContent.setShareImage(image);
        } else {
            localImage = new UMImage(this, R.drawable.app_icon);
            sinaShareContent.setShareImage(localImage);
        }
        socialService.setShareMedia(sinaShareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareText);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        if (iconUrl != null && iconUrl.length() > 0) {
            image = new UMImage(this, iconUrl);
            weixinContent.setShareImage(image);
        } else {
            localImage = new UMImage(this, R.drawable.app_icon);
            weixinContent.setShareImage(localImage);
        }
        socialService.setShareMedia(weixinContent);

        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setShareContent(shareText);
        circleContent.setTitle(title);
        if (iconUrl != null && iconUrl.length() > 0) {
            image = new UMImage(this, iconUrl);
            circleContent.setShareImage(image);
        } else {
            localImage = new UMImage(this, R.drawable.app_icon);
            circleContent.setShareImage(localImage);
        }
        circleContent.setTargetUrl(url);
        socialService.setShareMedia(circleContent);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareText);
        qqShareContent.setTargetUrl(url);
        qqShareContent.setTitle(title);
        if (iconUrl != null && iconUrl.length() > 0) {
            image = new UMImage(this, iconUrl);
            qqShareContent.setShareImage(image);
        } else {
            localImage = new UMImage(this, R.drawable.app_icon);
            qqShareContent.setShareImage(localImage);
        }
        socialService.setShareMedia(qqShareContent);
    }
    /**
     * 微信
     */
    private void registerWeixin() {
        String appId = ApiConfig.wechatAppId;
        String appSecret = ApiConfig.wechatAppSecret;
        // Two handlers share the same app id and secret: the first targets chats, and the second,
        // with setToCircle(true), targets moments.
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
    /**
     * 分享
     */
    final void openShare() {
        // Registers the QQ and WeChat handlers on every call, then the listener, then limits the
        // panel to the four platforms before opening it.
        registerQQ();
        registerWeixin();

        if(shareListener == null) {
            shareListener = new ShareListener();
        }
        socialService.registerListener(shareListener);
        socialService.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        socialService.openShare(this, false);
    }

    /**
     * Adds QQ sign-in with the app's QQ id and key; openShare calls it before each panel opens.
     */
    private void registerQQ(){
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, ApiConfig.qqAppId, ApiConfig.qqAppKey);
        qqSsoHandler.addToSocialSDK();
    }


}
