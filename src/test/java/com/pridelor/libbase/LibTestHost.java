/*
 * Test support for the libbase tests. serve starts a MockWebServer that answers configured path
 * prefixes, records every request path, and points the three base URLs the library reads at
 * itself. take and waitFor let a test wait for a request or for main-looper work. reset puts the
 * singletons, static flags and callback managers back as a fresh process would have them. Tests
 * call reset after each run because they all share this process-wide state.
 */
package com.pridelor.libbase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.pridelor.libbase.appupdate.checker.VersionChecker;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.util.ReflectionHelpers;
import qcom.zhouyou.http.EasyHttp;

/** A local server for the code's base URL, and the reset of the process-wide one-shot state the tests change. */
public final class LibTestHost {

    /** Paths of every request the served tests received, in order. */
    static final List<String> PATHS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Holder for static helpers only.
     */
    private LibTestHost() {
    }

    /** Serves {"code":0,"data":DATA} for each path "PATH=DATA" given; any other path answers 404. */
    public static MockWebServer serve(String... routes) throws Exception {
        // PATHS is a copy-on-write list because the server thread appends to it while the test
        // thread reads it.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                PATHS.add(request.getPath());
                // Routes are matched by path prefix, and the first one in argument order wins. For
                // example, "/app/config={...}" also answers "/app/config?id=1".
                for (String route : routes) {
                    // The string is split only at the first '=', so JSON data that itself contains
                    // '=' stays whole. Each route must contain at least one '='.
                    String[] r = route.split("=", 2);
                    if (request.getPath().startsWith(r[0])) {
                        // The data is inserted as raw JSON: "/x=null" produces
                        // {"code":0,"msg":"ok","data":null}.
                        return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + r[1] + "}");
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // AppConfig, the EasyHttp client and HttpUtils each keep their own base URL. All three are
        // set so every client reaches this server.
        AppConfig.baseUrl = server.url("/").toString();
        EasyHttp.getInstance().setBaseUrl(AppConfig.baseUrl);
        HttpUtils.baseUrl = AppConfig.baseUrl;
        return server;
    }

    /** The next request the server received under PATH (earlier ones to other paths are skipped). */
    public static RecordedRequest take(MockWebServer server, String path) throws InterruptedException {
        // Each wait lasts at most 5 s. Requests to other paths are consumed and lost, so a later
        // take cannot see them.
        for (RecordedRequest r; (r = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Up to 100 rounds, each advancing the looper by 50 ms and sleeping 20 ms of real time, which
     * is about 5 s of looper time and 2 s of wall time. The real sleep gives background threads
     * time to finish. The method never fails on timeout, so the caller must assert the condition
     * itself. A last idle() runs anything still queued.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Call after each test that used serve or the callback managers. Clearing the static instance
     * fields makes the next getInstance build a new object. The version code goes back to -1 and
     * the flags go back to false.
     */
    public static void reset() {
        PATHS.clear();
        AppConfig.baseUrl = AppConfig.BASE_URL + "/";
        HttpUtils.baseUrl = null;
        VersionChecker.newVersionAvailable = false;
        ReflectionHelpers.setStaticField(CrashReporter.class, "initialized", false);
        ReflectionHelpers.setStaticField(EasyHttp.class, "instance", null);
        ReflectionHelpers.setStaticField(VersionChecker.class, "instance", null);
        ReflectionHelpers.setStaticField(VersionChecker.class, "latestVersionCode", -1);
        // Each manager is restored to unnotified, undispatched and without listeners, so its
        // one-shot event can fire again in the next test.
        for (Object manager : new Object[]{PrivacyUpdateCallBackManager.getInstance(), SdkInitCallBackManager.getInstance(),
                AppConfigUpdateCallBackManager.getInstance()}) {
            ReflectionHelpers.<AtomicBoolean>getField(manager, "hasNotified").set(false);
            ReflectionHelpers.<AtomicBoolean>getField(manager, "hasDispatched").set(false);
            ReflectionHelpers.<List<?>>getField(manager, "listeners").clear();
        }
    }
}
