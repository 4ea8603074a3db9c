/*
 * Checks that each reporter in the library builds a request from its collected data and sends it
 * over the EasyHttp client to a local MockWebServer. The tests read requests back by path through
 * LibTestHost.take. Each test starts a server first and shuts it down afterwards.
 * LibTestHost.reset then runs, and the isInit static flags of the two statistics helpers are
 * cleared so a later test can run their init again. Crash, event, install source, Huawei and
 * market reports are each checked through the query parameters or headers of the recorded request.
 */
package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.data.DataParams;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.HuaweiTestStatisticsHelper;
import com.pridelor.libbase.statistics.MarketStatisticsHelper;
import java.util.Collections;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import qcom.zhouyou.http.EasyHttp;

/** Each reporter collects its data and sends it through the HTTP client to the local server. */
@RunWith(RobolectricTestRunner.class)
public class ReportersTest {

    /**
     * The Robolectric application, passed to every reporter's init and used to set up device state
     * in each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LibTestHost.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        LibTestHost.reset();
        // The static isInit flags outlive a test, so they are set back to false for the next test
        // that calls init.
        ReflectionHelpers.setStaticField(MarketStatisticsHelper.class, "isInit", false);
        ReflectionHelpers.setStaticField(HuaweiTestStatisticsHelper.class, "isInit", false);
    }

    @Test
    public void crashReporterSendsTheExceptionWithChannelDeviceAndCallerLog() throws Exception {
        CrashReporter.CrashReportConfig config = new CrashReporter.CrashReportConfig();
        config.setCallback(new CrashReporter.CrashCallback() {
            @Override
            public Map<String, String> getLogMap(int type, String category, String eventType, String level) {
                return Collections.singletonMap("page", "home");
            }

            @Override
            public byte[] getExtraBytes(int type, String category, String eventType, String level) {
                // Null supplies no extra bytes for this report.
                return null;
            }
        });
        // Saves the default uncaught-exception handler so it can be restored right after init,
        // keeping anything the reporter installs out of the rest of the run.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        CrashReporter.init(app, config);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        CrashReporter.setAppChannel(app, "vivo");
        CrashReporter.setDeviceId("device-1");
        CrashReporter.reportException(new IllegalStateException("boom"));
        HttpUrl url = LibTestHost.take(server, "/log/crash/report").getRequestUrl();
        assertEquals("java.lang.IllegalStateException", url.queryParameter("category"));
        assertEquals("boom", url.queryParameter("message"));
        assertEquals("vivo", url.queryParameter("channel"));
        assertEquals("device-1", url.queryParameter("deviceId"));
        assertEquals("home", url.queryParameter("page"));
        // The stack parameter carries the trace, which includes this test method's frame.
        assertTrue(url.queryParameter("stack").contains("crashReporterSendsTheException"));
    }

    @Test
    public void dataReporterSendsEventsAndTimedPageVisitsWithItsIdentity() throws Exception {
        DataParams params = new DataParams();
        params.setUserId("user-1");
        params.setOaid("oaid-1");
        params.setChannel("vivo");
        DataReporter.init(app, params);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        DataReporter.onPageResume(activity, "Home");
        DataReporter.onPagePause(activity, "Home");
        HttpUrl url;
        do { // events that other tests queued before init are sent first
            url = LibTestHost.take(server, "/data/event/report").getRequestUrl();
        } while (!String.valueOf(url.queryParameter("extra")).contains("\"page\":\"Home\""));
        // page_view is the event expected from the paired resume and pause of the Home page.
        assertEquals("page_view", url.queryParameter("eventId"));
        assertEquals("user-1", url.queryParameter("userId"));
        assertEquals("oaid-1", url.queryParameter("oaid"));
        assertEquals("vivo", url.queryParameter("channel"));
    }

    @Test
    public void deviceInfoCacheCollectsBatteryAndRingerAndReportsTheInstallSourceOnce() throws Exception {
        // A sticky battery broadcast can be read without a receiver; a level of 100 on a scale of
        // 100 with USB plugged should give battery level 100 and charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Installer and initiating package are both set to the store name that the reported extra
        // is expected to carry.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.bbk.appstore", "com.bbk.appstore");
        PrivacyDeviceInfoCache cache = PrivacyDeviceInfoCache.getInstance();
        cache.collectDeviceInfo();
        assertEquals(100, cache.getBatteryLevel());
        assertTrue(cache.isCharging() && cache.isSilentMode());

        // Called twice to check that the install source is reported only once.
        cache.reportInstallInfo();
        cache.reportInstallInfo();
        HttpUrl url = LibTestHost.take(server, "/data/event/report").getRequestUrl();
        assertEquals("pa_insti", url.queryParameter("eventId"));
        assertEquals("{\"i\":\"com.bbk.appstore\"}", url.queryParameter("extra"));
        // Gives a second report, if one were sent, time to reach the server before the count.
        Thread.sleep(300);
        // Counts recorded entries that contain the event id; exactly one means the second call
        // sent nothing.
        assertEquals(1, LibTestHost.PATHS.stream().filter(p -> p.contains("pa_insti")).count());
    }

    @Test
    public void huaweiHelperSendsScreenInfoAndMacAsHeaders() throws Exception {
        // Collects first so the screen info and MAC address the helper sends are in the cache for
        // comparison.
        PrivacyDeviceInfoCache.getInstance().collectDeviceInfo();
        HuaweiTestStatisticsHelper.init(app);
        RecordedRequest request = LibTestHost.take(server, "/ad/app/store/device/submit");
        assertEquals(PrivacyDeviceInfoCache.getInstance().getScreenInfo(), request.getHeader("networkStatus"));
        // Screen info must look like width x height, a number, then anything, for example
        // 320x470,160,.
        assertTrue(request.getHeader("networkStatus").matches("\\d+x\\d+,\\d+,.*"));
        assertEquals(PrivacyDeviceInfoCache.getInstance().getMacAddress(), request.getHeader("mac"));
    }

    @Test
    public void marketHelperSendsTheVivoDeviceReportToTheCountlyUrl() throws Exception {
        // countly_url names this machine without a port; requests to it go to the served port
        EasyHttp.getInstance().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            boolean countly = url.host().equals("127.0.0.1") && url.port() == 80;
            return chain.proceed(!countly ? chain.request() : chain.request().newBuilder()
                    .url(url.newBuilder().host(server.getHostName()).port(server.getPort()).build()).build());
        });
        // The helper is expected to send this brand back as deviceBrand.
        ShadowBuild.setBrand("vivo");
        MarketStatisticsHelper.init(app);
        HttpUrl url = LibTestHost.take(server, "/v1/device/add").getRequestUrl();
        assertEquals("vivo", url.queryParameter("deviceBrand"));
        assertEquals(app.getPackageName(), url.queryParameter("appPkgName"));
        assertEquals("111111111111", url.queryParameter("oaid"));
        assertEquals("0", url.queryParameter("appVersion"));
    }
}
