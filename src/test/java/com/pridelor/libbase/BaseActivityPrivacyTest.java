/*
 * Tests how BaseActivity asks for privacy consent and what follows once the user agrees. Agreeing
 * fetches the app config from a MockWebServer served by LibTestHost, runs the init chain and
 * reports events. The tests also cover how the update dialog and the store version checks respond.
 * The tests share one server field. agreeAndWaitForConfig reuses a server a test has already
 * started, so a test can serve extra routes first. tearDown resets the process-wide state every
 * test changes.
 */
package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.pridelor.libbase.appupdate.checker.VersionChecker;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import java.util.concurrent.atomic.AtomicBoolean;

/** Privacy consent and app config / update, on a BaseActivity that hosts the privacy flow. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPrivacyTest {

    /**
     * Turns the privacy flow on and records whether onPrivacyNotAccepted was called, which the
     * tests read.
     */
    public static class Host extends BaseActivity {
        boolean notAccepted;

        @Override
        protected boolean needsPrivacyFlow() {
            return true;
        }

        @Override
        public void onPrivacyNotAccepted() {
            notAccepted = true;
        }
    }

    private MockWebServer server;

    /**
     * Shuts down any server and resets the singletons and one-shot flags. Without this, consent
     * and init state from one test would carry into the next.
     */
    @After
    public void tearDown() throws Exception {
        if (server != null) server.shutdown();
        LibTestHost.reset();
    }

    /**
     * Returns null when no fragment has the tag, so a caller can assert that a dialog was never
     * added.
     */
    private static Dialog dialog(BaseActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Serves /app/config only when no server exists yet. If a test started its own server first,
     * the config argument is ignored and may be null. Before agreeing, the method checks that the
     * privacy dialog is showing and that onPrivacyNotAccepted has fired. It then waits until the
     * server has seen a request and the view model holds the config.
     */
    private Host agreeAndWaitForConfig(String config) throws Exception {
        if (server == null) server = LibTestHost.serve("/app/config=" + config);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Dialog privacy = dialog(host, "PrivacyPolicyDialog");
        assertTrue(privacy.isShowing());
        assertTrue(host.notAccepted);
        privacy.findViewById(R.id.tv_agree).performClick();
        LibTestHost.waitFor(() -> server.getRequestCount() > 0 && host.getBaseViewModel().appConfig.getValue() != null);
        return host;
    }

    @Test
    public void firstStartAsksConsentAgreeStartsInitChainSecondStartDoesNot() throws Exception {
        // The config says updateStatus true but names no newer version, so no update dialog is
        // expected.
        Host host = agreeAndWaitForConfig("{\"updateStatus\":true,\"updateDesc\":\"x\"}");
        assertFalse(AppSession.getInstance().isPrivacyPending());
        assertTrue(((BaseApplication) BaseApplication.getApp()).getBaseViewModel().isSdkInit);
        // no newer version known: no dialog, onNoUpdateNeeded instead
        assertNull(dialog(host, "UpdateAppDialog"));
        // the chain's data reporter and ad config go out through the HTTP client
        assertTrue(LibTestHost.PATHS.stream().anyMatch(p -> p.startsWith("/data/event/report?")));
        assertTrue(LibTestHost.PATHS.stream().anyMatch(p -> p.startsWith("/ad/gormore/config?")));
        assertTrue(ShadowLog.getLogsForTag("BaseViewModel").stream().anyMatch(l -> l.msg.equals("onNoUpdateNeeded")));

        // A second activity in the same process must not ask again, because the agreement from the
        // first one has been recorded.
        Host second = Robolectric.buildActivity(Host.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        assertFalse(second.notAccepted);
    }

    /**
     * The first refusal only changes the button text to the dialog_privacy_think string. The
     * second refusal finishes the activity.
     */
    @Test
    public void refusingTwiceClosesTheActivity() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Dialog privacy = dialog(controller.get(), "PrivacyPolicyDialog");
        TextView notAgree = privacy.findViewById(R.id.tv_not_agree);
        notAgree.performClick();
        assertFalse(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.dialog_privacy_think), notAgree.getText().toString());
        notAgree.performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void newerVersionShowsTheUpdateTextForcedOrNot() throws Exception {
        // the vivo market answers a newer version than the installed 264
        ShadowBuild.setBrand("vivo");
        // /router/rest answers a versionCode of 9999 for the vivo check. /app/config asks for a
        // forced update with the text that the dialog must show.
        server = LibTestHost.serve("/router/rest={\"versionCode\":9999}", "/app/config={\"updateStatus\":true,"
                + "\"updateDesc\":\"Faster scans\",\"forceUpdate\":true}");
        AtomicBoolean newer = new AtomicBoolean();
        // The callback receives true once a newer version is found, and waitFor polls for that.
        VersionChecker.getInstance(RuntimeEnvironment.getApplication(), newer::set);
        LibTestHost.waitFor(newer::get);
        assertTrue(newer.get());
        String form = server.takeRequest().getBody().readUtf8();
        assertTrue(form, form.contains("packageName=com.core.cpu.device") && form.contains("method=app.query.details"));
        // The form must carry a 64-character lowercase hex signature, which is 32 bytes.
        assertTrue(form, form.matches(".*sign=[0-9a-f]{64}.*"));
        // Passes null because the server started above already serves /app/config.
        Host host = agreeAndWaitForConfig(null);
        Dialog update = dialog(host, "UpdateAppDialog");
        assertTrue(update.isShowing());
        TextView content = update.findViewById(R.id.tv_update_content);
        assertEquals("Faster scans", content.getText().toString());
        // A forced update hides the close button, so the dialog cannot be dismissed that way.
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void xiaomiMarketAnswersANewerVersionToASignedQuery() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        // This server is separate from LibTestHost.serve: its body is returned as is, without the
        // code/data wrapper, and only HttpUtils.baseUrl points at it.
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"packageInfo\":{\"versionCode\":9999}}"));
        HttpUtils.baseUrl = server.url("/").toString();
        AtomicBoolean newer = new AtomicBoolean();
        VersionChecker.getInstance(RuntimeEnvironment.getApplication(), newer::set);
        LibTestHost.waitFor(newer::get);
        assertTrue(newer.get());
        RecordedRequest request = server.takeRequest();
        // The Xiaomi check uses a path of its own, unlike the /router/rest path used for vivo.
        assertEquals("/devupload/dev/query", request.getPath());
        // the credentials' MD5 and password RSA-encrypted with the 1024-bit certificate: one 128-byte block
        assertTrue(request.getBody().readUtf8().matches(".*SIG=[0-9a-f]{256}.*"));
    }
}
