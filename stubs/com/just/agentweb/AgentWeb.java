/*
 * Stands in for the web-view library (com.just.agentweb.AgentWeb) over a real android.webkit.WebView: the
 * builder puts the WebView (or the given web layout) into the parent, with the page and chrome clients the
 * code passes; ready() applies the WebSettings; go(url) loads the page; back keys go back in history.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    public enum SecurityType {
        /** No file access from pages. */
        STRICT_CHECK
    }

    final Activity activity;
    final FrameLayout frame;
    private final WebView webView;
    final AgentWebCustomUIController uiController;
    final int errorLayoutId;
    final int errorClickId;
    final boolean interceptUnknownUrl;
    private final SecurityType securityType;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        webView = builder.webLayout != null ? builder.webLayout.getWebView() : new WebView(activity);
        ViewGroup layout = builder.webLayout != null ? builder.webLayout.getLayout() : webView;
        frame = new FrameLayout(activity);
        frame.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        builder.parent.addView(frame, builder.layoutParams);
        uiController = builder.uiController != null ? builder.uiController : new AgentWebCustomUIController();
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        securityType = builder.securityType;
        WebViewClient webViewClient = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Applies the WebSettings: JavaScript and DOM storage on; file access off under STRICT_CHECK. */
    public AgentWeb ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (securityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccess(false);
        }
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private AgentWebCustomUIController uiController;
        private int errorLayoutId;
        private int errorClickId = -1;
        private SecurityType securityType;
        private IWebLayout<?, ?> webLayout;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No loading progress bar (none is drawn). */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebCustomUIController uiController) {
            this.uiController = uiController;
            return this;
        }

        /** The layout shown when the main frame fails, and the id in it that reloads (-1: the whole layout). */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickId) {
            this.errorLayoutId = layoutId;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout<?, ?> webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Links to other apps: ASK, the only way offered. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** A link no app can open is dropped instead of shown as a failed page. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
