/*
 * Robolectric tests that place each home-screen widget provider, read the text the widget drew
 * into its bitmaps, check that the value can be seen, and check which tool activity a tap opens.
 * WidgetHost makes an update by provider reach the placed widget. TextCanvas records each drawText
 * call in the bitmap description, which drawn() reads back as "text:… colour:…" entries.
 * assertWidget combines these checks for one widget. tearDown clears the preference flag kept for
 * each of the seven providers.
 */
package com.pridelor.revenges.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import com.core.cpu.device.R;
import com.pridelor.revenges.activity.BatSaveActivity;
import com.pridelor.revenges.activity.CpuCoolActivity;
import com.pridelor.revenges.activity.RamBoostActivity;
import com.pridelor.revenges.prefs.AppPreferences;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetsTest.WidgetHost.class, WidgetsTest.TextCanvas.class})
public class WidgetsTest {

    /** The home screen: an update by provider reaches every placed widget of it, as on a device. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The ids come from getAppWidgetIds(provider), so only widgets placed earlier in the
            // same test receive the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Keeps the text drawn into a bitmap and its colour in the bitmap's description, so the test can read them. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            appendDescription("\ntext:" + text + " colour:" + Integer.toHexString(paint.getColor()));
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DeviceReadings.install(folder.getRoot()); // CPU 52, battery 80 %, RAM 75 %
    }

    @After
    public void tearDown() {
        // Seven keys, one per provider class tested below, so flags left in the shared preferences
        // don't carry over to the next test.
        for (String key : new String[]{"MARVEL", "CPU", "RAM", "BAT", "CPU_SMALL", "RAM_SMALL", "BAT_SMALL"}) {
            AppPreferences.getInstance().putBoolean("KEY_WIDGET_" + key, false);
        }
    }

    private View place(Class<? extends AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(provider, layout);
        // Idling the main looper runs work the provider posted, so getViewFor returns the updated
        // views rather than the bare layout.
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(id);
    }

    private static String drawn(View widget, int id) {
        // Assumes the value view is an ImageView holding a BitmapDrawable; any other drawable
        // fails with a ClassCastException instead of an assertion.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
        return shadowOf(bitmap).getDescription();
    }

    private String opens(View widget, int id) {
        widget.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Lays the placed widget out at its provider's size, as the home screen does, and checks that
     * the value view is visible, that no view drawn after it overlaps it and that no view under it
     * is filled with the colour its text is drawn in.
     */
    private static void assertValueSeen(View widget, int widthDp) {
        float density = widget.getResources().getDisplayMetrics().density;
        // The size is in pixels: dp times density. At density 1.0 a trend widget is laid out at
        // 250 × 110 px and a small one at 110 × 110.
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (widthDp * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (110 * density), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        View value = widget.findViewById(R.id.wm_trend_scale);
        Rect area = bounds(value);
        // A zero width or height means the value was collapsed by its layout, so it could not be
        // seen.
        assertTrue(area.width() > 0 && area.height() > 0);
        // Walks from the value up to and including the widget root. The walk stops at the root's
        // parent, so the root's own background is checked too.
        for (View v = value; v != widget.getParent(); v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
            if (v.getBackground() instanceof ColorDrawable) {
                String colour = Integer.toHexString(((ColorDrawable) v.getBackground()).getColor());
                assertFalse("the value lies on its own colour",
                        drawn(widget, R.id.wm_trend_scale).contains("colour:" + colour));
            }
        }
        // Pre-order traversal matches the default drawing order, where later children are drawn on
        // top of earlier ones. Custom drawing order or elevation is not taken into account.
        List<View> order = drawOrder(widget, new ArrayList<>());
        for (View later : order.subList(order.indexOf(value) + 1, order.size())) {
            // Only a background or an ImageView with a drawable counts as painting; a view without
            // either is skipped even if it overlaps.
            boolean paints = later.getBackground() != null
                    || later instanceof ImageView && ((ImageView) later).getDrawable() != null;
            if (paints && Rect.intersects(bounds(later), area)) {
                // The message uses the view's resource entry name, so an overlapping view without
                // an id would throw here instead of failing with this message.
                fail(later.getResources().getResourceEntryName(later.getId()) + " covers the value");
            }
        }
    }

    private static Rect bounds(View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Adds each ancestor's left and top up to the root, giving window-free root coordinates.
        // Scroll offsets and translations are ignored.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            rect.offset(v.getLeft(), v.getTop());
        }
        return rect;
    }

    private static List<View> drawOrder(View view, List<View> order) {
        order.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) drawOrder(group.getChildAt(i), order);
        }
        return order;
    }

    private void assertWidget(View widget, String value, String title, Class<?> tool) {
        assertTrue(drawn(widget, R.id.wm_trend_scale), drawn(widget, R.id.wm_trend_scale).contains("text:" + value));
        // A widget with a title is laid out 250 dp wide and one without is 110 dp, matching the
        // trend and small layouts.
        assertValueSeen(widget, title != null ? 250 : 110);
        if (title != null) {
            assertTrue(drawn(widget, R.id.wm_title).contains("text:" + title));
        }
        assertEquals(tool.getName(), opens(widget, R.id.gc_container));
    }

    @Test
    public void trendWidgetsShowTheirValueAndOpenTheirTool() {
        // Expected values come from the installed readings: CPU 52, RAM 75, battery 80.
        assertWidget(place(WidgetCpu.class, R.layout.gadget_compact), "52", "CPU temperature", CpuCoolActivity.class);
        assertWidget(place(WidgetRam.class, R.layout.gadget_compact), "75", "RAM usage", RamBoostActivity.class);
        assertWidget(place(WidgetBat.class, R.layout.gadget_compact), "80", "Battery", BatSaveActivity.class);
    }

    @Test
    public void smallWidgetsShowTheirValueAndOpenTheirTool() {
        assertWidget(place(WidgetCpuSmall.class, R.layout.gadget_compact_small), "52", null, CpuCoolActivity.class);
        assertWidget(place(WidgetRamSmall.class, R.layout.gadget_compact_small), "75", null, RamBoostActivity.class);
        assertWidget(place(WidgetBatSmall.class, R.layout.gadget_compact_small), "80", null, BatSaveActivity.class);
    }

    @Test
    public void combinedWidgetShowsAllThreeAndOpensEachTool() {
        View widget = place(WidgetMarvel.class, R.layout.gadget_combined);
        assertTrue(drawn(widget, R.id.gc_text_1).contains("text:52"));
        assertTrue(drawn(widget, R.id.gc_text_2).contains("text:75"));
        assertTrue(drawn(widget, R.id.gc_text_3).contains("text:80"));
        // Each of the combined widget's three containers is clicked in turn, and the next started
        // activity is read after each click.
        assertEquals(CpuCoolActivity.class.getName(), opens(widget, R.id.gc_container_1));
        assertEquals(RamBoostActivity.class.getName(), opens(widget, R.id.gc_container_2));
        assertEquals(BatSaveActivity.class.getName(), opens(widget, R.id.gc_container_3));
    }
}
