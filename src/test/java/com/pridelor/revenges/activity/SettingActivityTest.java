/*
 * Robolectric tests that reach the settings screens the way a user does. openSettings() sets up
 * the simulated device, binds services, builds HomeActivity and clicks the toolbar's settings
 * icon. start() then checks the intent's target class and builds that activity from the intent.
 * Rows are found by their visible text through find() and row(), and click() presses the nearest
 * ancestor that has a click listener. Store links are read from the application's started intents
 * through storeTarget(). The @After step puts back the night mode, language, whitelist, app cache
 * and locale helper state that these tests change.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.marvel.HomeActivity;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.view.MoreAppsActivity;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.AppUtils2;
import core.lib.base.util.ContextLocaleHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 4000dp height lets every settings row be laid out without scrolling, because find() only
 * returns TextViews that are visible.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SettingActivityTest {

    /**
     * The home activity is kept in a field so the about test can start its screen from it after
     * openSettings().
     */
    private Activity home;

    /** The stores and the screen metrics outlive the test's Application: put back what these tests change. */
    @After
    public void resetStores() throws Exception {
        AppPreferences.getInstance().setMarvelNightMode(false);
        AppPreferences.getInstance().setPreferenceLanguage("en");
        AppPreferences.getInstance().putStringSet("KEY_CLEAN_WHITELIST", new HashSet<>());
        InstalledAppCache.getInstance().clear();
        // The helper's current language is static state, so it is set back to the system language
        // after a test switches locales.
        ContextLocaleHelper.currentLanguage = ContextLocaleHelper.systemLanguage;
    }

    /** A new user opens the app and taps the toolbar's settings icon. */
    private Activity openSettings() throws Exception {
        AppHost.device(new File("target/device"), 45000, 1800000, 1500000);
        AppHost.bindServices();
        // Building HomeActivity only after the device and services are set up means it reads that
        // state from its first frame.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        View icon = home.findViewById(R.id.toolbar).findViewById(R.id.icon);
        ((View) icon.getParent()).performClick();
        // The click on the icon's parent must start SettingActivity from the home activity.
        return start(shadowOf(home).getNextStartedActivity(), SettingActivity.class);
    }

    private static Activity start(Intent intent, Class<? extends Activity> expected) {
        // The target class is asserted before the activity is built, and the same intent is passed
        // on so its extras reach the screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Ten steps of 100 ms give one second of looper time, with no real sleeps in between,
        // unlike ToolHost.run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The search runs depth-first and returns the first visible TextView whose text equals the
     * string. Only the TextView's own visibility is checked, so a match inside a hidden group
     * still counts.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(Activity activity, String text) {
        // Searches from the decor view, so dialogs are not covered; tests that need them search
        // the dialog's own views.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, found);
        return found;
    }

    /** Clicks the row holding the text: the nearest ancestor that handles clicks. */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop above ends only at a view with a listener, so a target with no clickable
        // ancestor fails with a cast or null error before this click.
        view.performClick();
        idle();
    }

    private static String storeTarget(Activity activity) {
        // Store links are started through the application, so they are read from its shadow and
        // not from the activity's.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    @Test
    public void settingsIconShowsEveryRow() throws Exception {
        Activity settings = openSettings();
        // These English labels assume the default locale; the @After step resets the language so
        // later tests keep finding them.
        for (String text : new String[]{"Settings", "Language", "Night mode", "Boost", "Whitelist", "Tools",
                "More", "More apps", "About", "CPU Monitor", "Feedback"}) {
            row(settings, text);
        }
        // The Tools row's parent holds an item container that must hold exactly four tool entries.
        ViewGroup tools = (ViewGroup) ((View) row(settings, "Tools").getParent()).findViewById(R.id.item_container);
        assertEquals(4, tools.getChildCount());
        // The version row shows its label and the version name joined with no separator.
        row(settings, settings.getString(R.string.version_label) + AppUtils2.getVersionName(settings));
    }

    @Test
    public void whitelistSwitchIsStoredAndSparesTheAppFromBoost() throws Exception {
        // The package is installed without a launcher activity, unlike ToolHost.install, because
        // only its label and running process matter here.
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        InstalledAppCache.getInstance().clear();
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = game.packageName;
        service.pid = 4242;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(service));
        // Before whitelisting, the running game counts as the one cleanable process, which sets
        // the baseline for the check at the end.
        assertEquals(1, AppUtils2.getCleanableProcesses(app).size());

        Activity settings = openSettings();
        click(row(settings, "Whitelist"));
        Activity whitelist = start(shadowOf(settings).getNextStartedActivity(), WhistListActivity.class);
        // The whitelist loads in the background, so the test polls up to 50 times, each a 100 ms
        // sleep followed by one second of looper time.
        for (int i = 0; i < 50 && find(whitelist.getWindow().getDecorView(), "Example Game") == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // The label's parent row holds the switch, which starts unchecked.
        View item = (View) row(whitelist, "Example Game").getParent();
        CompoundButton toggle = item.findViewById(R.id.whitelist_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();

        assertTrue(AppPreferences.getInstance().getStringSet("KEY_CLEAN_WHITELIST").contains(game.packageName));
        // Once stored in the whitelist, the game is no longer offered for cleaning.
        assertTrue(AppUtils2.getCleanableProcesses(app).isEmpty());
    }

    @Test
    public void languageChoiceIsStoredAndTheScreenRestartsInIt() throws Exception {
        Activity settings = openSettings();
        click(row(settings, "Language"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = dialog.findViewById(R.id.language_itmes_container);
        // The language dialog lists exactly ten choices.
        assertEquals(10, list.getChildCount());
        // click() climbs from the option's text to its clickable row before the positive button
        // confirms the choice.
        click(find(list, "简体中文"));
        dialog.findViewById(R.id.dialog_positive).performClick();

        assertEquals("zh-cn", AppPreferences.getInstance().getPreferenceLanguage());
        // The stored code "zh-cn" must switch the application's resource locale to Chinese.
        assertEquals("zh", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent restart = shadowOf(app()).getNextStartedActivity();
        // The restart intent clears the task, so the home screen comes back in the new language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity restarted = start(restart, HomeActivity.class);
        // The toolbar's second child holds the titles; the fourth one is the settings title, which
        // must now read in Chinese.
        ViewGroup titles = (ViewGroup) ((ViewGroup) restarted.findViewById(R.id.toolbar)).getChildAt(1);
        assertEquals("设置", ((TextView) titles.getChildAt(3)).getText().toString());
    }

    @Test
    public void systemLanguageFollowsADeviceLanguageChange() throws Exception {
        // "system_language" makes the app follow the device locale instead of a stored choice.
        AppPreferences.getInstance().setPreferenceLanguage("system_language");
        Configuration device = new Configuration(app().getResources().getConfiguration());
        device.setLocale(new Locale("zh", "CN"));
        // The locale change is delivered to the Application the way a device configuration change
        // would be.
        app().onConfigurationChanged(device);
        AppHost.bindServices();
        // No settings screen is involved: a newly built home activity must already show its titles
        // in the new device language.
        Activity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup titles = (ViewGroup) ((ViewGroup) next.findViewById(R.id.toolbar)).getChildAt(1);
        assertEquals("设置", ((TextView) titles.getChildAt(3)).getText().toString());
    }

    @Test
    public void nightModeSwitchIsStoredAndNotifiesThemeListeners() throws Exception {
        Activity settings = openSettings();
        List<Boolean> heard = new ArrayList<>();
        ThemeManager.ThemeChangeListener listener = new ThemeManager.ThemeChangeListener() {
            @Override
            public void onNightModeChanged(boolean nightMode) {
                heard.add(nightMode);
            }

            @Override
            public void onFontChanged(String style) {
            }
        };
        ThemeManager.getInstance().addListener(listener);
        // The switch sits two levels above the label's TextView.
        View night = (View) row(settings, "Night mode").getParent().getParent();
        night.findViewById(R.id.item_switch).performClick();

        assertTrue(AppPreferences.getInstance().isMarvelNightMode());
        assertTrue(ThemeManager.getInstance().isNightMode());
        // The listener hears exactly one change, to night mode on.
        assertEquals(Collections.singletonList(true), heard);
    }

    @Test
    public void aboutShowsNameAndVersionAndSendsFeedbackToTheStore() throws Exception {
        openSettings();
        // The about entry point opens SettingActivity in a form without the Language row but with
        // the CPU Monitor and version rows.
        AppCommonEntryProxy.toAboutActivity(home);
        Activity about = start(shadowOf(home).getNextStartedActivity(), SettingActivity.class);
        assertEquals(null, find(about.getWindow().getDecorView(), "Language"));
        row(about, "CPU Monitor");
        row(about, about.getString(R.string.version_label) + AppUtils2.getVersionName(about));

        click(row(about, "Feedback"));
        assertEquals("market://details?id=" + about.getPackageName(), storeTarget(about));
        // The author row opens the same store page for this app as the Feedback row does.
        click(row(about, about.getString(R.string.app_author)));
        assertEquals("market://details?id=" + about.getPackageName(), storeTarget(about));
    }

    @Test
    public void moreAppsRowOpensMoreApps() throws Exception {
        Activity settings = openSettings();
        click(row(settings, "More apps"));
        Activity more = start(shadowOf(settings).getNextStartedActivity(), MoreAppsActivity.class);
        row(more, more.getString(R.string.more_apps_title));
    }

    @Test
    public void upgradeScreenOffersTheFullAppAndCloses() {
        // The promo dialog appears as soon as setup finishes. Its button opens the store page of a
        // different package, and the activity is finishing after the looper idles.
        Activity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.promo_open_button).performClick();
        assertEquals("market://details?id=com.pridelor.wonder", storeTarget(upgrade));
        idle();
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void bottomSheetsSendFeedbackAndRating() {
        Activity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        // The contact button opens this app's store page; a tap on the first child of the content
        // view then finishes the activity.
        developer.findViewById(R.id.contact_button).performClick();
        assertEquals("market://details?id=" + developer.getPackageName(), storeTarget(developer));
        ((ViewGroup) developer.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(developer.isFinishing());
        Activity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        // The rate button opens the store page and finishes the activity at once, with no idle
        // step in between.
        rating.findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=" + rating.getPackageName(), storeTarget(rating));
        assertTrue(rating.isFinishing());
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
