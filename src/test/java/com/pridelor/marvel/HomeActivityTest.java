/*
 * Robolectric tests of HomeActivity. setUp points AppHost at a temporary folder as the device root
 * and binds the services; start builds the activity and advances the main looper by three seconds
 * of fake time. Tests then check the started service and clean scan, tab and swipe paging with the
 * toolbar titles, the VIP tag, and the rate prompt on back. tearDown puts back the shared state
 * the tests change: all widget keys off, the static evaluateShown flag cleared, and CpuManager's
 * root restored to /sys.
 */
package com.pridelor.marvel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.core.cpu.device.vip2.HomeFragment;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.paylibrary.PayPreferences;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.SettingActivity;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.MarvelService;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * All seven keys are turned on by one test and every one is cleared again in tearDown.
     */
    private static final String[] WIDGET_KEYS = {"KEY_WIDGET_MARVEL", "KEY_WIDGET_CPU", "KEY_WIDGET_RAM",
            "KEY_WIDGET_BAT", "KEY_WIDGET_CPU_SMALL", "KEY_WIDGET_RAM_SMALL", "KEY_WIDGET_BAT_SMALL"};

    @Rule
    public TemporaryFolder sys = new TemporaryFolder();

    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.device(sys.getRoot(), 45000, 1800000, 1200000);
        AppHost.bindServices();
    }

    @After
    public void tearDown() throws Exception {
        for (String key : WIDGET_KEYS) AppPreferences.getInstance().putBoolean(key, false);
        // A static flag outlives the test, so it is cleared here by reflection; otherwise a later
        // test pressing back could find the prompt already counted as shown.
        Field shown = AppCommonEntryProxy.class.getDeclaredField("evaluateShown");
        shown.setAccessible(true);
        shown.set(null, false);
        CpuManager.setSysRoot(new File("/sys"));
    }

    private void start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Three seconds of fake time, so work the activity posts with delays up to that length has
        // run before any check.
        idle(3000);
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given time, running every task that
        // falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startRunsTheServiceCleanScanAndWidgetRefresh() {
        // Turned on before start so that starting runs the widget refresh.
        for (String key : WIDGET_KEYS) AppPreferences.getInstance().putBoolean(key, true);
        start();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(MarvelService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(app.getMarvelService().getDatabaseHelper());
        assertTrue(app.getCleanManager().getState() != CleanManager.State.INIT);
    }

    @Test
    public void bottomRowAndSwipesSwitchPagesAndToolbarFollows() {
        start();
        ViewGroup bottom = activity.findViewById(R.id.ll_bottom_layout);
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        // Both arrays are indexed by tab position 0 to 3: the expected toolbar title, and a text
        // that page must contain.
        int[] titles = {R.string.home_tab_cpu, R.string.home_tab_bat, R.string.home_tab_sys, R.string.home_setting};
        int[] contents = {R.string.tab_cpu_cur, R.string.label_details, R.string.device_cpu_name,
                R.string.feedback_title};
        // Walked from the last tab back to the first, so each click moves to a page that was not
        // shown before.
        for (int i = 3; i >= 0; i--) {
            bottom.getChildAt(i).performClick();
            idle(500);
            assertPage(i, titles);
            assertTrue(texts(page(i)).contains(activity.getString(contents[i])));
        }
        assertTrue(texts(page(0)).contains("1.80 GHz"));

        // From page 3, a swipe from 10% to 90% of the width (finger moving right) goes back to
        // page 2, and the reverse swipe returns to 3.
        bottom.getChildAt(3).performClick();
        settle(pager);
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        settle(pager);
        assertPage(2, titles);
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        settle(pager);
        assertPage(3, titles);

        // The toolbar's first child holds a group of icons; its first icon opens SettingActivity.
        ViewGroup icons = (ViewGroup) ((ViewGroup) toolbarChild(0)).getChildAt(0);
        icons.getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks the pager's current item, that the selected tab's text has the theme accent colour
     * while every other tab has a different colour and is unselected, and that all four toolbar
     * titles hold their strings with only the current one visible.
     */
    private void assertPage(int position, int[] titles) {
        assertEquals(position, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager))
                .getCurrentItem());
        ViewGroup bottom = activity.findViewById(R.id.ll_bottom_layout);
        ViewGroup toolbarTitles = (ViewGroup) toolbarChild(1);
        int selectedColour = ((TextView) bottom.getChildAt(position)).getCurrentTextColor();
        assertEquals(ThemeManager.getInstance().getAccentColor(), selectedColour);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == position, bottom.getChildAt(i).isSelected());
            assertEquals(i == position, ((TextView) bottom.getChildAt(i)).getCurrentTextColor() == selectedColour);
            TextView title = (TextView) toolbarTitles.getChildAt(i);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
            assertEquals(i == position, title.getVisibility() == View.VISIBLE);
        }
    }

    private View toolbarChild(int index) {
        return ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(index);
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>"; a
     * page not yet created gives null and fails with a NullPointerException.
     */
    private View page(int position) {
        return fragment(activity.getSupportFragmentManager().getFragments(), HomeFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /**
     * Returns the first fragment of the given class, or null when there is none.
     */
    private static Fragment fragment(List<Fragment> fragments, Class<?> cls) {
        for (Fragment fragment : fragments) if (cls.isInstance(fragment)) return fragment;
        return null;
    }

    /**
     * Depth-first over the tree, each TextView's text followed by a newline; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Robolectric draws no frames, so the pager's scroll is advanced here as each frame would. */
    private static void settle(View pager) {
        idle(1000);
        pager.computeScroll();
        pager.computeScroll();
    }

    /**
     * Sends DOWN at fromX, five MOVEs at 20% steps 10 ms apart and UP at toX 60 ms after DOWN, all
     * at mid height; from 100 to 900 the moves land at 260, 420, 580, 740 and 900.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void vipTagShowsOnlyWhilePayIsOpen() {
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_vip_tag).getVisibility());
        // The raw config string is written straight into prefs, and pause then resume makes the
        // activity read it again.
        PayPreferences.getInstance().put("pay_config", "{\"open\":true}");
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_vip_tag).getVisibility());
    }

    @Test
    public void backPressOffersTheRatePromptOnceThenCloses() {
        start();
        // The first back only shows the rate prompt; the second back, with the prompt already
        // shown, finishes.
        activity.onBackPressed();
        idle(500);
        assertFalse(activity.isFinishing());
        assertNotNull(fragment(activity.getSupportFragmentManager().getFragments(), EvaluateDialogFragment.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
