/*
 * Checks through AppOpsManager and reflection whether a Xiaomi device lets this app start
 * activities from the background; devices from any other manufacturer are reported as permitted.
 */
package com.pridelor.libbase.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiUiUtils {

    private static final String TAG = "MiUiUtils";

    /**
     * Returns false only when checkOpNoThrow answers something other than MODE_ALLOWED. If both
     * lookups fail, it reports the error and answers true.
     */
    public static boolean hasBackgroundStartPermissionInMIUI(Context ctx) {
        boolean hasPermission = true;
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            AppOpsManager ops = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // The op constant is read by reflection; because the field is static, the ops
                // argument passed to get is ignored.
                Field field = AppOpsManager.class.getField("OP_BACKGROUND_START_ACTIVITY");
                field.setAccessible(true);
                int value = (int) field.get(ops);
                Class<?> c = ops.getClass();
                Method m = c.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                int result = (int) m.invoke(ops, value, Process.myUid(), ctx.getPackageName());
                if (result != AppOpsManager.MODE_ALLOWED) {
                    hasPermission = false;
                }
            } catch (Exception e) {
                QLog.i(TAG, e.getMessage());
                try {
                    // 反射取不到常量时，直接使用小米的后台弹出界面权限值
                    Class<?> c = ops.getClass();
                    Method m = c.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                    // Repeats the check with the fixed op code when the field lookup or the first
                    // call failed.
                    int result = (int) m.invoke(ops, 10021, Process.myUid(), ctx.getPackageName());
                    if (result != AppOpsManager.MODE_ALLOWED) {
                        hasPermission = false;
                    }
                } catch (Exception ex) {
                    hasPermission = true;
                    QLog.i(TAG, "error :" + ex.getMessage());
                    CrashReporter.report(new Exception("小米判断后台弹出权限异常"));
                }
            }
        }
        return hasPermission;
    }
}
