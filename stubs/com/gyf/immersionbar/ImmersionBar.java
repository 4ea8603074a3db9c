/*
 * Stands in for the immersive status-bar library (com.gyf.immersionbar.ImmersionBar), with the obfuscated
 * member names the code calls. init() lays the content under a transparent status bar, sets light or
 * dark status-bar icons and gives the status-bar placeholder view the status bar's height.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private int statusBarViewId;

    protected ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** statusBarDarkFont: dark status-bar icons (for a light bar) when true. */
    public ImmersionBar O00000oO(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** statusBarView: the view with this id stands in for the status bar. */
    public ImmersionBar O0000o0o(int viewId) {
        this.statusBarViewId = viewId;
        return this;
    }

    /** init. */
    public void O000000o() {
        init();
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (statusBarViewId != 0) {
            View view = activity.findViewById(statusBarViewId);
            if (view != null) {
                O00000o0(activity, view);
            }
        }
    }

    /** setStatusBarView: the placeholder view gets the status bar's height. */
    public static void O00000o0(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    /** setTitleBar: the title bar grows by the status bar's height, padded at the top, once. */
    public static void O000000o(Activity activity, View view) {
        int statusBarHeight = getStatusBarHeight(activity);
        if (Boolean.TRUE.equals(view.getTag(android.R.id.statusBarBackground))) {
            return;
        }
        view.setTag(android.R.id.statusBarBackground, Boolean.TRUE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
