/*
 * Stands in for the web-view library's page client base (com.just.agentweb.WebViewClient): the platform
 * WebViewClient plus what the library does by default: a link to another app (a non-web scheme) is
 * offered through the UI controller, or dropped when no app takes it and unknown URLs are intercepted;
 * a main-frame load error shows the error page, which a later good load hides.
 */
package com.just.agentweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;
    private String failedUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (agentWeb == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("file")) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return agentWeb.interceptUnknownUrl;
        }
        if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
            return agentWeb.interceptUnknownUrl;
        }
        agentWeb.uiController.onOpenPagePrompt(agentWeb.activity, intent);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request.isForMainFrame()) {
            failedUrl = request.getUrl().toString();
            agentWeb.uiController.onMainFrameError(agentWeb);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (agentWeb != null && !url.equals(failedUrl)) {
            agentWeb.uiController.onShowMainFrame(agentWeb);
        }
        failedUrl = null;
    }
}
