/*
 * Drives the camera permission flow of a BaseActivity subclass under Robolectric. A denied request
 * must open an explain dialog. Its positive button sends the user to the app details settings
 * screen, and its negative button shows a denial toast. Both tests share denyCamera, which takes
 * the activity from the request to the shown dialog; each test then presses one button and checks
 * what follows. In the settings case the permission is granted in the shadow application before
 * the settings result is delivered, so the re-check sees it granted.
 */
package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runtime permission request, explain dialog, app settings and the re-check. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    /**
     * Empty subclass so Robolectric can build and start a concrete activity that carries the
     * inherited permission logic.
     */
    public static class Host extends BaseActivity {
    }

    private static AlertDialog denyCamera(Host host) {
        host.requestCameraPermission();
        // Robolectric records the permission request instead of showing a system prompt, so the
        // request code and names are read back here and replayed below as the user's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Pops one pending started-for-result intent, if any, so it cannot be mistaken for the
        // settings intent read later.
        shadowOf(host).getNextStartedActivityForResult();
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The dialog is shown through the main looper, so queued work must run before it can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        return explain;
    }

    @Test
    public void deniedCameraExplainsThenSettingsGrantIsRechecked() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialog explain = denyCamera(host);
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // RESULT_CANCELED is delivered even though the permission is now granted, so the assertion
        // shows the activity checks the permission again rather than relying on the result code.
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.hasCameraPermission());
        // No toast means the re-check took the granted path and did not report a denial.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledExplainShowsDenialToastAndDoesNotReopen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialog explain = denyCamera(host);
        explain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.permission_not_camera), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the same explain instance, so cancelling did not open another
        // one.
        assertSame(explain, ShadowDialog.getLatestDialog());
        assertFalse(explain.isShowing());
    }
}
