/*
 * Makes the junk database impossible to open, then checks that a scan started on the clean manager
 * still reaches the SCANNED state.
 */
package com.pridelor.revenges.cleaner;

import static org.junit.Assert.assertEquals;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.prefs.AppPreferences;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {

    @After
    public void reset() {
        // Puts the found-APK preference back to zero, the same value the test sets before
        // scanning.
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
    }

    @Test
    public void aFailingScannerStillEndsTheScan() throws Exception {
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
        // The junk database cannot be opened: its path is taken by a folder.
        ToolHost.app().getDatabasePath("garbage_v1.db").mkdirs();
        CleanManager cleaner = BaseApplication.getInstance().getCleanManager();

        cleaner.startScan();
        // ToolHost.until polls the state, giving the scan's background work time to finish before
        // the check.
        ToolHost.until(() -> cleaner.getState() == CleanManager.State.SCANNED);

        assertEquals(CleanManager.State.SCANNED, cleaner.getState());
    }
}
