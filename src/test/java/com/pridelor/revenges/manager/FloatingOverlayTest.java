/*
 * Tests the floating desktop overlay from its settings card. setUp fakes the device readings,
 * opens the home screen's fourth bottom tab and climbs from the "Floating window" label to the
 * card that holds the style buttons. The tests toggle the switch, find the overlay among the
 * window manager's views, read the last text its circle draws, and drag it to check the stored
 * position. The switch, type and position preferences are shared, so tearDown destroys the overlay
 * and restores them.
 */
package com.pridelor.revenges.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.pridelor.marvel.HomeActivity;
import com.pridelor.revenges.ToolHost;
import com.pridelor.move.view.FloatingView;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.DeviceReadings;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pridelor.revenges", qualifiers = "w360dp-h2400dp") // tall: all setting cards on screen
public class FloatingOverlayTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppPreferences prefs = AppPreferences.getInstance();
    private View card;

    @Before
    public void setUp() throws Exception {
        DeviceReadings.install(folder.getRoot()); // CPU 52, battery 31, RAM 75 %
        ShadowSettings.setCanDrawOverlays(true);
        // The overlay starts at (0, 300), the base for the drag arithmetic in the second test.
        prefs.putInt("FLOATING_DESKTOP_POS_X", 0);
        prefs.putInt("FLOATING_DESKTOP_POS_Y", 300);
        AppHost.bindServices();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_bottom_layout)).getChildAt(3).performClick();
        DeviceReadings.advance(Duration.ofSeconds(1));
        card = find(home.getWindow().getDecorView(), "Floating window");
        // Walks up from the label until an ancestor also contains the style buttons, so tap can
        // reach the switch and the style ids within the same card.
        while (card.findViewById(R.id.style_ram) == null) {
            card = (View) card.getParent();
        }
    }

    @After
    public void tearDown() {
        FloatingWindowManager.getInstance().sendDestroy();
        DeviceReadings.advance(Duration.ofMillis(1));
        prefs.putBoolean("KEY_FLOATING_DESKTOP_SWITCH", false);
        prefs.putString("KEY_FLOATING_DESKTOP_TYPE", "FLOATING_TYPE_CPU");
        prefs.putInt("FLOATING_DESKTOP_POS_X", 0);
        prefs.putInt("FLOATING_DESKTOP_POS_Y", 300);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(int id) {
        card.findViewById(id).performClick();
        // Moves the clock on by 10 ms so each looper runs what the click posted before anything is
        // asserted.
        DeviceReadings.advance(Duration.ofMillis(10));
    }

    /**
     * Returns the first FloatingView among the views added to the window manager, or null when no
     * overlay is shown.
     */
    private static FloatingView overlay() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatingView) return (FloatingView) view;
        }
        return null;
    }

    private static String circleText(FloatingView overlay) {
        Canvas canvas = new Canvas();
        overlay.findViewById(R.id.ccv_home).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Returns only the text of the last draw call recorded on the canvas; earlier texts are
        // ignored.
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
    }

    private static void touch(View view, int action, float x, float y) {
        // Uses down time 0 and the current uptime; the event is recycled after dispatch because it
        // comes from MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void unpaidSwitchIsRefusedAndShowsNoOverlay() {
        // Without the paid-proxy shadow the switch is refused, so it stays unchecked, the
        // preference stays off and no overlay is added.
        tap(R.id.item_switch);
        assertFalse(((CompoundButton) card.findViewById(R.id.item_switch)).isChecked());
        assertFalse(prefs.isFloatingDesktopOn());
        assertNull(overlay());
    }

    @Test
    @Config(shadows = ToolHost.PaidProxy.class, instrumentedPackages = {"com.pridelor.revenges", "com.scaffcommon.boot.proxy"})
    public void switchShowsChosenReadingAndDragStoresPosition() {
        tap(R.id.item_switch);
        FloatingView overlay = overlay();
        assertNotNull(overlay);
        // The default type is CPU, so the circle first shows the 52 reading.
        assertEquals("52\u00B0C", circleText(overlay));
        tap(R.id.style_ram);
        assertEquals("75%", circleText(overlay));
        tap(R.id.style_bat);
        assertEquals("31\u00B0C", circleText(overlay));

        // Drags from (10, 10) to (60, 110). The 50 and 100 shift is added to the start position
        // (0, 300), giving the stored (50, 400).
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay, MotionEvent.ACTION_MOVE, 60, 110);
        touch(overlay, MotionEvent.ACTION_MOVE, 60, 110);
        touch(overlay, MotionEvent.ACTION_UP, 60, 110);
        assertEquals(50, prefs.getInt("FLOATING_DESKTOP_POS_X", -1));
        assertEquals(400, prefs.getInt("FLOATING_DESKTOP_POS_Y", -1));
    }
}
