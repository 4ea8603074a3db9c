/*
 * Drives the login screens through the real HomeActivity under Robolectric, with a MockWebServer
 * serving the API. startServer points AppConfig.baseUrl and the EasyHttp base URL at the server.
 * resetState restores them, clears the stored user and VIP state and stops the server; like
 * settingsTab, waitFor and open, both are public static. The dispatcher answers each path from
 * REPLIES, records it in SERVED and returns 404 for unlisted paths, so a test sets its replies per
 * path before acting. The tests click through the settings header, login, profile and safety
 * screens and check the stored user, the toasts and the header name.
 */
package com.pridelor.libbase.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.core.cpu.device.AppHost;
import com.pridelor.libbase.AppConfig;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.ui.AccountActivity;
import com.pridelor.libbase.login.view.UserInfoView;
import com.pridelor.marvel.HomeActivity;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import qcom.zhouyou.http.EasyHttp;

/** The settings header, the login screen, device login, sign-out and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    /** Reply bodies by path; DROP closes the connection after reading the request, then answers OK. */
    public static final Map<String, String> REPLIES = new ConcurrentHashMap<>();
    /**
     * A reply value that makes the dispatcher drop the first request to a path, so the client sees
     * a failure, and answer later ones with OK.
     */
    public static final String DROP = "drop";
    /**
     * A success body with empty data.
     */
    public static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":{}}";
    /**
     * Encoded paths of every request received, so a test can wait for a request even when its
     * reply changes nothing visible.
     */
    public static final Set<String> SERVED = ConcurrentHashMap.newKeySet();
    public static MockWebServer server;
    /**
     * The EasyHttp base URL from before startServer, which resetState restores.
     */
    private static String previousBaseUrl;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        server = startServer();
    }

    @After
    public void reset() throws Exception {
        resetState();
    }

    public static MockWebServer startServer() throws Exception {
        // The collections are static and outlive a test, so each new server starts them empty.
        REPLIES.clear();
        SERVED.clear();
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                SERVED.add(request.getRequestUrl().encodedPath());
                String body = REPLIES.get(request.getRequestUrl().encodedPath());
                // Connection: close asks the client not to reuse the connection for another
                // request.
                MockResponse response = new MockResponse().addHeader("Connection", "close");
                if (DROP.equals(body)) {
                    // Swapped to OK before disconnecting, so only the first request to the path
                    // fails and a second attempt succeeds.
                    REPLIES.put(request.getRequestUrl().encodedPath(), OK);
                    return response.setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                return body == null ? response.setResponseCode(404) : response.setBody(body);
            }
        });
        // Port 0 lets the system pick a free port.
        mock.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        previousBaseUrl = EasyHttp.getInstance().getBaseUrl();
        AppConfig.baseUrl = mock.url("/").toString();
        EasyHttp.getInstance().setBaseUrl(AppConfig.baseUrl);
        return mock;
    }

    public static void resetState() throws Exception {
        UserInfoManager.getInstance().clearUserInfo();
        VipInfoManager.getInstance().reset();
        // AppConfig goes back to the constant base URL with a trailing slash, not to a saved
        // value.
        AppConfig.baseUrl = AppConfig.BASE_URL + "/";
        EasyHttp.getInstance().setBaseUrl(previousBaseUrl);
        server.shutdown();
    }

    /** Starts the home screen as the system would and taps the settings tab. */
    public static ActivityController<HomeActivity> settingsTab(TemporaryFolder folder) throws Exception {
        // The device host is set up in a fresh temporary folder before services are bound and the
        // home screen starts.
        AppHost.device(folder.newFolder("device"), 45000, 1800000, 1500000);
        AppHost.bindServices();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Thirty idle steps of 100 ms move the main looper clock forward three seconds, so delayed
        // startup work runs before the tab is clicked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ViewGroup tabs = home.get().findViewById(com.core.cpu.device.R.id.ll_bottom_layout);
        // The fourth child of the bottom bar is clicked as the settings tab.
        tabs.getChildAt(3).performClick();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (replies come on okhttp threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. Each round also runs the main looper so
        // that callbacks posted from okhttp threads get delivered.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> cls) {
        // Takes the next intent the app started, checks that it targets cls, then builds that
        // activity from the intent as the system would.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    private static String header(Activity home) {
        UserInfoView view = home.findViewById(com.core.cpu.device.R.id.userinfo_view);
        // The header's nickname text, which reads 点击登录 while nobody is logged in.
        return view.getTvNickname().getText().toString();
    }

    @Test
    public void newUserHeaderOpensLoginWhereQqAndWechatAreNotInstalled() throws Exception {
        Activity home = settingsTab(folder).get();
        assertEquals("点击登录", header(home));
        home.findViewById(com.core.cpu.device.R.id.userinfo_view).performClick();
        LoginActivity login = open(LoginActivity.class);
        String notInstalled = login.getString(R.string.login_platform_not_installed);
        for (int id : new int[] {R.id.tv_login_qq, R.id.tv_login_wx}) {
            // The toast record is reset before each click, so the check sees only the toast from
            // that click.
            ShadowToast.reset();
            login.findViewById(id).performClick();
            idle();
            assertEquals(notInstalled, ShadowToast.getTextOfLatestToast());
        }
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void deviceLoginStoresTheUserAndTheHeaderShowsTheName() throws Exception {
        REPLIES.put("/user/login/device",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"7\",\"userId\":\"u7\",\"nickname\":\"Ann\"}}");
        Activity home = settingsTab(folder).get();
        home.findViewById(com.core.cpu.device.R.id.userinfo_view).performClick();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_device).performClick();
        // The login screen finishing marks the device login as done after the reply.
        waitFor(() -> login.isFinishing());
        assertEquals("u7", UserInfoManager.getInstance().getUserId());
        assertEquals("Ann", header(home));
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDeviceLoginStoresNothingAndKeepsTheScreen() throws Exception {
        REPLIES.put("/user/login/device", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        Activity home = settingsTab(folder).get();
        home.findViewById(com.core.cpu.device.R.id.userinfo_view).performClick();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_device).performClick();
        // Waits for the request to arrive, then gives the reply time to be handled, so a finish or
        // a stored user would show up before the checks.
        waitFor(() -> SERVED.contains("/user/login/device"));
        Thread.sleep(300);
        idle();
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("点击登录", header(home));
    }

    @Test
    public void signOutFromTheProfilePageClearsTheUser() throws Exception {
        UserInfoManager.getInstance().saveUserInfo("Ann", "", "", "u7", "");
        Activity home = settingsTab(folder).get();
        assertEquals("Ann", header(home));
        home.findViewById(com.core.cpu.device.R.id.userinfo_view).performClick();
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.avatar).performClick();
        idle();
        account.findViewById(R.id.logout_item).performClick();
        idle();
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("点击登录", header(home));
    }

    @Test
    public void accountDeletionSendsOnceAndClearsTheUserOnlyWhenTheServerAgrees() throws Exception {
        // The first deletion request is dropped and fails; the second one gets OK.
        REPLIES.put("/logout_account", DROP);
        UserInfoManager.getInstance().saveUserInfo("Ann", "", "", "u7", "");
        Activity home = settingsTab(folder).get();
        home.findViewById(com.core.cpu.device.R.id.userinfo_view).performClick();
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.avatar).performClick();
        idle();
        account.findViewById(R.id.safe_center_item).performClick();
        idle();
        account.findViewById(R.id.logout_account_item).performClick();
        idle();
        String error = account.getString(R.string.logout_account_error);
        deleteAccount(account);
        // The toast only needs to start with the error text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error));
        // A failed deletion must leave the user logged in.
        assertTrue(UserInfoManager.getInstance().isLogin());

        // The second attempt gets OK, so the user is cleared and the header goes back to the login
        // prompt.
        deleteAccount(account);
        waitFor(() -> !UserInfoManager.getInstance().isLogin());
        assertEquals(account.getString(R.string.logout_account_success), ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", header(home));
    }

    @Test
    public void liteInitUsesTheAppsOwnCheckAndBindPaths() throws Exception {
        // A check reply with bind false is expected to log the stored user out, which the test
        // waits for below.
        REPLIES.put("/app/check", "{\"code\":0,\"msg\":\"\",\"data\":{\"bind\":false}}");
        UserInfoManager.getInstance().saveUserInfo("Ann", "", "", "u7", "");
        try {
            // initLite replaces the static bind and check paths; the finally block restores the
            // defaults for later tests.
            LoginManager.initLite(RuntimeEnvironment.getApplication(), "/app/bind", "/app/check");
            waitFor(() -> !UserInfoManager.getInstance().isLogin());
            assertEquals("/app/bind", LoginManager.getInstance().getBindUuidPath());
        } finally {
            ReflectionHelpers.setStaticField(LoginManager.class, "bindUuidPath", "/user/bindUuid");
            ReflectionHelpers.setStaticField(LoginManager.class, "checkBindPath", "/user/checkBind");
        }
    }

    /**
     * Clicks the delete button, then confirms the dialog it opens with its positive button.
     */
    private static void deleteAccount(Activity account) {
        account.findViewById(R.id.logout_account_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
