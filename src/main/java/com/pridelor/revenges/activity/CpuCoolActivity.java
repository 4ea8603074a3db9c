/*
 * CPU cooling screen that shows the current temperature, lists running apps and, on a click, kills
 * background apps while a 7.5 second rotation animation plays. The state field drives the single
 * action button: INIT starts the cleaning and the animation, and DONE closes the screen. The icon
 * animator's listener switches to the scan look when it starts. When it ends, it swaps the list
 * for a single CPU_COOL_DONE entry that carries the ad container if an ad is visible. While the
 * screen is resumed, a scan listener on the CPU manager refreshes the temperature until cleaning
 * begins.
 */
package com.pridelor.revenges.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import core.lib.res.DrawableIds;
import core.lib.res.Ids;
import core.lib.res.Layouts;
import core.lib.res.Strings;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.WidgetUpdater;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.AppUtils2;
import com.pridelor.revenges.utils.process.ProcessUtils;
import com.pridelor.revenges.view.MovingDotView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CpuCoolActivity extends BaseThemeActivity {
    /**
     * Filled by onCreate with a divider and app rows, then replaced wholesale by the done entry
     * when the animation ends.
     */
    protected ModelAdapter adapter;
    //是否完成扫描
    private State state = State.INIT;
    private WalkrRecyclerView recyclerView;
    private MovingDotView dotView;
    private ThemeIcon statusIcon;
    private ThemeTextView statusText;
    private View cleanButton;
    /**
     * Created only by loadAd for a recognised package name and stays null otherwise, which
     * onAnimationEnd checks before using it.
     */
    private ViewGroup adContainer;

    /**
     * 开始清理
     */
    private void startCleaning() {
        // The kill runs off the main thread, while onPostExecute runs back on it, so the cooled
        // flag, the last cool time and the state are set only after killBackgroundApps returns.
        AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AppUtils2.killBackgroundApps(BaseApplication.getInstance().getApplicationContext());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                CpuManager.setCooled(true);
                AppPreferences.getInstance().setLastCoolTime();
                state = State.DONE;
            }
        }, new Void[0]);
    }

    /**
     * State moves to DONE at the click, before cleaning finishes, so the scan listener stops
     * updating the temperature at once and a later click closes the screen. The button stays
     * disabled until the animation ends, so that click cannot happen mid-animation.
     */
    private void onCleanClick(View v) {
        switch (state) {
            case INIT:
                state = State.DONE;
                cleanButton.setEnabled(false);
                startCleaning();
                startRotateAnimation();
                break;
            case DONE:
                onBackPressed();
                break;
        }
    }

    /**
     * Used from Android N on: lists every app in InstalledAppCache as a RUNNING_TASKS_AFTER_N row
     * with only an icon and a label, and no size or package name.
     */
    private void loadRunningTasks() {
        List<MarvelModel> models = new ArrayList<>();

        //读取列表
        for (InstalledAppCache.AppInfo info : InstalledAppCache.getInstance().getApps()) {
            MarvelModel.AppItem item = new MarvelModel.AppItem();
            item.icon = info.icon;
            item.label = info.label;
            MarvelModel model = new MarvelModel(MarvelModel.ModelType.RUNNING_TASKS_AFTER_N);
            model.data = item;
            models.add(model);
        }

        // An empty list adds nothing, leaving only the divider in the adapter.
        if (!models.isEmpty()) {
            adapter.addModels(models);
        }
    }

    /**
     * 从ProcessUtils.getRunningProcesses中加载Running Processes
     */
    private void loadRunningProcesses() {

        // Used below Android N: groups running processes by package, sums their memory, and adds
        // the rows sorted from largest to smallest.
        List<MarvelModel> models = new ArrayList<>();
        List<MarvelModel.AppItem> appItems = new ArrayList<>();

        PackageManager pm = getPackageManager();
        //读取列表
        List<ActivityManager.RunningAppProcessInfo> processList = ProcessUtils.getRunningProcesses(this);
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {

            // Any failure, such as a package that PackageManager cannot find, skips only this
            // process and leaves the rest of the list intact.
            try {
                String packageName = AppUtils2.stripProcessSuffix(processInfo.processName);

                ApplicationInfo appInfo = pm.getApplicationInfo(
                        packageName, PackageManager.GET_META_DATA);

                // Linear search by package name, so several processes of one app merge into one
                // row whose size is the sum of their memory.
                boolean found = false;
                for (MarvelModel.AppItem appItem : appItems) {
                    if (appItem.packageName.equals(packageName)) {
                        //累计占用的内存
                        appItem.size += AppUtils2.getProcessMemory(CpuCoolActivity.this, processInfo);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    MarvelModel.AppItem item = new MarvelModel.AppItem();
                    item.icon = appInfo.loadIcon(pm);
                    item.label = (String) appInfo.loadLabel(pm);
                    item.size = AppUtils2.getProcessMemory(CpuCoolActivity.this, processInfo);
                    item.packageName = packageName;
                    appItems.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //按照占用内存顺序添加到列表
        for (MarvelModel.AppItem appItem : appItems) {
            MarvelModel model = new MarvelModel(MarvelModel.ModelType.RUNNING_TASKS);
            model.data = appItem;

            //按顺序插入
            boolean inserted = false;
            // Insertion keeps the models in descending size. For sizes 30, 50, 40: the list
            // becomes [30]; then [50, 30] because 50 > 30; then [50, 40, 30] because 40 goes
            // before 30. A size equal to an existing one goes after it.
            for (int i = 0; i < models.size(); i++) {
                MarvelModel.AppItem old = (MarvelModel.AppItem) models.get(i).data;
                if (appItem.size > old.size) {
                    models.add(i, model);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                models.add(model);
            }
        }

        if (!models.isEmpty()) {
            adapter.addModels(models);
        }
    }

    private void startRotateAnimation() {
        final View arc = findViewById(Ids.rotate_arc);
        final View icon = findViewById(Ids.cool_icon);

        // The arc turns 7200 degrees (20 turns) and the icon 3600 degrees (10 turns) in the same
        // 7500 ms, so both end together. Only the icon animator carries the listener that drives
        // the scan and done steps.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arc, "rotation", 0, 7200);
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0, 3600);
        iconAnimator.addListener(animatorListener);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(7500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(iconAnimator).with(animator);
        set.start();
    }

    private void animateScan(boolean enter) {
        View scan = findViewById(Ids.scan_layout);

        // Entering scales the scan layout from 1 to 1.5 and fades the list out; leaving does the
        // reverse. All of it takes 500 ms, while the moving dots start or stop to match.
        ObjectAnimator sx = ObjectAnimator.ofFloat(scan, "scaleX", enter ? 1f : 1.5f, enter ? 1.5f : 1f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(scan, "scaleY", enter ? 1f : 1.5f, enter ? 1.5f : 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(recyclerView, "alpha", enter ? 1f : 0f, enter ? 0f : 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(sx).with(sy).with(alpha);
        set.start();

        if (enter) {
            dotView.setVisibility(View.VISIBLE);
            dotView.startMoving();
        } else {
            dotView.setVisibility(View.INVISIBLE);
            dotView.stopMoving();
        }
    }

    private void loadAd() {
        String unitId;
        // Each recognised package name picks its own unit id. Any other package returns before
        // adContainer is created, so nothing is dispatched and no ad appears.
        switch (getPackageName()) {
            case "com.pridelor.game.booster.lite":
                unitId = "YOUR_AD_UNIT_ID_2";
                break;
            case "com.pridelor.stark":
                unitId = "YOUR_AD_UNIT_ID_4";
                break;
            case "com.pridelor.hulk":
                unitId = "YOUR_AD_UNIT_ID_3";
                break;
            case "com.pridelor.captain":
                unitId = "YOUR_AD_UNIT_ID_1";
                break;
            case "com.pridelor.vision":
                unitId = "YOUR_AD_UNIT_ID_5";
                break;
            default:
                return;
        }

        // The ad presenter fills this detached container. Its contents are only shown if
        // onAnimationEnd later finds a visible ad_view inside it.
        adContainer = new FrameLayout(this);

        MarvelModel model = new MarvelModel(MarvelModel.ModelType.COMMON_BIG_AD);
        model.data = unitId;

        PresenterHost host = new PresenterHost(adContainer);
        host.addDefaultPresenter(BaseApplication.getInstance().createBigAd());
        host.dispatchData(model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_cpu_cool);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(Ids.toolbar);
        toolbar.bindTabs(null,
                new CustomThemeTabToolbar.SimpleTabProvider(getString(Strings.cpu_cool_title)));

        adapter = new ModelAdapter();

        recyclerView = (WalkrRecyclerView) findViewById(Ids.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The list starts with a divider whose data is the pixel size that dpToPx gives for 64 dp.
        MarvelModel scanSpaceModel = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
        scanSpaceModel.data = DisplayUtil.dpToPx(64, this);
        adapter.addModel(scanSpaceModel);

        dotView = (MovingDotView) findViewById(Ids.moving_dots);

        statusText = (ThemeTextView) findViewById(Ids.temperature_text);
        // The initial value is read once here; later values come only from scanListener, and only
        // while the screen is resumed.
        statusText.setText(FormatHelper.formatTemperatureValue(CpuManager.getTemperature()));

        statusIcon = (ThemeIcon) findViewById(Ids.temperature_unit);
        if (TemperatureUnitManager.getInstance().isCelsius()) {
            statusIcon.setImageResId(DrawableIds.ic_celsius);
        } else {
            statusIcon.setImageResId(DrawableIds.ic_fahrenheit);
        }

        cleanButton = findViewById(Ids.action_button);
        cleanButton.setOnClickListener(this::onCleanClick);

        loadAd();

        //Android N以下显示运行中的进程
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android N the running processes are shown with their memory sizes; from N on,
            // the installed app cache is listed instead.
            loadRunningProcesses();
        } else {
            loadRunningTasks();
        }
    }

    /**
     * A field initialiser runs during construction, so this listener exists before onCreate and
     * before startRotateAnimation attaches it. On end it restores the normal layout, re-enables
     * the button and refreshes widgets.
     */
    Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {

            animateScan(true);

            findViewById(Ids.rotate_arc).setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            //进入Done状态

            dotView.stopMoving();
            animateScan(false);
            findViewById(Ids.rotate_arc).setVisibility(View.INVISIBLE);

            ((ThemeIcon) findViewById(Ids.cool_icon)).setImageResId(DrawableIds.ic_done);
            statusText.setText(Strings.cpu_cool_done);
            statusIcon.setVisibility(View.GONE);

            List<MarvelModel> payload = new ArrayList<>();
            MarvelModel model = new MarvelModel(MarvelModel.ModelType.CPU_COOL_DONE);
            // The ad container is attached as payload only when an ad_view exists in it and is
            // visible, so a missing or hidden ad leaves the done entry without one.
            if (adContainer != null) {
                View ad = adContainer.findViewById(Ids.ad_view);
                if (ad != null && ad.getVisibility() == View.VISIBLE) {
                    model.payload = adContainer;
                }
            }
            payload.add(model);
            adapter.setModels(payload);

            cleanButton.setEnabled(true);

            WidgetUpdater.refreshWidgets(getApplication());
        }
    };

    /**
     * INIT until the clean button is pressed, then DONE from that point on; the background kill
     * sets DONE again when it finishes.
     */
    private enum State {
        INIT,
        DONE
    }

    /**
     * Only valid readings update the text, and none do once the state has left
     * INIT.
     */
    private CpuManager.ScanListener scanListener = new CpuManager.ScanListener() {
        @Override
        public void onTemperaturesChanged(List<Integer> cpuTemperature) {
            // no-op
        }

        @Override
        public void onTemperatureChanged(int temperature, boolean valid) {
            if (valid && state != State.DONE) {
                statusText.setText(FormatHelper.formatTemperatureValue(temperature));
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Registered in onResume and removed here, so the text is never updated while the screen
        // is paused.
        BaseApplication.getInstance().getCpuManager().removeScanListener(scanListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaseApplication.getInstance().getCpuManager().addScanListener(scanListener);
    }

    @Override
    public int getStatusBarColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }
}
