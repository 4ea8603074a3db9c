/*
 * Forwards runtime permission requests and their results to a BaseActivity. requestPermissions
 * copies the list, swapping READ_EXTERNAL_STORAGE for WRITE_EXTERNAL_STORAGE, keeps the context in
 * a static field and asks that activity to show its guide. onGranted and onDenied later act on the
 * same stored context, so they do something only after requestPermissions has been called with a
 * BaseActivity.
 */
package com.pridelor.libbase.scafflibbase.utils;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.BaseActivity;

/**
 * 权限请求工具类
 *
 * 将权限请求及授予、拒绝结果转交给 {@link BaseActivity}
 */
public class PermissionRequestUtil {
    private static final String TAG = "PermissionRequestUtil";
    /**
     * Shared by all calls and replaced on each non-empty request, so results always go to the most
     * recent requester.
     */
    private static Context context = null;

    /**
     * 调用 {@link BaseActivity#showPermissionGuide(String...)}，
     * 其中 READ_EXTERNAL_STORAGE 会被替换为 WRITE_EXTERNAL_STORAGE
     * @param context 上下文
     * @param permissions 权限
     */
    public static void requestPermissions(Context context, String... permissions) {
        // Null or empty input returns before the stored context is touched, so callbacks still go
        // to the previous requester.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // A new array is filled so the caller's array is left unchanged; for example
        // {READ_EXTERNAL_STORAGE, CAMERA} becomes {WRITE_EXTERNAL_STORAGE, CAMERA}.
        String[] perms = new String[permissions.length];
        for (int i = 0, len = perms.length; i < len; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                perms[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else {
                perms[i] = permissions[i];
            }
        }
        // Stored even when the context is not a BaseActivity, in which case the later onGranted
        // and onDenied calls do nothing.
        PermissionRequestUtil.context = context;
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showPermissionGuide(perms);
        }
    }

    /**
     * 权限已授予，调用 {@link BaseActivity#dismissPermissionGuide(String...)}
     * @param permissions 权限
     */
    public static void onGranted(String... permissions) {
        Log.d(TAG, "onGranted");
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissPermissionGuide(permissions);
        }
    }

    /**
     * 权限被拒绝，调用 {@link BaseActivity#notifyPermissionResult(String...)}
     * @param permissions 权限
     */
    public static void onDenied(String... permissions) {
        Log.d(TAG, "onDenied");
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).notifyPermissionResult(permissions);
        }
    }
}
