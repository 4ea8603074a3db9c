/*
 * Robolectric tests of MarvelService that check its foreground notification, the switch that
 * removes it, the four tables it writes readings to, its game-boost rows and the end of its worker
 * thread. Each test reinstalls DeviceReadings under a fresh temporary folder and moves time
 * forward only through DeviceReadings.advance, so every step that depends on time is set off from
 * the test. The expected values (CPU 52, RAM 75, battery 31°C) come from those installed readings.
 */
package com.pridelor.revenges.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.pridelor.marvel.HomeActivity;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.prefs.AppPreferences;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pridelor.revenges") // its clock is the test's clock
public class MarvelServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DeviceReadings.install(folder.getRoot());
        // The switch is turned on before each test because the first test turns it off, and
        // AppPreferences is reached through a shared instance that keeps its values between tests.
        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", true);
    }

    @After
    public void tearDown() {
        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", true);
    }

    @Test
    public void startPostsReadingsNotificationThatOpensHomeAndSwitchOffRemovesIt() {
        // startCommand(0, 1) passes no flags and start id 1; the foreground notification is
        // checked only after this start.
        MarvelService service = Robolectric.buildService(MarvelService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("CPU 52\u00B0C | RAM 75% | Battery 31\u00B0C", shadowOf(notification).getContentText());
        PendingIntent tap = notification.contentIntent;
        // Checks that the tap intent was made with FLAG_IMMUTABLE.
        assertTrue(tap.isImmutable());
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals("CPU_OPEN_MARVEL", intent.getAction());
        // Resolving the intent through the package manager checks that it really reaches
        // HomeActivity, not only that it carries the action.
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        // The switch is read on the next reading: a battery broadcast.
        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // The advance comes before the checks so that the reading set off by the broadcast has run
        // by the time the state is read.
        DeviceReadings.advance(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isForegroundStopped());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A null notification under id 100 shows that the notification was also cancelled, not
        // just taken out of the foreground.
        assertNull(shadowOf(manager).getNotification(100));
    }

    @Test
    public void readingsAreStoredEveryFourMinutesAndWeekOldRowsDropped() {
        SQLiteDatabase db = new StatsDatabaseHelper(app).getWritableDatabase();
        // The seeded row is dated eight days before DeviceReadings.NOW, put through the same
        // local-time conversion, so it is older than a week.
        long old = FormatHelper.toLocalTime(DeviceReadings.NOW - Duration.ofDays(8).toMillis());
        // Table names are used exactly as stored, including "cpu_ferq".
        String[] tables = {"cpu_temp", "cpu_ferq", "battery", "memory"};
        for (String table : tables) {
            ContentValues values = new ContentValues();
            values.put("time", old);
            db.insert(table, null, values);
        }
        MarvelService service = Robolectric.buildService(MarvelService.class).create().get();

        DeviceReadings.advance(Duration.ofSeconds(10));
        DeviceReadings.advance(Duration.ofSeconds(10));
        for (String table : tables) {
            // A count of 1 after 20 s means the seeded row was dropped and exactly one new reading
            // was stored.
            assertEquals(table, 1, DatabaseUtils.queryNumEntries(db, table));
        }
        assertEquals(52, service.getDatabaseHelper().getCpuTempReadings(1).get(0).intValue());

        // 24 more 10 s steps take the clock to 260 s. A count of 2 then means one more row after
        // four minutes, and none in between.
        for (int i = 0; i < 24; i++) {
            DeviceReadings.advance(Duration.ofSeconds(10));
        }
        for (String table : tables) {
            assertEquals(table, 2, DatabaseUtils.queryNumEntries(db, table));
        }
        // "time < old + 1" matches rows at or before the seeded time; zero confirms that the
        // week-old row itself is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "cpu_temp", "time < ?",
                new String[]{String.valueOf(old + 1)}));
    }

    @Test
    public void gameBoostRowsAreAddedAndRemoved() {
        MarvelService service = Robolectric.buildService(MarvelService.class).create().get();
        service.recordPackageLaunch("com.example.game");
        // The 1 ms advance gives the service a turn to write the row before it is read back.
        DeviceReadings.advance(Duration.ofMillis(1));
        assertEquals("com.example.game", service.getDatabaseHelper().getGameBoosts(10).get(0).packageName);

        service.removeGameBoost("com.example.game");
        DeviceReadings.advance(Duration.ofMillis(1));
        assertTrue(service.getDatabaseHelper().getGameBoosts(10).isEmpty());
    }

    /**
     * Only live threads named "service_thread" are counted. The tests compare against a count
     * taken beforehand, since threads from other tests may still be alive in the same JVM.
     */
    private static long serviceThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("service_thread") && t.isAlive()).count();
    }

    @Test
    public void destroyedServiceEndsItsThreadAndIgnoresUnitChanges() throws Exception {
        long before = serviceThreads();
        ServiceController<MarvelService> controller = Robolectric.buildService(MarvelService.class).create();
        assertEquals(before + 1, serviceThreads());
        controller.destroy();
        // Polls at most 100 × 20 ms = 2 s, because the thread ends on its own some time after
        // destroy().
        for (int i = 0; i < 100 && serviceThreads() > before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before, serviceThreads());

        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        TemperatureUnitManager.getInstance().setCelsius(false);
        TemperatureUnitManager.getInstance().setCelsius(true);
        // assertSame shows that no new foreground notification was posted after destroy, even
        // though the unit changed twice.
        assertSame(shown, shadowOf(controller.get()).getLastForegroundNotification());
    }
}
