/*
 * Base activity that the app's screens extend. It wraps the context, shares one application-scoped
 * BaseViewModel, drives runtime-permission requests, reports page visits and sets up an optional
 * toolbar. A permission request starts in requestPermission, which shows a floating guide and
 * launches the system dialog. The result either hides the guide or goes to notifyPermissionDenied,
 * which can show an explain dialog; that dialog can open the app's settings page, and on return
 * handlePermissionResult re-checks the real grant state. When a subclass returns true from
 * needsPrivacyFlow, onCreate shows the privacy dialog, waits for SDK init to load the app config,
 * and handles that config once. Cross-screen state lives in the AppSession singleton.
 */
package com.pridelor.libbase;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.language.support.ContextWrapper;
import com.pridelor.libbase.appupdate.checker.VersionChecker;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.DeviceWindowUtils;
import com.pridelor.libbase.utils.PhoneStatePermissionEventUtil;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.LoadingDialog;
import com.pridelor.libbase.view.TopFloatingWindow;

import java.util.List;
import java.util.Map;

/**
 * Subclasses opt into features by overriding the protected hooks that return false, 0 or "" here.
 * They must call initToolbar themselves after setting a layout, because this class never calls it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "com.pridelor.libbase.BaseActivity";

    private static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION";

    /**
     * Static, so one value is shared by every activity in the process; it is read and written only
     * through isNavigationBarShown and setNavigationBarShown.
     */
    private static boolean navigationBarShown = false;

    /**
     * These toolbar views stay null until initToolbar finds them, and also when the layout lacks
     * the ids; every toolbar setter below null-checks them, so calling a setter on a screen
     * without a toolbar does nothing.
     */
    protected View statusBarView;
    protected Toolbar toolbar;
    protected LinearLayout toolbarLayout;
    private View toolbarDivider;

    /**
     * Created lazily by getViewModel and scoped to this activity. It is separate from the
     * application-scoped provider that createViewModelProvider builds for baseViewModel.
     */
    private ViewModelProvider viewModelProvider;
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * Obtained in onCreate from the application-scoped provider, so every activity gets the same
     * instance and observes the same appConfig.
     */
    private BaseViewModel baseViewModel;

    /**
     * At most one guide is kept; showPermissionGuide hides the previous window before replacing
     * it, so guides never stack.
     */
    private TopFloatingWindow permissionGuide;
    private PrivacyPolicyDialog privacyDialog;
    private LoadingDialog loadingDialog;
    /**
     * Set when the user agrees in the privacy dialog; consumePrivacyAccepted reads it and clears
     * it.
     */
    private boolean privacyAcceptPending;
    /**
     * Cleared by dispatchKeyEvent on a back or home press. This class never sets it back to true,
     * so once cleared, the pause toast stays off for this instance.
     */
    public boolean shouldShowPauseToast = true;

    /**
     * Kept in a field so onDestroy can remove the same listener instance that
     * registerSdkInitCallback added.
     */
    private SdkInitCallBackManager.SdkInitListener sdkInitCallback;

    /**
     * Registered during field initialization, because registerForActivityResult must be called
     * before the activity reaches STARTED; registering later, for example inside a click handler,
     * throws IllegalStateException.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                // The map holds one entry per requested permission. For example,
                // {READ_EXTERNAL_STORAGE=true, WRITE_EXTERNAL_STORAGE=false} holds a false, so it
                // goes to notifyPermissionDenied with both keys. An empty map holds no false and
                // takes the granted branch.
                public void handlePermissionsResult(Map<String, Boolean> grantResults) {
                    String[] keys = grantResults.keySet().toArray(new String[0]);
                    // keys[0] becomes the primary permission inside notifyPermissionDenied. Both
                    // storage permissions are normalized to WRITE_EXTERNAL_STORAGE there, so the
                    // order of the storage pair makes no difference.
                    PhoneStatePermissionEventUtil.phoneStatePermissionEvent(keys, !grantResults.containsValue(Boolean.FALSE), BaseActivity.this);
                    if (grantResults.containsValue(false)) {
                        notifyPermissionDenied(false, keys);
                    } else {
                        dismissPermissionGuide(keys);
                    }
                }

                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    handlePermissionsResult(result);
                }
            });

    /**
     * Re-checks the live grant state after the settings screen returns or the explain dialog is
     * cancelled. Denial passes needOpenSettings=true, so notifyPermissionDenied shows toasts
     * rather than reopening the explain dialog.
     */
    private void handlePermissionResult(String permissionString) {
        // Storage is handled as the READ/WRITE pair because hasPermission reports
        // WRITE_EXTERNAL_STORAGE as granted only when both are granted.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionString)) {
            if (hasPermission(permissionString)) {
                dismissPermissionGuide(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                notifyPermissionDenied(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (hasPermission(permissionString)) {
                dismissPermissionGuide(permissionString);
            } else {
                notifyPermissionDenied(true, permissionString);
            }
        }
    }

    /**
     * Builds a fresh TopFloatingWindow for each call and shows one section per recognized
     * permission. Permissions not in the switch, such as READ_EXTERNAL_STORAGE on its own, add
     * nothing, so the window can end up with no section.
     */
    public void showPermissionGuide(String... permissions) {
        if (permissionGuide != null) {
            permissionGuide.hide(this);
        }
        permissionGuide = new TopFloatingWindow();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    permissionGuide.showPhoneStatePermission(this);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionGuide.showRecordAudioPermission(this);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionGuide.showStoragePermission(this);
                    break;
                case Manifest.permission.CAMERA:
                    permissionGuide.showCameraPermission(this);
                    break;
            }
        }

    }

    /**
     * Hides whichever guide is currently shown; when none has been created it does nothing.
     */
    public void dismissPermissionGuide(String... permissions) {
        if (permissionGuide != null) {
            permissionGuide.hide(this);
        }
    }

    /**
     * Handles a denial in one of three ways. With needOpenSettings true, it shows one toast per
     * permission and stops. With it false and the session reporting
     * the permission as already requested, it shows the explain dialog and stops. Otherwise it
     * shows per-permission toasts and then calls notifyPermissionResult.
     */
    private void notifyPermissionDenied(boolean needOpenSettings, String... permissions) {
        if (permissionGuide != null) {
            permissionGuide.hide(this);
        }
        // Requires at least one permission; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        String primaryPermission = permissions[0];
        // Both storage permissions share the WRITE_EXTERNAL_STORAGE key, so the session tracks a
        // single requested flag for the pair.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(primaryPermission) ||
                Manifest.permission.READ_EXTERNAL_STORAGE.equals(primaryPermission)) {
            primaryPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // Records the request in the session before the branch test at the else-if, so the
        // explain-dialog branch sees the mark made on this same call.
        AppSession.getInstance().markPermissionRequested(primaryPermission);
        if (needOpenSettings) {
            if (needOpenSettings) {
                for (String permission : permissions) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showShortToast(this, R.string.permission_not_camera);
                    } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(this, R.string.permission_not_read_write_external_storage);
                    } else {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.add_permission));
                    }
                }
            }
            return;
        } else if (AppSession.getInstance().isPermissionRequested(primaryPermission)) {
            // The early return skips notifyPermissionResult; the explain dialog's buttons decide
            // what happens next, either re-checking on cancel or opening settings on confirm.
            showPermissionExplainDialog(primaryPermission);
            return;
        } else {
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortToast(this, R.string.permission_not_camera);
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showShortToast(this, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.add_permission));
                }
            }
        }
        notifyPermissionResult(permissions);
    }

    /**
     * Public hook that receives the denied permissions. The base version re-enters
     * notifyPermissionDenied with needOpenSettings false, so a subclass that overrides it replaces
     * that follow-up handling.
     */
    public void notifyPermissionResult(String... permissions) {
        notifyPermissionDenied(false, permissions);
    }

    /**
     * Returns false for null or empty input. For example, with READ granted and WRITE denied,
     * hasPermission(WRITE_EXTERNAL_STORAGE) returns false because the pair must both be granted.
     */
    public boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED;
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Kept as an alias of hasStoragePermission; isPermissionMissing still calls it.
     */
    @Deprecated
    public boolean isStoragePermissionGranted() {
        return hasStoragePermission();
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * @return true if a permission request was started
     */
    public boolean requestPhoneStateIfNeeded() {
        // isPhoneStateRequired returns false in this class, so unless a subclass overrides it,
        // this method only hides the guide and returns false.
        if (isPhoneStateRequired() &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PERMISSION_GRANTED) {
            if (!AppSession.getInstance().canRequestPhoneState()) {
                return false;
            }
            requestPermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        } else {
            // Reached when phone state is not required or is already granted; in both cases any
            // leftover guide is removed.
            dismissPermissionGuide(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
    }

    public void requestPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Checks both storage permissions. If either is missing,
     * requestPermission(WRITE_EXTERNAL_STORAGE) launches the full READ/WRITE pair.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            dismissPermissionGuide(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Deprecated
    public void requestStorageLegacy() {
        requestStoragePermission();
    }

    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /**
     * Has three outcomes. If the permission is granted, it hides the guide. If it was never
     * requested, it shows the guide and launches the system dialog. If it was requested before, it
     * schedules the denial path, which leads to the explain dialog. Any exception is reported to
     * CrashReporter and not rethrown.
     */
    private void requestPermission(String permission) {
        try {
            // Checks only the single permission passed in; for WRITE_EXTERNAL_STORAGE it does not
            // look at READ here, unlike hasPermission.
            if (ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED) {
                dismissPermissionGuide(permission);
            } else if (!AppSession.getInstance().isPermissionRequested(permission)) {
                showPermissionGuide(permission);
                // For phone state, the guide is already shown before this gate; when
                // canRequestPhoneState is false the method returns without launching, and the
                // guide stays up.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (!AppSession.getInstance().canRequestPhoneState()) {
                        return;
                    }
                    AppSession.getInstance().resetPhoneStateRequest();
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    // Storage launches READ and WRITE together so that a grant can satisfy the
                    // pair check in hasPermission.
                    permissionLauncher.launch(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    });
                } else {
                    permissionLauncher.launch(new String[]{permission});
                }
            } else {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // with a Looper, normally the main thread. The denial handling runs 200 ms later
                // instead of inline.
                Handler handler = new Handler();
                Runnable r = () -> notifyPermissionDenied(false, permission);
                handler.postDelayed(r, 200);
            }
        } catch (Exception e) {
            CrashReporter.report(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Custom contract that carries the permission name through the app-settings round trip,
     * because the settings screen returns no extras of its own.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {
        // Holds the permission from the most recent createIntent; a second launch before the first
        // result arrives overwrites it, and parseResult then attaches the newer value.
        private String permission;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            // The input must be a non-null Intent carrying EXTRA_PERMISSION_KEY, as
            // showPermissionExplainDialog builds it.
            permission = input.getStringExtra(EXTRA_PERMISSION_KEY);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package: URI with this app's package name makes
            // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own details page.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.putExtra(EXTRA_PERMISSION_KEY, permission);
            return intent;
        }

        @Override
        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            // The settings activity usually returns no data, so an empty Intent is created to
            // carry the stored permission back.
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra(EXTRA_PERMISSION_KEY, permission);
            return new ActivityResult(resultCode, intent);
        }
    }, new ActivityResultCallback<ActivityResult>() {
        // The result code from settings says nothing about grants, so handlePermissionResult
        // checks the actual permission state instead.
        public void handleSettingsResult(ActivityResult result) {
            Intent data = result.getData();
            if (data != null) {
                String permissionString = data.getStringExtra(EXTRA_PERMISSION_KEY);
                handlePermissionResult(permissionString);
            }
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            handleSettingsResult(result);
        }
    });

    /**
     * Explains why the permission is needed. Cancel runs handlePermissionResult, which shows the
     * denial toasts unless the permission was granted meanwhile. OK opens the app settings page
     * through settingsLauncher with the permission attached.
     */
    private void showPermissionExplainDialog(String permission) {

        String[] titleAndContent = getPermissionDialogTexts(permission);
        String title = "";
        String msg = "";
        // getPermissionDialogTexts always returns two entries, so the empty defaults are never
        // used.
        if (titleAndContent.length > 1) {
            title = titleAndContent[0];
            msg = titleAndContent[1];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handlePermissionResult(permission);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                        settingsLauncher.launch(intent);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Any permission other than camera, phone state or record audio, including both storage
     * permissions and unrecognized ones, gets the storage texts.
     */
    private String[] getPermissionDialogTexts(String permission) {
        String title, msg;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            msg = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            msg = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            msg = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            msg = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, msg};
    }

    /**
     * Read-and-clear: it returns true at most once per agreement in the privacy dialog, and false
     * on every later call until the user agrees again.
     */
    public boolean consumePrivacyAccepted() {
        boolean accepted = privacyAcceptPending;
        privacyAcceptPending = false;
        return accepted;
    }

    /**
     * Null until onCreate has run.
     */
    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap happens before super, so every resource lookup in this activity goes through
        // the wrapped context.
        super.attachBaseContext(ContextWrapper.wrapContext(newBase));
    }

    /**
     * Order matters: baseViewModel must exist first, because observeAppConfig and
     * onSdkInitComplete read it through getBaseViewModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.log(getClass().getSimpleName(), "onCreate()");
        baseViewModel = createViewModelProvider().get(BaseViewModel.class);
        if (AppSession.getInstance().isPrivacyPending()) {
            onPrivacyNotAccepted();
        }
        // The privacy dialog, the SDK-init listener and the config observer are all skipped unless
        // a subclass overrides needsPrivacyFlow to return true.
        if (needsPrivacyFlow()) {
            showPrivacyPolicyOnStart();
            registerSdkInitCallback();
            observeAppConfig();
        }
    }

    /**
     * Protected, so a subclass can register it on its own; the listener is stored so onDestroy can
     * unregister it.
     */
    protected void registerSdkInitCallback() {
        sdkInitCallback = () -> onSdkInitComplete();
        SdkInitCallBackManager.getInstance().addListener(sdkInitCallback);
    }

    private void onSdkInitComplete() {
        QLog.log(TAG, "onSdkInitComplete");
        // Passes this activity to the shared view model; the loaded config arrives through
        // appConfig and reaches handleAppConfig.
        getBaseViewModel().loadAppConfig(this);
    }

    protected void observeAppConfig() {
        // Observing with this activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is removed on destroy.
        getBaseViewModel().appConfig.observe(this, appConfigEntity -> handleAppConfig(appConfigEntity));
    }

    /**
     * Because the view model is shared and LiveData redelivers its last value to each new
     * observer, several activities, or a recreated one, can receive the same entity. The unFlow
     * flag marks it handled, so only the first observer stores intervals and shows the update
     * dialog.
     */
    private void handleAppConfig(AppConfigEntity appConfig) {
        if (appConfig != null && !appConfig.isUnFlow()) {
            AppSession.getInstance().setIntervals(appConfig.getIntervals());
            AppSession.getInstance().setTwoStageInterval(appConfig.getTwoStageInterval());
            AppSession.getInstance().setSaveInterval(appConfig.getSaveInterval());
            int flavorCode = AppUtils.getAppVersionCode(this);
            if (appConfig.isUpdateStatus()) {
                // Example: if the installed version code is 12 and the latest is 15, the update
                // dialog is shown; at 15 or higher, onNoUpdateNeeded is called instead.
                if (flavorCode < VersionChecker.getLatestVersionCode()) {
                    UpdateAppDialog dialog = UpdateAppDialog.newInstance();
                    dialog.setStringArgument(UpdateAppDialog.ARGUMENTS_UPDATE_CONTENT, appConfig.getUpdateDesc());
                    dialog.setBooleanArgument(UpdateAppDialog.ARGUMENTS_UPDATE_FOCUS, appConfig.isForceUpdate());
                    dialog.show(getSupportFragmentManager(), "UpdateAppDialog");
                } else {
                    getBaseViewModel().onNoUpdateNeeded();
                }
            } else {
                getBaseViewModel().onNoUpdateNeeded();
            }
            // Set last, so a null entity or an already handled one skips the whole block.
            appConfig.setUnFlow(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.log(getClass().getSimpleName(), "onConfigurationChanged()");
        // Re-applies the stored locale after a system configuration change, unless the language
        // has been set explicitly.
        if (!ContextWrapper.isLanguageSet()) {
            ContextWrapper.applyLocale(this, ContextWrapper.getLocale());
        }
        if (needsPrivacyFlow()) {
            // A non-null newConfig makes showPrivacyPolicy dismiss a visible dialog and build a
            // fresh one.
            showPrivacyPolicy(newConfig);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QLog.log(getClass().getSimpleName(), "onRestart()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        QLog.log(getClass().getSimpleName(), "onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.log(getClass().getSimpleName(), "onResume()");
        // Resume and pause both report under the key from buildPageKey, so the two records of one
        // visit match.
        recordPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QLog.log(getClass().getSimpleName(), "onPause()");
        recordPagePause();

        // getToastMessage returns "" in this class, so no pause toast appears unless a subclass
        // supplies text.
        if (shouldShowPauseToast) {
            String toastMessage = getToastMessage();
            if (!TextUtils.isEmpty(toastMessage)) {
                Context appContext = getApplicationContext();
                if (appContext != null) {
                    ToastUtils.showShortToast(appContext, getToastMessage());
                }
            }
        }
    }

    protected void recordPageResume() {
        DataReporter.onPageResume(this, buildPageKey());
    }

    protected void recordPagePause() {
        DataReporter.onPagePause(this, buildPageKey());
    }

    /**
     * Examples for a class named MainActivity: name "Home" and suffix "tab1" give "Home_tab1";
     * name "Home" and an empty suffix give "Home_MainActivity"; an empty name gives "MainActivity"
     * whatever the suffix is.
     */
    private String buildPageKey() {
        String pageName = getPageName();
        String pageKey;
        if (!TextUtils.isEmpty(pageName)) {
            String pageSuffix = getPageSuffix();
            pageKey = !TextUtils.isEmpty(pageSuffix)
                    ? pageName + "_" + pageSuffix
                    : pageName + "_" + getClass().getSimpleName();
        } else {
            pageKey = getClass().getSimpleName();
        }
        return pageKey;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first event of a press has repeat count 0, so held keys clear the flag once.
        // The event is still passed on and never consumed here.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) &&
                event.getRepeatCount() == 0) {
            // 捕获了返回键和Home键，这个当前Activity的生命周期过程，就不再弹toast了
            shouldShowPauseToast = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QLog.log(getClass().getSimpleName(), "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QLog.log(getClass().getSimpleName(), "onDestroy()");
        // 隐藏进度对话框
        hideLoading();
        // Null when the privacy flow never ran, because the listener is only created in
        // registerSdkInitCallback.
        if (sdkInitCallback != null) {
            SdkInitCallBackManager.getInstance().removeListener(sdkInitCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.log(getClass().getSimpleName(), "onActivityResult -> requestCode = " +
                requestCode + ",resultCode = " + resultCode + ",Intent data = " + data);
        // 将处理结果传递给当前Activity中的所有Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment f : fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.log(getClass().getSimpleName(), "onBackPressed()");
        super.onBackPressed();
    }

    /**
     * Reuses the existing dialog instance unless a configuration change forced a new one. It
     * re-attaches the agree callback on every call. Agreeing sets the pending flag, runs the
     * onPrivacyAccepted hook and notifies the privacy-update listeners.
     */
    protected void showPrivacyPolicy(Configuration newConfig) {
        if (!AppSession.getInstance().isPrivacyPending()) {
            return;
        }
        if (newConfig != null) {
            // Dismissed and dropped only when it is actually showing, so the new configuration
            // gets a freshly built dialog.
            if (privacyDialog != null && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing()) {
                privacyDialog.dismiss();
                privacyDialog = null;
            }
        }
        if (privacyDialog == null) {
            privacyDialog = PrivacyPolicyDialog.newInstance();
        }
        privacyDialog.setAgreeCallback(new PrivacyPolicyDialog.AgreeCallback() {
            @Override
            public void onAgree() {
                privacyAcceptPending = true;
                AppSession.getInstance().setPrivacyPending(false);
                onPrivacyAccepted();
                PrivacyUpdateCallBackManager.getInstance().notifyPrivacyUpdated();
            }
        });
        privacyDialog.show(getSupportFragmentManager(), "PrivacyPolicyDialog");
    }

    protected void showPrivacyPolicyOnStart() {
        // A null configuration skips the dismiss step, so an existing dialog instance is reused.
        showPrivacyPolicy(null);
    }

    protected void onPrivacyAccepted() {
        // 隐私政策已接受
    }

    /**
     * Called from onCreate when the session reports that privacy has not been agreed.
     */
    public void onPrivacyNotAccepted() {
    }

    private void onPermissionsAgreed() {
        AppSession.getInstance().resetPhoneStateRequest();
        requestPhoneStatePermission();
    }

    public boolean isPermissionMissing() {
        // True when phone state is missing, or when either storage permission is missing.
        return !hasPhoneStatePermission() || !isStoragePermissionGranted();
    }

    // 界面是否可以免侵入式状态栏
    protected boolean isStatusBarPaddingEnabled() {
        return true;
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; a swipe reveals them briefly,
     * after which they hide again.
     */
    protected void applyImmersiveLayout(View decorView) {
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    protected void applyFullscreenLayout(View decorView) {
        // Lays content out behind the status and navigation bars without hiding them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 通过 Class 初始化 ViewModel
     */
    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> cls) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(cls);
    }

    protected ViewModelProvider createViewModelProvider() {
        // The cast requires the application class to be BaseApplication, which is also the owner
        // of the shared store; any other application class throws ClassCastException here.
        return new ViewModelProvider(((BaseApplication) getApplicationContext()), getViewModelFactory(this));
    }

    /**
     * The factory is created once per activity and cached in viewModelFactory.
     */
    private ViewModelProvider.Factory getViewModelFactory(@NonNull Activity activity) {
        Application application = requireApplication(activity);
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    /**
     * getApplication returns null before the activity is attached, which is why view models cannot
     * be requested before onCreate.
     */
    private Application requireApplication(@NonNull Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }

        return application;
    }

    /**
     * Hook for requestPhoneStateIfNeeded; the default false means phone state is never requested
     * by that method.
     */
    protected boolean isPhoneStateRequired() {
        return false;
    }

    /**
     * Hook read in onCreate and onConfigurationChanged to decide whether the privacy and
     * app-config flow runs.
     */
    protected boolean needsPrivacyFlow() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.log(getClass().getSimpleName(), "onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            setNavigationBarShown(DeviceWindowUtils.isNavigationBarExist(this));
        }
    }

    // 扫描文件，使其出现在相册中
    public void scanMediaFile(String savedFilePath) {
        // Null MIME types let the scanner infer the type from the file extension; the result is
        // only logged.
        MediaScannerConnection.scanFile(this, new String[]{savedFilePath},
                null, (path, uri) -> onMediaScanned(savedFilePath, path, uri));
    }

    private void onMediaScanned(String savedFilePath, String path, Uri uri) {
        QLog.log(getClass().getSimpleName(), "保存到相册成功 scan : " + savedFilePath);
    }

    /**
     * An empty name makes buildPageKey fall back to the bare class name.
     */
    public String getPageName() {
        return "";
    }

    /**
     * Used only when getPageName is non-empty; an empty suffix falls back to the class name.
     */
    public String getPageSuffix() {
        return "";
    }

    /**
     * Text for the onPause toast; an empty string suppresses the toast.
     */
    public String getToastMessage() {
        return "";
    }

    /**
     * Called by homeKeyReceiver when a close-system-dialogs broadcast carries the home-key reason.
     */
    public void onHomeKeyPressed() {
        // 用户按下Home键的处理逻辑
    }

    // 添加Home键广播接收器
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Values of the reason extra carried by ACTION_CLOSE_SYSTEM_DIALOGS; only the home-key
        // value leads to an action.
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver's filter admits only this action, so this check does not filter
            // anything out in practice.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // 用户按下Home键
                    onHomeKeyPressed();
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    // 用户按下最近任务键，不做处理
                }
                // 注意：这里无需消耗广播，保持默认行为
            }
        }
    };

    // 注册广播接收器
    private void registerHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    // 取消注册广播接收器
    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Static accessor for the process-wide flag.
     */
    public static boolean isNavigationBarShown() {
        return navigationBarShown;
    }


    public static void setNavigationBarShown(boolean shown) {
        navigationBarShown = shown;
    }

    /**
     * Creates at most one LoadingDialog per activity and reuses it on later calls.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing before showLoading has been called or when the dialog is already hidden, so
        // repeated calls are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ===== Toolbar：初始化 / 标题 / 样式 =====
    // ==== Toolbar 扩展点 ====
    protected int getToolbarMenuRes() {
        // Any value above 0 is inflated as the toolbar menu; 0 means no menu.
        return 0; // 需要显示右侧菜单时返回 R.menu.xxx
    }

    protected void onToolbarMenuCreated(@NonNull Menu menu) {
        // 子类按需扩展：如动态显示/隐藏菜单项、换图标等
    }

    protected void onToolbarMenuItemSelected(@NonNull MenuItem item) {
        // 子类按菜单项 ID 处理点击
    }

    private void onToolbarNavigationClick() {
        // 返回
        onBackPressed();
    }

    /**
     * Must run after the content view is set, or findViewById returns null. Without R.id.toolbar
     * in the layout, nothing is assigned. Any exception is printed and swallowed, so a partial
     * setup leaves only some fields set.
     */
    protected void initToolbar() {
        try {
            Toolbar foundToolbar = findViewById(R.id.toolbar);
            if (foundToolbar != null) {
                toolbarLayout = findViewById(R.id.layout_toolbar);

                toolbar = foundToolbar;
                toolbarDivider = findViewById(R.id.toolbar_view_divider);

                // 导航点击时返回
                toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick());

                // 菜单：支持子类通过 getToolbarMenuRes() 指定，并回调点击
                final int menuRes = getToolbarMenuRes();
                if (menuRes > 0) {
                    // The menu is inflated before onToolbarMenuCreated, so subclasses can find and
                    // change its items in that hook.
                    foundToolbar.inflateMenu(menuRes);
                    onToolbarMenuCreated(foundToolbar.getMenu());
                    foundToolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
                }

                // 显示状态栏高度
                statusBarView = findViewById(R.id.status_bar_view);
                // Runs after statusBarView is looked up, because applyStatusBarPadding prefers
                // that view over the toolbar.
                if (isStatusBarPaddingEnabled()) {
                    applyStatusBarPadding();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将 Toolbar 菜单点击回调分发给子类
    private boolean onToolbarMenuItemClick(MenuItem item) {
        onToolbarMenuItemSelected(item);
        // Returning false reports the click as not consumed, so the toolbar's default handling for
        // the item still applies.
        return false;
    }

    protected void applyStatusBarPadding() {
        // Applies the padding to statusBarView when the layout has one; otherwise it falls back to
        // the toolbar.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    // 设置状态栏背景颜色
    protected void setStatusBarColor(@ColorInt int bgColor) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(bgColor);
        }
    }

    /**
     * Colors both the toolbar and its wrapping layout, so the whole bar area takes the same color.
     */
    protected void setToolbarColor(@ColorInt int bgColor) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(bgColor);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(bgColor);
        }
    }

    /**
     * The same Drawable object is set on both views.
     */
    protected void setToolbarBackground(Drawable back) {
        if (toolbar != null) {
            toolbar.setBackground(back);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(back);
        }
    }

    /**
     * Clears the elevation of the wrapping layout; resetToolbarElevation does the same for the
     * toolbar itself.
     */
    protected void resetLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    protected void setToolbarElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    protected void setNavigationIcon(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    protected void setToolbarLogo(@DrawableRes int logo) {
        if (toolbar != null) {
            toolbar.setLogo(logo);
        }
    }

    protected void setToolbarLogo(Drawable logo) {
        if (toolbar != null) {
            toolbar.setLogo(logo);
        }
    }

    protected void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getText(title));
    }

    protected void setToolbarTitleColor(int titleColor) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(titleColor);
        }
    }

    protected void setToolbarSubtitle(CharSequence subtitle) {
        // An empty or null subtitle is ignored, so this method cannot clear an existing subtitle.
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    protected void setToolbarSubtitle(@StringRes int subtitle) {
        setToolbarSubtitle(getText(subtitle));
    }

    protected void setToolbarSubtitleColor(int subtitleColor) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(subtitleColor);
        }
    }

    protected void resetToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    /**
     * The divider is looked up by initToolbar; without it in the layout, these divider methods do
     * nothing.
     */
    protected void showToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    protected void hideToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    protected void setToolbarDividerColor(@ColorInt int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    // ===== 状态栏字体颜色控制 =====
    public void setStatusBarDarkFont() {
        // The dark-font and light-font methods differ only in the boolean passed to the same
        // ImmersionBar call chain.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setStatusBarLightFont() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }
}
