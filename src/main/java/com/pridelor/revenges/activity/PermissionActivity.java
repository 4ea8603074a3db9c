/*
 * Opens the system settings screen named by the "permission_name" intent extra. When the user
 * returns, it checks whether that special permission is now held and, if so, posts a
 * PERMISSION_REQUEST event carrying the action name on the default EventBus. The activity always
 * finishes afterwards, and it also finishes at once if the settings screen cannot be opened.
 */
package com.pridelor.revenges.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.utils.AppUtils2;
import com.pridelor.revenges.utils.SettingsUtils;

import de.greenrobot.event.EventBus;

import androidx.fragment.app.FragmentActivity;

public class PermissionActivity extends FragmentActivity {
    private String permissionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            permissionName = getIntent().getStringExtra("permission_name");
            Intent intent;
            // The usage-access screen is opened without data, while the other actions get a
            // package: URI naming this app.
            if (permissionName.equals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS)) {
                intent = new Intent(permissionName);
            } else {
                intent = new Intent(permissionName, Uri.parse("package:" + getPackageName()));
            }
            startActivityForResult(intent, 1024);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = false;
        // The resultCode is not consulted; the outcome comes from querying the current permission
        // state. Unrecognised actions leave granted false, so nothing is posted.
        switch (permissionName) {
            case android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS:
                granted = SettingsUtils.canWriteSettings(this);
                break;
            case android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                granted = SettingsUtils.canDrawOverlays(this);
                break;
            case android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS:
                granted = AppUtils2.hasUsageStatsPermission(this);
                break;
            default:
                break;
        }
        if (granted) {
            EventBus.getDefault()
                    .post(new EventMessage(EventBusHelper.Type.PERMISSION_REQUEST, permissionName));
        }
        finish();
    }
}
