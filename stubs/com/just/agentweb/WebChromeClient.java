/*
 * Stands in for the web-view library's chrome client base (com.just.agentweb.WebChromeClient): the
 * platform WebChromeClient.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
