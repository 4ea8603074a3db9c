/*
 * Shows a web page in an AgentWeb-managed WebView under a styled toolbar, loading an address taken
 * from the launching intent. onCreate resolves that address from the "url" extra, then the "url"
 * query parameter, then the intent data itself, applies an optional ToolbarStyle, and builds the
 * WebView through setupAgentWeb. The WebViewClient keeps pageUrl current. When a page on the same
 * origin as the opened address finishes loading, client and device details are written into its
 * localStorage. The "androidInstance" JavaScript bridge acts only while pageUrl shares that
 * origin. Time since creation and total vertical scroll are reported when back is pressed.
 */
package com.pridelor.libbase.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pridelor.libbase.AppConfig;
import com.pridelor.libbase.AppSession;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.AdReporter;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.app.locale.LocaleManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import qcom.common.utils.LogUtil;
import qcom.common.utils.MarketUtil;

public class BrowserActivity extends BaseActivity {
    private static final String TAG = "BrowserActivity";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String CONFIG_URL_ONE = AppConfig.CONFIG_URL_ONE;
    public static final String CONFIG_URL_TWO = AppConfig.CONFIG_URL_TWO;
    public static final String FEEDBACK_URL = AppConfig.BASE_URL + "/feedback/common";

    /**
     * The address travels as the intent's data, which onCreate reads last and so takes precedence
     * over the extra and the query parameter. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * such as the application start this screen.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Same intent as start, with the arguments in the other order.
     */
    public static void startWithUrl(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The style goes in as the "toolbarStyle" Serializable extra, which onCreate reads back to
     * colour the toolbar and status bar.
     */
    public static void startWithStyle(String url, Context context, ToolbarStyle style) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle" , style);
        context.startActivity(intent);
    }

    private LinearLayout container;
    public WebLayout webLayout;
    /**
     * Address loaded when the intent supplies none that parses. Whatever value it holds after
     * onCreate is also the reference origin for isOwnOrigin, so changing it changes which pages
     * can use the bridge.
     */
    private String url = "http://webview.example/fix/";
    protected AgentWeb agentWeb;
    private ToolbarStyle toolbarStyle;
    // the page now shown; the bridge answers only while it is on the origin of the page this screen was opened with
    private volatile String pageUrl;
    // KEY
    String KEY_PACKAGE_NAME   = "packageName";
    /**
     * These names serve both as localStorage keys in injectLocalStorage and as JSON keys in
     * getUserInfo, so a page finds the same key either way.
     */
    String KEY_UUID           = "uuid";
    String KEY_APP_VERSION_CODE    = "appVersionCode";
    String KEY_SYSTEM_VER   = "systemVer";
    String KEY_DEVICE_BRAND = "deviceBrand";
    String KEY_DEVICE_MODEL = "deviceModel";
    String KEY_CHANNEL = "channel";
    String KEY_OPEN_ID = "openId";

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView webView, String address, Bitmap bitmap) {
            QLog.i("Info", "BaseWebActivity onPageStarted");
            pageUrl = address;
        }

        @Override
        public void onPageFinished(WebView webView, String address) {
            super.onPageFinished(webView, address);
            if (isOwnOrigin(address)) {
                injectLocalStorage();
            }
        }
    };

    /**
     * 客户端的基本信息
     *
     */
    private void injectLocalStorage() {
        // Called only for same-origin pages from onPageFinished. It writes eight keys, one
        // evaluateJavascript call each, with a null callback because no result is needed.
        String packageNameValue = AppUtils.getAppPackageName(this);
        String channelValue = ((BaseApplication) getApplication()).getAppChannel();
        String uuidValue = "";
        // Restricted mode hides the device id behind the fixed text "NotEnable" instead of reading
        // it from DeviceUuidFactory.
        if(!AppSession.getInstance().isRestrictedMode()){
            uuidValue = new DeviceUuidFactory(this).getDeviceUuidStr();
        }else{
            uuidValue = "NotEnable";
        }
        String appVersionCodeValue = String.valueOf(AppUtils.getAppVersionCode(this));
        String systemVerValue = Build.VERSION.RELEASE;
        String deviceBrandValue = Build.BRAND;
        String deviceModelValue = Build.MODEL;
        // An empty id is only reported; it is still written, as an empty string.
        if(TextUtils.isEmpty(uuidValue)){
            QLog.d(TAG, "uuidValue is null");
            CrashReporter.report(new Exception("客户端 uuidValue is null"));
        }
        try{
            // values are quoted as JS string literals
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_PACKAGE_NAME + "'," + JSONObject.quote(String.valueOf(packageNameValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_APP_VERSION_CODE + "'," + JSONObject.quote(String.valueOf(appVersionCodeValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_SYSTEM_VER + "'," + JSONObject.quote(String.valueOf(systemVerValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_DEVICE_BRAND + "'," + JSONObject.quote(String.valueOf(deviceBrandValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_DEVICE_MODEL + "'," + JSONObject.quote(String.valueOf(deviceModelValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_UUID + "'," + JSONObject.quote(String.valueOf(uuidValue)) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_CHANNEL + "'," + JSONObject.quote(String.valueOf(channelValue)) + ");", null);
            // String.valueOf turns a null open id into the four-letter text "null" before quoting,
            // so the page stores "null" instead of failing.
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + KEY_OPEN_ID + "'," + JSONObject.quote(String.valueOf(UserInfoManager.getInstance().getOpenId())) + ");", null);
        }catch (Exception e){
            CrashReporter.report(e);
        }
    }

    private boolean isOwnOrigin(String address) {
        Uri page = Uri.parse(String.valueOf(address));
        Uri own = Uri.parse(url);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(own.getHost())
                && String.valueOf(page.getScheme()).equalsIgnoreCase(own.getScheme()) && page.getPort() == own.getPort();
    }

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        // Keeps the toolbar title in step with each page's title.
        @Override public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            setToolbarTitle(title);
        }
    };

    /**
     * The loaded address is the url field passed through AppConfig.buildUrl, so it can differ from
     * url, which stays the origin reference.
     */
    public String getUrl() {
        String url = AppConfig.buildUrl(BrowserActivity.this,this.url);
        QLog.d(TAG, "getUrl:" + url);
        return url;
    }

    /**
     * Uses the app's chosen locale unless the app follows the system locale.
     */
    private String getLanguage() {
        return  (! LocaleManager.isSystemLocale()) ?
                LocaleManager.getAppLocale().getLanguage() :
                LocaleManager.getSystemLocale().getLanguage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Start of the browsing time that onBackPressed reports.
        startTime = System.currentTimeMillis();

        // 设置沉浸式状态栏
        ImmersionBar.with(this).init();
        setStatusBarDarkFont();
        initToolbar();
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        try{
            // The three address sources run in order and each later one that is non-empty and
            // parses overwrites url, so the intent data wins over the query parameter, which wins
            // over the "url" extra.
            parseIntentExtras();
            /* 解析url */
            parseIntentData(getIntent());

            try{
                Intent intent =  getIntent();
                if(intent != null) {
                    // requireNonNull throws when the intent has no data. The empty catch below
                    // then keeps the address chosen so far.
                    String url = Objects.requireNonNull(intent.getData()).toString();

                    if(!TextUtils.isEmpty(url)){
                        if(!(url.contains("http") || url.contains("https"))){
                            url = "https://"+url;
                        }

                        URL urlObj = new URL(url);
                        this.url = urlObj.toString();
                    }
                }

            }catch (Exception ignored) {}
            if(this.url != null){
                Intent intent =  getIntent();
                this.toolbarStyle = (ToolbarStyle) intent.getSerializableExtra("toolbarStyle");
            }

            container = findViewById(R.id.container);

            /* add WebView */
            long startTime = System.currentTimeMillis();
            webLayout = new WebLayout(this);
            setupAgentWeb(webLayout);

            QLog.i("Info", "init used time:" + (System.currentTimeMillis()-startTime));

            if(toolbarStyle != null){
                setToolbarColor(getResources().getColor(toolbarStyle.getBackgroundColorResId()));
                setToolbarTitleColor(getResources().getColor(toolbarStyle.getTitleTextColorResId()));
                setToolbarDividerColor(getResources().getColor(toolbarStyle.getBottomLineColor()));
                // A dark style keeps dark status-bar text and the black back icon. A light one
                // switches to light text and the white icon.
                if(toolbarStyle.isDark()){
                    setStatusBarDarkFont();
                }else{
                    setStatusBarLightFont();
                    setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
                }
            }else{
                setToolbarColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                hideToolbarDivider();

                applyDefaultStyle();
            }

        }catch (Exception e){
            // Any failure while parsing or building the page lands here and is reported with the
            // address held at that moment. The screen keeps whatever was set up before the
            // failure.
            QLog.d(TAG, "error : " + e.getMessage());
            CrashReporter.report(new BrowserUrlIsNullException("intent.url = " + url));
        }
    }


    public void setupAgentWeb(WebLayout webLayout) {
        // Seeds pageUrl with the opened address, so bridge calls before the first onPageStarted
        // pass the origin check only for that origin.
        pageUrl = url;
        if (!AppConfig.isJsBridgeDisabled()) {
            WebView webView = webLayout.getWebView();
            // Registered before the first load so the object exists on the first page. When
            // AppConfig disables the bridge, pages get no "androidInstance" object at all.
            webView.addJavascriptInterface(new JavascriptBridge(), "androidInstance");
        }

        // The WebViewClient and WebChromeClient fields must already be built here, which holds
        // because field initializers run before onCreate.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) //传入AgentWeb的父控件。
                .closeIndicator() //关闭进度条
                .setWebChromeClient(webChromeClient)    //设置WebChromeClient。
                .setWebViewClient(webViewClient)   //设置WebViewClient。
                .setAgentWebUIController(new AgentWebCustomUIController()) // 设置自定义UI管理器。
                .setMainFrameErrorView(R.layout.agentweb_error_page,-1)   //设置主frame错误的提示页面
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 设置安全模式。
                .setWebLayout(webLayout) // 使用自定义的WebLayout。
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb() //创建AgentWeb。
                .ready()// 设置 WebSettings。
                .go(getUrl()); // WebView载入该url地址的页面并显示。

        WebView webView = webLayout.getWebView();

        if(webView != null){
            // 设置滚动监听
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 计算垂直方向上的滚动距离
                    int distanceY = scrollY - lastScrollY;

                    // 累计垂直方向上的总滚动距离
                    totalScrollY += Math.abs(distanceY);
                    lastScrollY = scrollY;

                    // 可以将总滚动距离用于上报
                    Log.d(TAG, "totalScrollY : " + totalScrollY);
                }
            });
        }
    }

    /**
     * Reads the "url" extra, if present, as the first candidate address. Unlike the other two
     * sources, it checks only the start of the text for "http". A parse failure is printed and
     * leaves url unchanged. The title extra is read into a local only.
     */
    private void parseIntentExtras() throws IllegalArgumentException {
        LogUtil.d("parseIntent");
        Intent intent = getIntent();
        if (intent != null) {
            String title = null;
            if (intent.hasExtra(TITLE_KEY)) {
                title = intent.getStringExtra(TITLE_KEY);
            }

            if (intent.hasExtra(URL_KEY)) {
                try {
                    String url = intent.getStringExtra(URL_KEY);

                    if(!TextUtils.isEmpty(url)){
                        if(!(url.startsWith("http") || url.startsWith("https"))){
                            url = "https://"+url;
                        }

                        URL urlObj = new URL(url);
                        this.url = urlObj.toString();
                    }

                    LogUtil.d("param url:" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the "url" query parameter of the intent data as the second candidate. With no data it
     * returns early, leaving the extra's address in place.
     */
    private void parseIntentData(Intent intent) {
        QLog.log("getIntentData ");

        if (intent != null) {
            try {
                Uri data = intent.getData();
                if(data == null){
                    LogUtil.e("getData null");
                    return;
                }

                String url = data.getQueryParameter("url");
                if(!TextUtils.isEmpty(url)){
                    if(!(url.contains("http") || url.contains("https"))){
                        url = "https://"+url;
                    }

                    URL urlObj = new URL(url);
                    this.url = urlObj.toString();
                }

            }catch (Exception e){
                LogUtil.e("Exception," + e);
            }
        }
    }

    /**
     * Opens the link in the join_qq_link string resource with an implicit intent. It returns false
     * when starting it throws, for example when no app can handle the link.
     */
    private boolean joinQQGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(getResources().getString(R.string.join_qq_link)));
        try {
            startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public String getPageName() {
        return "浏览器页面";
    }

    /**
     * Public, so a subclass can override it. The body here does nothing, so onVipPage has no
     * effect in this class.
     */
    public void buildPageKey() {
    }

    /**
     * Exposed to pages as "androidInstance". WebView calls these methods off the main thread,
     * which is why pageUrl is volatile. Every method returns early, or returns null, unless the
     * current page shares the opened address's origin.
     */
    private final class JavascriptBridge {
        @JavascriptInterface
        public void onBack() {
            if (!isOwnOrigin(pageUrl)) {
                return;
            }
            finish();
        }

        @JavascriptInterface
        public String getUserInfo() {
            if (!isOwnOrigin(pageUrl)) {
                return null;
            }

            HashMap<String, String> kv = new HashMap<>();

            kv.put(KEY_CHANNEL , ((BaseApplication) getApplication()).getAppChannel());
            kv.put(KEY_UUID , (!AppSession.getInstance().isRestrictedMode()) ? new DeviceUuidFactory(BrowserActivity.this).getDeviceUuidStr() : "NotEnable");
            kv.put(KEY_APP_VERSION_CODE , String.valueOf(AppUtils.getAppVersionCode(BrowserActivity.this)));
            kv.put(KEY_SYSTEM_VER , Build.VERSION.RELEASE);
            kv.put(KEY_DEVICE_BRAND , Build.BRAND);
            kv.put(KEY_DEVICE_MODEL , Build.MODEL);
            kv.put(KEY_PACKAGE_NAME , AppUtils.getAppPackageName(BrowserActivity.this));

            try {
                kv.put(KEY_OPEN_ID , "");
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            kv.put("qnetSdkCode" , "0");

            JSONObject jsonObject = new JSONObject(kv);

            QLog.d(TAG , "UserInfo.jsonObject : " + jsonObject.toString());

            if( TextUtils.isEmpty(kv.get( KEY_UUID))){
                CrashReporter.report(new Exception("客户端 uuidValue is null"));
            }

            return jsonObject.toString();
        }

        @JavascriptInterface
        public void skipAppMarket(String packageName) {
            if (!isOwnOrigin(pageUrl)) {
                return;
            }
            if(!TextUtils.isEmpty(packageName)){
                MarketUtil.openMarket(BrowserActivity.this , packageName , "");
            }else{
                // 前往自己的应用市场
                MarketUtil.openOwnMarket(BrowserActivity.this);
            }
        }

        @JavascriptInterface
        public void onVipPage() {
            if (!isOwnOrigin(pageUrl)) {
                return;
            }
            buildPageKey();
        }

        @JavascriptInterface
        public void onQQGroup() {
            if (!isOwnOrigin(pageUrl)) {
                return;
            }
            joinQQGroup();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the activity's default handling only when AgentWeb does not consume it.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sets dark status-bar text on every resume, after anything onCreate chose.
        setStatusBarDarkFont();

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Reports after super, using the time since onCreate and the summed scroll. Restricted
        // mode goes to the separate limited report. Closing through the bridge's onBack calls
        // finish directly and sends no report.
        super.onBackPressed();
        if(AppSession.getInstance().isRestrictedMode()){
            AdReporter.getInstance().reportBrowseLimited(System.currentTimeMillis() - startTime , totalScrollY);
        }else{
            AdReporter.getInstance().reportBrowse(System.currentTimeMillis() - startTime , totalScrollY);
        }
    }

    @Override
    protected void onDestroy() {
        // AgentWeb's onDestroy runs only if setupAgentWeb got far enough to assign agentWeb.
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    private long startTime;
    /**
     * Summed in the scroll listener and sent in onBackPressed; never reset, so it covers every
     * page viewed in this screen.
     */
    private int totalScrollY = 0;
    private int lastScrollY = 0;

    private void applyDefaultStyle() {
        setStatusBarDarkFont();
    }
}
