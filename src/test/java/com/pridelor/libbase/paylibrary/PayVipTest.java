/*
 * Robolectric tests that drive the settings tab and the pay flow against the local server kept in
 * LoginAccountTest. Its REPLIES map holds a canned reply per request path, and SERVED collects the
 * paths that were requested. A fresh server is started before each test and the shared state is
 * reset after it, so replies and saved pay settings do not carry from one test into the next. Pay
 * state is seeded through PayPreferences before the tab is built, and the shared idle and waitFor
 * helpers are used before the views and stored values are checked.
 */
package com.pridelor.libbase.paylibrary;

import static com.pridelor.libbase.login.LoginAccountTest.REPLIES;
import static com.pridelor.libbase.login.LoginAccountTest.SERVED;
import static com.pridelor.libbase.login.LoginAccountTest.idle;
import static com.pridelor.libbase.login.LoginAccountTest.open;
import static com.pridelor.libbase.login.LoginAccountTest.settingsTab;
import static com.pridelor.libbase.login.LoginAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.pridelor.libbase.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginAccountTest;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIP label and tag follow pay and VIP state; startPay with pay closed or open. */
@RunWith(RobolectricTestRunner.class)
public class PayVipTest {

    /**
     * A fresh folder for each test, handed to settingsTab and removed by JUnit once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        // Kept in a static field of LoginAccountTest so its helpers reach the same server that
        // this test configures through REPLIES.
        LoginAccountTest.server = LoginAccountTest.startServer();
    }

    @After
    public void reset() throws Exception {
        // Runs after every test, pass or fail, so whatever this test changed is not seen by the
        // next one.
        LoginAccountTest.resetState();
    }

    private static void openPay() {
        // Only the open flag is in the JSON; every other field of the config keeps whatever value
        // Gson leaves for an absent field.
        PayPreferences.getInstance().savePayConfig(new Gson().fromJson("{\"open\":true}", PayConfigData.class));
    }

    /**
     * findViewById returns null for an id missing from the layout, so a wrong id fails here with a
     * NullPointerException rather than an assertion.
     */
    private static int visibility(Activity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void unpaidHidesVipViewsAndStartPayToastsAndReloadsTheConfig() throws Exception {
        // This reply says pay is open, but it is only served once the app asks for it; until then
        // pay is closed, so both VIP views start hidden.
        REPLIES.put("/app/member/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"open\":true}}");
        Activity home = settingsTab(folder).get();
        assertEquals(View.GONE, visibility(home, com.core.cpu.device.R.id.vip_label));
        assertEquals(View.GONE, visibility(home, com.core.cpu.device.R.id.iv_vip_tag));
        // Emptied here so the check at the end counts only requests made from startPay onward, not
        // those made while the tab was built.
        SERVED.clear();
        new PayEntryHelper().startPay(home);
        idle();
        // With pay still closed, startPay reports the network-error text; it is compared against
        // the string resource rather than a literal.
        assertEquals(home.getString(R.string.qnet_text_ad_net_error), ShadowToast.getTextOfLatestToast());
        // The reload picks up the canned reply above, so the saved config eventually reports open.
        waitFor(() -> PayPreferences.getInstance().isOpen());
        assertTrue(SERVED.contains("/app/member/info"));
    }

    @Test
    public void vipViewsFollowPaidStateSetByTheTest() throws Exception {
        // Seeded before the tab exists, so both VIP views are shown as soon as it is created.
        openPay();
        Activity home = settingsTab(folder).get();
        TextView more = home.findViewById(com.pridelor.libbase.login.R.id.tv_more_bt);
        assertEquals(View.VISIBLE, visibility(home, com.core.cpu.device.R.id.vip_label));
        assertEquals(View.VISIBLE, visibility(home, com.core.cpu.device.R.id.iv_vip_tag));
        assertEquals(home.getString(R.string.my_vip_container_more_text_unselected), more.getText().toString());

        // A logged-in user plus VIP status flips the more button to its selected text and selected
        // state once idle has run.
        UserInfoManager.getInstance().saveUserInfo("Ann", "", "", "u7", "");
        VipInfoManager.getInstance().setVipStatus(true);
        idle();
        assertEquals(home.getString(R.string.my_vip_container_more_text_selected), more.getText().toString());
        assertTrue(more.isSelected());
    }

    @Test
    public void openPayLeadsToThePayPageWhoseBillingStaysUnpaid() throws Exception {
        openPay();
        PayPreferences.getInstance().put("HAS_PAY", "0");
        Activity home = settingsTab(folder).get();
        // The label click leads to the pay page, which the shared open helper returns.
        home.findViewById(com.core.cpu.device.R.id.vip_label).performClick();
        PayExecuteActivity pay = open(PayExecuteActivity.class);
        pay.findViewById(R.id.tv_pay_button).performClick();
        idle();
        // Pressing pay gives the not-available message and VIP status stays false.
        assertEquals(pay.getString(R.string.pay_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    @Test
    public void bannerReplyWithoutDataKeepsTheSavedBanner() throws Exception {
        // The reply succeeds with code 0 but carries no data.
        REPLIES.put("/vip/getBannerInfo", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        BannerData saved = new BannerData();
        saved.adLink = "https://example.com/vip";
        saved.imageUrl = "https://example.com/vip.png";
        PayPreferences.getInstance().saveBanner(saved);
        // The stored string is captured so the comparison is on its exact saved form.
        String before = PayPreferences.getInstance().getString("pay_banner");
        new PayDataLoader().loadBanner();
        waitFor(() -> SERVED.contains("/vip/getBannerInfo"));
        // Seeing the path in SERVED only means the request arrived; the pause and idle give the
        // reply handling time to run, and so to overwrite the banner if it were going to, before
        // the comparison.
        Thread.sleep(300);
        idle();
        assertEquals(before, PayPreferences.getInstance().getString("pay_banner"));
    }
}
