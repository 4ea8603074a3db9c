/*
 * Stands in for the web-view library's custom layout contract (com.just.agentweb.IWebLayout): the layout
 * to add to the page and the WebView inside it.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}
