/*
 * Lists the running app processes ActivityManager reports; on recent Android versions that is
 * only this app's own processes. Never returns null.
 */
package com.pridelor.revenges.utils.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        return processes != null ? processes : new ArrayList<>();
    }
}
