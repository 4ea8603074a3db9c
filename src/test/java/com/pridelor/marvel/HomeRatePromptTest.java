/*
 * A Robolectric test that starts HomeActivity twice in one method to stand for two runs of the
 * app. In the first run, back shows the rating dialog instead of closing, its rate button starts
 * an activity, and the "don't show again" box is ticked before cancelling. The static
 * evaluateShown flag is cleared between the runs and in tearDown, so the second run finishing with
 * no prompt shows the ticked box alone now blocks it.
 */
package com.pridelor.marvel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.core.cpu.device.AppHost;
import com.pridelor.libbase.R;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Back on the home screen asks for a rating, until "don't show again" is ticked. */
@RunWith(RobolectricTestRunner.class)
public class HomeRatePromptTest {

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(AppCommonEntryProxy.class, "evaluateShown", false);
    }

    private static HomeActivity startHome() throws Exception {
        // A fixed path relative to the working directory, not a temporary folder, so nothing here
        // removes its files.
        AppHost.device(new File("target/device"), 45000, 1800000, 1500000);
        AppHost.bindServices();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The first EvaluateDialogFragment among the activity's fragments, or null.
     */
    private static DialogFragment prompt(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EvaluateDialogFragment) return (DialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void backShowsRatePromptUntilDontShowAgain() throws Exception {
        HomeActivity home = startHome();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        Dialog dialog = prompt(home).getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_button1).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        // Only that some activity was started is checked; the Intent's target is not examined.
        assertNotNull(market);

        // Ticked before cancelling; the second run expects no prompt.
        dialog.findViewById(R.id.cb_not_tips_check).performClick();
        dialog.findViewById(R.id.iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the next run of the app
        ReflectionHelpers.setStaticField(AppCommonEntryProxy.class, "evaluateShown", false);
        HomeActivity again = startHome();
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(again));
        assertTrue(again.isFinishing());
    }
}
