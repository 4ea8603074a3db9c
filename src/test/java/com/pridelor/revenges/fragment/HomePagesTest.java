/*
 * Starts HomeActivity on a fixed battery broadcast, fake CPU files and sixteen stored history rows
 * per table, then reads texts back from the whole view tree to check the CPU, battery, device and
 * settings pages. Each test calls start() first. start() sets all inputs before building the
 * activity, then advances the main looper and polls until the background-built history cards show
 * their averages. Lookups go through all(), which gathers every view with a given id under the
 * decor view, because several pages reuse the same ids. Tests also click buttons and switches and
 * check the started activities, services, dialogs, toasts and stored preferences.
 */
package com.pridelor.revenges.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.revenges.ToolHost;
import com.pridelor.marvel.HomeActivity;
import com.pridelor.revenges.activity.CpuCoolActivity;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.MarvelService;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The four home pages, started as RunApp starts the home, on a battery broadcast, CPU files and stored history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomePagesTest {

    /**
     * The started HomeActivity; all() and texts() search its decor view, so start() must run
     * before either is used.
     */
    private Activity home;

    @After
    public void restoreSettings() {
        if (!TemperatureUnitManager.getInstance().isCelsius()) TemperatureUnitManager.getInstance().setCelsius(true);
        // The threshold test stores 70; putting back 45, the same default its reads fall back to,
        // keeps tests independent.
        AppPreferences.getInstance().putInt("KEY_WARNING_CPU", 45);
    }

    private void start(int level, int scale) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The level over the scale sets the shown percent. The fixed extras give the battery page
        // known texts: USB, charging, good health, 4123 mV, and a temperature of 321 in tenths of
        // a degree, shown as 32.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 321));
        // Four cores at 1.8, 1.5, 1.2 and 0.9 GHz with 52000 as the temperature argument. The CPU
        // page is expected to show 52 and shares of 90, 75, 60 and 45 percent against 2.00 GHz.
        AppHost.device(new File(app.getFilesDir(), "sys"), 52000, 1800000, 1500000, 1200000, 900000);
        shadowOf(Looper.getMainLooper()).idle();
        // 16 rows a table, newer than the row the service records on start, so they alone fill
        // two 8-row temperature buckets and one 16-row frequency bucket.
        SQLiteDatabase db = new StatsDatabaseHelper(app).getWritableDatabase();
        // Starts one hour past the current local time, with rows 240000 ms (4 minutes) apart, so
        // the 16 rows span one hour from there.
        long later = FormatHelper.toLocalTime(System.currentTimeMillis()) + 3600000L;
        for (int i = 0; i < 16; i++) {
            ContentValues row = new ContentValues();
            row.put("time", later + i * 240000L);
            row.put("level", 60);
            row.put("temp", 30);
            db.insert("battery", null, row);
            // One ContentValues object is reused: level is removed before the cpu_temp insert and
            // temp before the frequency insert, so each table gets only its own column plus time.
            row.remove("level");
            row.put("temp", 40);
            db.insert("cpu_temp", null, row);
            row.remove("temp");
            // Each core at 1000000 kHz is half of 2.00 GHz, which gives the 50% averages the
            // history test expects.
            row.put("freq", "1000000,1000000,1000000,1000000");
            db.insert("cpu_ferq", null, row);
        }
        AppHost.bindServices();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three seconds of main-looper time, in 100 ms steps, lets the pages bind before the
        // history wait below.
        idle(3000);
        // the history cards are built on a background thread
        for (int i = 0; i < 50 && (texts(R.id.left_curve_title).size() < 2 || !texts(R.id.average_text).containsAll(List.of("40°C", "30"))); i++) {
            Thread.sleep(100);
            idle(200);
        }
    }

    private static void idle(int millis) {
        // Integer division means values below 100 advance nothing and 250 advances only 200 ms;
        // each step moves the paused looper's clock by 100 ms and runs what falls due.
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private List<View> all(int id) {
        List<View> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        // Matches are gathered depth-first, so list indexes such as switches.get(0) follow the
        // order of views in the layout.
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Each match is cast to TextView, so any id passed here must belong only to text views.
        for (View v : all(id)) texts.add(String.valueOf(((TextView) v).getText()));
        return texts;
    }

    private Intent nextStarted() {
        // Takes the next recorded activity start off the shadow's queue, so successive calls
        // return successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cpuCurrentShowsSummaryCoresAndCurvesAndFollowsTheFiles() throws Exception {
        start(85, 100);
        // 67% matches the mean of the four per-core shares, 67.5, with the fraction dropped; the
        // same list also holds the per-core values checked below.
        assertTrue(texts(R.id.percent_view).contains("67%"));
        assertTrue(texts(R.id.temperature_view).contains("52"));
        assertEquals("4", texts(R.id.core_count_view).get(0));
        assertEquals(List.of("cpu1", "cpu2", "cpu3", "cpu4"), texts(R.id.core_name_view));
        assertTrue(texts(R.id.percent_view).containsAll(List.of("90%", "75%", "60%", "45%")));
        // The first core's 1.80 GHz and the third core's 1.20 GHz are each shown against the 2.00
        // GHz maximum.
        assertEquals(List.of("1.80 GHz / 2.00 GHz", "1.20 GHz / 2.00 GHz"), texts(R.id.first_frequency));
        assertEquals("52", texts(R.id.temperature_value).get(0));

        // The first core rises to 2.0 GHz and 61000 replaces 52000; the loop then polls for up to
        // 30 rounds until 100% appears.
        AppHost.device(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sys"), 61000,
                2000000, 1500000, 1200000, 900000);
        for (int i = 0; i < 30 && !texts(R.id.percent_view).contains("100%"); i++) {
            Thread.sleep(100);
            idle(200);
        }
        assertTrue(texts(R.id.percent_view).contains("100%"));
        // 70% is the new mean of 100, 75, 60 and 45.
        assertTrue(texts(R.id.percent_view).contains("70%"));
    }

    @Test
    public void cpuHistoryShowsStoredRows() throws Exception {
        start(85, 100);
        // Stored frequencies of 1000000 kHz per core are half of 2.00 GHz, giving 50% on both
        // curves.
        assertEquals(List.of("Average 50%", "Average 50%"), texts(R.id.left_curve_title));
        // All 16 cpu_temp rows hold 40, so the average reads 40°C while the unit is Celsius.
        assertEquals("40°C", texts(R.id.average_text).get(0));
    }

    @Test
    public void coolButtonShowsTemperatureAndOpensTheCooler() throws Exception {
        start(85, 100);
        View button = home.findViewById(R.id.cool_button);
        assertEquals("52", ((TextView) button.findViewById(R.id.temperature)).getText().toString());
        button.performClick();
        assertEquals(CpuCoolActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void batteryPageShowsTheBroadcastAndHistoryAndAsksForWriteSettings() throws Exception {
        start(85, 100);
        assertTrue(texts(R.id.level_text).contains("85"));
        // 321 tenths of a degree shows as 32.
        assertTrue(texts(R.id.temperature_text).contains("32"));
        assertEquals("Charging", texts(R.id.status_text).get(0));
        assertEquals("Good", texts(R.id.health_text).get(0));
        assertEquals("USB", texts(R.id.plug_type_text).get(0));
        assertEquals("4123 mv", texts(R.id.voltage_text).get(0));
        assertTrue(texts(R.id.level_text).contains("85%"));
        // The stored battery rows carry temp 30, so that average reads 30.
        assertTrue(texts(R.id.average_text).contains("30"));

        ContentResolver resolver = app().getContentResolver();
        int rotation = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        // Whatever the starting value, one click must flip auto-rotation between 0 and 1.
        home.findViewById(R.id.auto_rotate_button).performClick();
        assertEquals(1 - rotation, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));

        // With WRITE_SETTINGS denied, the brightness button opens a dialog. Its positive button
        // must start PermissionActivity with the system write-settings action as permission_name.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        home.findViewById(R.id.brightness_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_positive).performClick();
        Intent intent = nextStarted();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", intent.getStringExtra("permission_name"));
    }

    @Test
    public void batteryLevelIsShownAsPercentOfScale() throws Exception {
        start(30, 60);
        // 30 on a scale of 60 must show as 50 and 50%, so the page scales the level rather than
        // showing it raw.
        assertTrue(texts(R.id.level_text).containsAll(List.of("50", "50%")));
    }

    @Test
    public void devicePageShowsCpuBuildOsAndScreenSections() throws Exception {
        start(85, 100);
        assertEquals(List.of("CPU", "Device", "System", "Screen"), texts(R.id.title_view));
        List<String> rows = texts(R.id.item_summary);
        // The "400 x 3000  px" screen size matches the w400dp-h3000dp qualifier at Robolectric's
        // default mdpi density, where one dp is one pixel.
        assertTrue(rows.containsAll(List.of("4", "2.00 GHz", android.os.Build.MODEL, android.os.Build.VERSION.RELEASE,
                "400 x 3000  px")));
    }

    @Test
    public void settingsPageRowsWork() throws Exception {
        start(85, 100);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("点击登录", texts(R.id.tv_username).get(0));
        // With no signed-in user, the user area shows its default name text and the VIP label
        // stays hidden.
        assertFalse(home.findViewById(R.id.vip_label).isShown());

        // Switches come in tree order; the uses below take them as notification, floating desktop,
        // warning, then temperature unit.
        List<View> switches = all(R.id.item_switch);
        CompoundButton notify = (CompoundButton) switches.get(0);
        // Two clicks turn notifications one way and back. Each click must store the same state and
        // start MarvelService, which is then built from that intent to check that it stays in the
        // foreground only while notifications are on.
        for (int i = 0; i < 2; i++) {
            notify.performClick();
            assertEquals(notify.isChecked(), AppPreferences.getInstance().isNotifyEnabled());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MarvelService.class.getName(), started.getComponent().getClassName());
            ServiceController<MarvelService> service = Robolectric.buildService(MarvelService.class, started).create();
            service.startCommand(0, 1);
            assertEquals(notify.isChecked(), !shadowOf(service.get()).isForegroundStopped());
            service.destroy();
        }

        CompoundButton floating = (CompoundButton) switches.get(1);
        // One click on the floating-desktop switch leaves it off, both on screen and in
        // preferences.
        floating.performClick();
        assertFalse(floating.isChecked());
        assertFalse(AppPreferences.getInstance().isFloatingDesktopOn());

        CompoundButton unit = (CompoundButton) switches.get(3);
        // Switching to Fahrenheit turns 52°C into 125: 52 × 9/5 + 32 = 125.6, with the fraction
        // dropped.
        unit.performClick();
        assertTrue(texts(R.id.temperature_view).contains("125"));

        // The feedback, rating and about rows each start an activity: the browser, a market
        // details URI for this package, and an entry carrying the about flag.
        home.findViewById(R.id.tv_opinion).performClick();
        assertEquals(com.pridelor.libbase.ui.browser.BrowserActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.tv_score).performClick();
        assertTrue(nextStarted().getDataString().startsWith("market://details?id=" + app.getPackageName()));
        home.findViewById(R.id.tv_about).performClick();
        assertTrue(nextStarted().getBooleanExtra(com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy.EXTRA_ABOUT, false));
    }

    @Test
    public void vipGateRefusesThemeAndWarningForUnpaidUser() throws Exception {
        start(85, 100);
        String theme = AppPreferences.getInstance().getMarvelTheme();
        // For an unpaid user, picking a theme leaves the stored theme unchanged and shows the
        // net-error toast.
        home.findViewById(R.id.theme_stark).performClick();
        assertEquals(theme, AppPreferences.getInstance().getMarvelTheme());
        assertEquals(app().getString(R.string.qnet_text_ad_net_error), ShadowToast.getTextOfLatestToast());

        // The third switch, the CPU warning, refuses to turn on, and the threshold row opens no
        // dialog.
        CompoundButton warning = (CompoundButton) all(R.id.item_switch).get(2);
        warning.performClick();
        assertFalse(warning.isChecked());
        home.findViewById(R.id.cpu_threshold_item).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    @Config(shadows = ToolHost.PaidProxy.class, instrumentedPackages = "com.scaffcommon.boot.proxy")
    public void warningThresholdTakes30To80AndRefusesOthers() throws Exception {
        // This test runs with ToolHost.PaidProxy shadowing classes in the instrumented package,
        // and here the threshold dialog does open, unlike in the unpaid test.
        start(85, 100);
        View item = home.findViewById(R.id.cpu_threshold_item);
        item.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number_input)).setText("90");
        // 90 is outside 30 to 80, so the dialog stays open, a toast shows the dialog-title text,
        // and the stored threshold stays at 45.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.threshold_dialog_title), ShadowToast.getTextOfLatestToast());
        assertEquals(45, AppPreferences.getInstance().getInt("KEY_WARNING_CPU", 45));

        ((EditText) dialog.findViewById(R.id.number_input)).setText("70");
        // 70 is in range, so the dialog closes, 70 is stored, and the threshold row shows it
        // through the same temperature formatting.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(70, AppPreferences.getInstance().getInt("KEY_WARNING_CPU", 45));
        assertEquals(FormatHelper.formatTemperatureValue(70), texts(R.id.cpu_threshold_text).get(0));
    }
}
