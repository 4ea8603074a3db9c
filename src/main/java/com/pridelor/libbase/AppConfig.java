/*
 * Static app settings of the scaffold: the server base URL, the agreement page URLs, the brand
 * the build belongs to (read from the developer_path string) and the web page URL builder.
 */
package com.pridelor.libbase;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class AppConfig {

    /**
     * Server address; requests go to this machine unless a build sets another one.
     */
    public static final String BASE_URL = "http://127.0.0.1:8080";
    /**
     * Terms of service page.
     */
    public static final String CONFIG_URL_ONE = BASE_URL + "/agreement/terms";
    /**
     * Privacy policy page.
     */
    public static final String CONFIG_URL_TWO = BASE_URL + "/agreement/privacy";

    /**
     * Base URL handed to the HTTP client.
     */
    public static String baseUrl = BASE_URL + "/";

    private static final String PATH_MENGTU = "/mengtuapp";
    private static final String PATH_FINGER = "/fingerpixel";
    private static final String PATH_MABU = "/mabu";
    private static final String PATH_YANM = "/yanm";
    private static final String PATH_WIND = "/wind";

    /**
     * Adds the app package and the current language, so the page can answer for this app.
     */
    public static String buildUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("packageName", context.getPackageName())
                .appendQueryParameter("appLanguage", Locale.getDefault().getLanguage())
                .build()
                .toString();
    }

    public static boolean isJsBridgeDisabled() {
        return false;
    }

    private static String getDeveloperPath(Context context) {
        return context.getString(R.string.developer_path);
    }

    public static boolean isMengtu(Context context) {
        return PATH_MENGTU.equals(getDeveloperPath(context));
    }

    public static boolean isFinger(Context context) {
        return PATH_FINGER.equals(getDeveloperPath(context));
    }

    public static boolean isMabu(Context context) {
        return PATH_MABU.equals(getDeveloperPath(context));
    }

    public static boolean isYanm(Context context) {
        return PATH_YANM.equals(getDeveloperPath(context));
    }

    public static boolean isWind(Context context) {
        return PATH_WIND.equals(getDeveloperPath(context));
    }

    /**
     * Every build that is not one of the other brands.
     */
    public static boolean isQnet(Context context) {
        return !isMengtu(context) && !isFinger(context) && !isMabu(context)
                && !isYanm(context) && !isWind(context);
    }
}
