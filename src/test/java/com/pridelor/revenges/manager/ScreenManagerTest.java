/*
 * Checks that ScreenManager reads the display of the activity it is given. An xxhdpi 360x640dp
 * screen gives 1080x1920 pixels at 480 dpi. The expected diagonal matches sqrt(1080² + 1920²) /
 * 480 = 2202.9 / 480 ≈ 4.59 inches, kept as a two-decimal string.
 */
package com.pridelor.revenges.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.core.cpu.device.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenManagerTest {

    @Test
    public void deviceScreenSectionReadsTheDisplay() throws Exception {
        AppHost.newScreen();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenManager screen = ScreenManager.getInstance();
        screen.setActivity(activity);
        assertEquals(1080, screen.getWidth());
        assertEquals(1920, screen.getHeight());
        assertEquals(480, screen.getXDpi());
        assertEquals("4.59", screen.getDiagonalInches());
    }
}
