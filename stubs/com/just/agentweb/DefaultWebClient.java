/*
 * Stands in for the web-view library's default client settings (com.just.agentweb.DefaultWebClient): how
 * a link to another app is opened.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Ask the user before leaving for the other app. */
        ASK
    }
}
