/*
 * Robolectric tests of BrowserActivity. It is built from the Intent that BrowserActivity.start
 * issues, and its WebView is then driven through ShadowWebView, which records the last loaded URL
 * and the last evaluated JavaScript and returns the clients and the "androidInstance" object the
 * activity registered. Page callbacks are fired by hand because no page really loads, and the
 * bridge's methods are invoked by reflection.
 */
package com.pridelor.libbase.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import com.pridelor.libbase.AppConfig;
import com.pridelor.libbase.R;
import java.lang.reflect.Method;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser loads its page, takes the page's title, fills localStorage and answers the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * getDeclaredMethod sees only no-argument methods declared on the bridge's own class, not
     * inherited ones; setAccessible lets non-public ones be invoked.
     */
    private static Object call(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(bridge);
    }

    /**
     * The Intent that start sends is caught by the application shadow and used to build the
     * activity through its full setup, so the WebView exists when this returns.
     */
    private static BrowserActivity open(String page) {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.start(app, page);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
    }

    @Test
    public void loadsLocalPageTakesTitleAndAnswersBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started only to obtain a local URL and shut down at once; nothing is served, as the test
        // only checks how the URL and the callbacks are handled.
        MockWebServer server = new MockWebServer();
        server.start();
        String page = server.url("/help.html").toString();
        server.shutdown();
        BrowserActivity activity = open(page);

        WebView web = activity.webLayout.getWebView();
        ShadowWebView shadow = shadowOf(web);
        // The WebView loads the AppConfig.buildUrl form of the page, not the raw URL.
        assertEquals(AppConfig.buildUrl(activity, page), shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "Help centre");
        assertEquals("Help centre", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Finishing on the activity's own page makes it write into localStorage.
        shadow.getWebViewClient().onPageFinished(web, page);
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('openId'"));

        Object bridge = shadow.getJavascriptInterface("androidInstance");
        JSONObject info = new JSONObject((String) call(bridge, "getUserInfo"));
        assertEquals(app.getPackageName(), info.getString("packageName"));
        assertEquals("264", info.getString("appVersionCode"));
        // The bridge's onBack closes the activity when it is on its own page.
        call(bridge, "onBack");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOnAnotherOriginGetsNoDataAndNoBridge() throws Exception {
        BrowserActivity activity = open(BrowserActivity.FEEDBACK_URL);
        WebView web = activity.webLayout.getWebView();
        ShadowWebView shadow = shadowOf(web);
        String other = "https://other.example/page.html";
        // The page moves to another origin; after it finishes, no script may have run, the bridge
        // returns null and onBack leaves the activity open.
        shadow.getWebViewClient().onPageStarted(web, other, null);
        shadow.getWebViewClient().onPageFinished(web, other);
        assertNull(shadow.getLastEvaluatedJavascript());

        Object bridge = shadow.getJavascriptInterface("androidInstance");
        assertNull(call(bridge, "getUserInfo"));
        call(bridge, "onBack");
        assertFalse(activity.isFinishing());
    }
}
