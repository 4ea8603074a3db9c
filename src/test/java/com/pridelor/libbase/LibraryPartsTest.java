/*
 * Exercises the library's public pieces as a caller would. These include image preview, the
 * MediaStore delete-permission screen, choice dialogs, the market jump, permission guides and
 * floating windows. They also include OAID lookup, the init watchdog, one-shot callback managers,
 * and time and size formatting. Small subclasses and a fake MediaStore ContentProvider stand in
 * for a caller's code. Most tests advance Robolectric's main looper with idle(). Some tests change
 * singletons or statics and restore them in finally blocks, because the tests share one process.
 */
package com.pridelor.libbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.pridelor.libbase.callback.AppConfigUpdateCallBackManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.dialog.SingleChoiceDialog;
import com.pridelor.libbase.error.SdkInitTimeOutException;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.scafflibbase.utils.PermissionRequestUtil;
import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.utils.FileUpdatePermissionController;
import com.pridelor.libbase.utils.MarketTools;
import com.pridelor.libbase.utils.OaidUtil;
import com.pridelor.libbase.utils.SdkInitWatchdog;
import com.pridelor.libbase.utils.StringUtils;
import com.pridelor.libbase.utils.TimeUtils;
import com.pridelor.libbase.view.TopFloatingWindow;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The parts the library offers its callers, each used the way a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * A BaseActivity with no overrides, for tests that only need a library activity as a host.
     */
    public static class Host extends BaseActivity {
    }

    /**
     * Two fixed paths, with the second one as the starting page. Every share, edit and delete call
     * is recorded, so the test can check which path each action received.
     */
    public static class Preview extends ImagePreviewFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public String[] getFilePaths() {
            return new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"};
        }

        @Override
        public String getInitialPath() {
            return "/sdcard/DCIM/b.jpg";
        }

        @Override
        public void onShare(String path) {
            calls.add("share " + path);
        }

        @Override
        public void onEdit(String path) {
            calls.add("edit " + path);
        }

        @Override
        public void onDelete(String path) {
            calls.add("delete " + path);
        }
    }

    /**
     * 100 ms of main-looper time, enough for the posts the tests wait on here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void imagePreviewOpensAtTheInitialFileAndActsOnTheShownOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Preview preview = new Preview();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();
        idle();
        ViewPager pager = preview.requireView().findViewById(R.id.viewPager);
        View trash = preview.requireView().findViewById(R.id.ivITrash);
        // Opening at index 1 shows that getInitialPath chose the page, since b.jpg is the second
        // path.
        assertEquals(1, pager.getCurrentItem());
        trash.performClick();
        pager.setCurrentItem(0);
        trash.performClick();
        // Each delete used the page showing at the time of the tap: b.jpg first, then a.jpg after
        // switching to page 0.
        assertEquals(List.of("delete /sdcard/DCIM/b.jpg", "delete /sdcard/DCIM/a.jpg"), preview.calls);
        // tapping the photo hides the controls
        pager.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, trash.getVisibility());
    }

    /**
     * Fake MediaStore provider. query returns row id 7 only when the path in args[0] exists on
     * disk, so a real temp file is known and an invented path is not. call answers any method with
     * an immutable PendingIntent under "result". delete records each uri and reports one row
     * removed.
     */
    public static class Media extends ContentProvider {
        final List<Uri> deleted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (new File(args[0]).exists()) cursor.addRow(new Object[]{7L});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(uri);
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * start() only sends an intent from the application context. The test takes that next started
     * intent and builds the activity from it, so the extras match what a real launch would carry.
     */
    private static FileUpdatePermissionActivity startFileUpdate(String... paths) {
        Context app = RuntimeEnvironment.getApplication();
        FileUpdatePermissionActivity.start(app, List.of(paths));
        return Robolectric.buildActivity(FileUpdatePermissionActivity.class, shadowOf((Application) app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fileUpdatePermissionDeletesTheGrantedMediaAndReportsSuccess() throws Exception {
        // A real temp file, so the fake provider finds it and returns id 7.
        File shot = File.createTempFile("shot", ".png");
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        List<String> results = new ArrayList<>();
        FileUpdatePermissionController.getInstance().setCallback(new FileUpdatePermissionController.Callback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        });
        try {
            FileUpdatePermissionActivity screen = startFileUpdate(shot.getPath(), "/sdcard/DCIM/gone.mp4");
            // The screen launched an intent sender for the grant. Dispatching RESULT_OK to its
            // request code acts as the user approving.
            int requestCode = shadowOf(screen).getLastIntentSenderRequest().requestCode;
            screen.getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, null);
            // only the file MediaStore knows is asked for and deleted
            assertEquals(1, media.deleted.size());
            assertEquals(7, ContentUris.parseId(media.deleted.get(0)));
            assertEquals(List.of("success"), results);
            assertTrue(screen.isFinishing());
            // a file MediaStore does not know closes the screen without asking
            assertTrue(startFileUpdate("/sdcard/DCIM/gone.mp4").isFinishing());
            assertEquals(List.of("success", "error"), results);
        } finally {
            // The controller is a singleton, so its callback is cleared for later tests.
            FileUpdatePermissionController.getInstance().setCallback(null);
        }
    }

    @Test
    public void singleChoiceAndBindPhoneRepeatDialogsAnswerTheirButtons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Title, choices and preselected index go in through the argument keys, and index 0 must
        // show as checked.
        SingleChoiceDialog choice = SingleChoiceDialog.newInstance();
        Bundle args = new Bundle();
        args.putString(SingleChoiceDialog.TITLE_KEY, "Unit");
        args.putStringArray(SingleChoiceDialog.ARRAY_KEY, new String[]{"°C", "°F"});
        args.putInt(SingleChoiceDialog.INDEX_KEY, 0);
        choice.setArguments(args);
        List<String> chosen = new ArrayList<>();
        choice.setItemSelectCallback(chosen::add);
        choice.show(host.getSupportFragmentManager(), "choice");
        idle();
        assertEquals("Unit", shadowOf(choice.getDialog()).getTitle().toString());
        ListView list = findList(choice.getDialog().getWindow().getDecorView());
        assertTrue(list.isItemChecked(0));
        // Clicking position 1 must deliver "°F" to the callback and dismiss the dialog, which the
        // isAdded check below confirms.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertEquals(List.of("°F"), chosen);
        assertFalse(choice.isAdded());

        BindPhoneRepeatDialog repeat = new BindPhoneRepeatDialog();
        repeat.show(host.getSupportFragmentManager(), "repeat");
        idle();
        // The single button closes the dialog with no other result.
        TextView ok = repeat.getDialog().findViewById(R.id.bind_phone_repeat_button);
        ok.performClick();
        idle();
        assertFalse(repeat.isAdded());
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A vivo store package is installed with version 5020 under the vivo brand. jumpToComment must
     * return true and start the store's details page, with the th_name parameter, for this
     * package.
     */
    @Test
    public void marketToolsOpensTheVivoStoreReviewPage() {
        ShadowBuild.setBrand("vivo");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = MarketTools.PACKAGE_NAME.VIVO_PACKAGE_NAME;
        store.setLongVersionCode(5020);
        shadowOf(host.getPackageManager()).installPackage(store);
        assertTrue(MarketTools.getTools().jumpToComment(host));
        Intent review = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=" + host.getPackageName() + "&th_name=need_comment", review.getDataString());
        assertEquals(MarketTools.PACKAGE_NAME.VIVO_PACKAGE_NAME, review.getPackage());
    }

    /**
     * The storage request shows a top window whose title is the text_permission_storage_use
     * string. A denial then shows an explaining dialog.
     */
    @Test
    public void permissionRequestUtilShowsTheStorageGuideAndExplainsOnDenial() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionRequestUtil.requestPermissions(host, Manifest.permission.READ_EXTERNAL_STORAGE);
        idle();
        ShadowWindowManagerImpl windows = Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().map(v -> (TextView) v.findViewById(R.id.tv_top_title))
                .anyMatch(t -> t != null && t.getText().toString().equals(host.getString(R.string.text_permission_storage_use))));
        PermissionRequestUtil.onDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Hiding the first window and at once showing another, while the first slides out, must leave
     * the second one attached and titled with the storage text.
     */
    @Test
    public void floatingWindowShownWhileTheLastOneSlidesOutStaysUp() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TopFloatingWindow window = new TopFloatingWindow();
        window.showCameraPermission(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        window.hide(host);
        window.showStoragePermission(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowWindowManagerImpl windows = Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().map(v -> (TextView) v.findViewById(R.id.tv_top_title))
                .anyMatch(t -> t != null && t.getText().toString().equals(host.getString(R.string.text_permission_storage_use))));
    }

    /**
     * With no OAID service, the callback must fire exactly once, with the placeholder and never
     * with an error, and the cache must hold the same value. The 700 ms real sleep leaves time for
     * an answer from another thread.
     */
    @Test
    public void oaidUtilAnswersThePlaceholderOnceWithoutAnOaidService() throws Exception {
        List<String> answers = new ArrayList<>();
        OaidUtil.getOaid(Robolectric.buildActivity(FragmentActivity.class).get(), new OaidUtil.IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                answers.add(oaid);
            }

            @Override
            public void onOAIDGetError(Throwable error) {
                answers.add("error");
            }
        });
        Thread.sleep(700);
        assertEquals(List.of("111111111111"), answers);
        assertEquals("111111111111", OaidUtil.getCacheOaid());
    }

    /**
     * A 50 ms limit with no init finished must log an SdkInitTimeOutException under CrashReporter
     * within 300 ms. When markInitialized comes before the 200 ms limit, nothing is logged.
     */
    @Test
    public void sdkInitWatchdogReportsATimeoutOnlyWhenInitDoesNotFinish() throws Exception {
        try {
            newWatchdog();
            SdkInitWatchdog.start(50);
            Thread.sleep(300);
            assertTrue(ShadowLog.getLogsForTag("CrashReporter").stream().anyMatch(l -> l.throwable instanceof SdkInitTimeOutException));
            ShadowLog.clear();
            newWatchdog();
            SdkInitWatchdog.start(200);
            SdkInitWatchdog.markInitialized();
            Thread.sleep(300);
            assertTrue(ShadowLog.getLogsForTag("CrashReporter").isEmpty());
        } finally {
            newWatchdog();
        }
    }

    /**
     * Marks any running watch as initialized, then clears the static flag so the next start counts
     * from scratch.
     */
    private static void newWatchdog() {
        SdkInitWatchdog.markInitialized();
        ReflectionHelpers.setStaticField(SdkInitWatchdog.class, "initialized", false);
    }

    @Test
    public void appConfigUpdateFiresOnceAndReplaysToLateListeners() {
        AppConfigUpdateCallBackManager manager = AppConfigUpdateCallBackManager.getInstance();
        AtomicInteger early = new AtomicInteger();
        AtomicInteger late = new AtomicInteger();
        try {
            // Two notifies reach the early listener once. A listener added after the event still
            // hears it once, through replay.
            manager.addListener(early::incrementAndGet);
            manager.notifyAppConfigUpdate();
            manager.notifyAppConfigUpdate();
            manager.addListener(late::incrementAndGet);
            idle();
            assertEquals(1, early.get());
            assertEquals(1, late.get());
        } finally {
            // The manager is a singleton, so its flags and listeners are restored for later tests.
            ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getField(manager, "hasNotified").set(false);
            ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getField(manager, "hasDispatched").set(false);
            ReflectionHelpers.<List<?>>getField(manager, "listeners").clear();
        }
    }

    @Test
    public void listenerAddedWhileTheDispatchIsQueuedHearsTheEventOnce() throws Exception {
        LibTestHost.reset();
        AtomicInteger config = new AtomicInteger();
        AtomicInteger privacy = new AtomicInteger();
        AtomicInteger sdk = new AtomicInteger();
        try {
            // notified off the main thread, so each dispatch waits in the main looper's queue
            Thread worker = new Thread(() -> {
                AppConfigUpdateCallBackManager.getInstance().notifyAppConfigUpdate();
                PrivacyUpdateCallBackManager.getInstance().notifyPrivacyUpdated();
                SdkInitCallBackManager.getInstance().notifySdkInitComplete();
            });
            worker.start();
            worker.join();
            AppConfigUpdateCallBackManager.getInstance().addListener(config::incrementAndGet);
            PrivacyUpdateCallBackManager.getInstance().addListener(privacy::incrementAndGet);
            SdkInitCallBackManager.getInstance().addListener(sdk::incrementAndGet);
            idle();
            assertEquals(1, config.get());
            assertEquals(1, privacy.get());
            assertEquals(1, sdk.get());
        } finally {
            LibTestHost.reset();
        }
    }

    @Test
    public void timeAndSizeTextsReadAsShown() {
        long now = System.currentTimeMillis();
        assertEquals("Today", TimeUtils.convertDate(now));
        // 86_400_000 ms is one day, so this is yesterday. Three days back falls through to
        // getFullDate.
        assertEquals("Yesterday", TimeUtils.convertDate(now - 86_400_000L));
        assertEquals(TimeUtils.getFullDate(now - 3 * 86_400_000L), TimeUtils.convertDate(now - 3 * 86_400_000L));
        // 3756 s is 1 h 2 min 36 s. 75 s gives "01:15", so the hours field is dropped when it is
        // zero.
        assertEquals("01:02:36", TimeUtils.formatTimeS(3756));
        assertEquals("01:15", TimeUtils.formatTimeS(75));
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is changed for this one assert and restored in finally, so other
            // tests keep the machine's zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("01:30", TimeUtils.formatTimemmss(3_690_000));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 1536 is 1.5 × 1024, shown with one decimal as KB. 5 << 20 and 3 << 30 are exact MiB and
        // GiB, shown with two decimals as MB and GB.
        assertEquals("512B", StringUtils.generateFileSize(512));
        assertEquals("1.5KB", StringUtils.generateFileSize(1536));
        assertEquals("5.00MB", StringUtils.generateFileSize(5L << 20));
        assertEquals("3.00GB", StringUtils.generateFileSize(3L << 30));
    }
}
