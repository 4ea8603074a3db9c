/*
 * Shows an estimate of reclaimable memory and a list of what would be cleared, then runs a
 * five-second boost that kills background apps. onCreate takes the size from the intent or
 * computes it and builds a list with a 64 dp header divider. The list is filled from running
 * processes below API 24, or from the installed-app cache on 24 and above. The boost button moves
 * the state from INIT to DONE and starts the background kill plus a rotation whose update listener
 * counts the shown size down to zero. The rotation's end listener replaces the list with a single
 * done model, optionally carrying the ad container, and a later tap calls onBackPressed.
 */
package com.pridelor.revenges.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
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

import core.app.res.DrawableIds;
import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.WidgetUpdater;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RamBoostActivity extends BaseThemeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A "ram_boost_size" extra takes priority. The field's initializer to 0 has already
            // run at construction, so a missing extra leaves 0 and triggers the fallback below.
            totalSize = (getIntent().getLongExtra("ram_boost_size", 0));
        }
        if (totalSize == 0) {
            // On API 24 and above, MemoryManager.getHiddenMemory supplies the figure; earlier
            // versions sum AppUtils2.getProcessMemory over every cleanable process.
            if (Build.VERSION.SDK_INT >= 24)
                totalSize = MemoryManager.getHiddenMemory(this);
            else {
                List<ActivityManager.RunningAppProcessInfo> procs = AppUtils2.getCleanableProcesses(
                        this);
                for (ActivityManager.RunningAppProcessInfo p : procs) {
                    totalSize += AppUtils2.getProcessMemory(this, p);
                }
            }
        }
        setContentView(LayoutIds.activity_ram_boost);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(ViewIds.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getString(StringIds.ram_boost_title)));

        adapter = new ModelAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        MarvelModel div1 = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
        div1.data = DisplayUtil.dpToPx(64.0f, this);
        adapter.addHeader(div1);

        sizeText = ((ThemeTextView) findViewById(ViewIds.size_text));
        unitText = (ThemeTextView) findViewById(ViewIds.unit_text);
        startButton = findViewById(ViewIds.boost_button);
        // FormatHelper splits the same byte value into a number and a unit, which are shown in two
        // separate views.
        sizeText.setText(FormatHelper.formatSizeValue(totalSize));
        unitText.setText(FormatHelper.getSizeUnit(totalSize));
        startButton.setOnClickListener(v -> onButtonClick(v));

        loadAd();

        if (Build.VERSION.SDK_INT < 24) {
            showProcessList();
        } else {
            showTaskList();
        }
    }

    private void loadAd() {
        String packageName = getPackageName();
        String unitId;
        // Each listed package maps to its own big-ad unit id. Any other package returns before
        // adContainer is created, so adContainer stays null and boostEndListener skips the ad.
        switch (packageName){
            case "com.pridelor.hulk":
                unitId = "YOUR_RAM_BOOST_AD_UNIT_ID_3";
                break;
            case "com.pridelor.stark":
                unitId = "YOUR_RAM_BOOST_AD_UNIT_ID_4";
                break;
            case "com.pridelor.captain":
                unitId = "YOUR_RAM_BOOST_AD_UNIT_ID_1";
                break;
            case "com.pridelor.vision":
                unitId = "YOUR_RAM_BOOST_AD_UNIT_ID_5";
                break;
            case "com.pridelor.game.booster.lite":
                unitId = "YOUR_RAM_BOOST_AD_UNIT_ID_2";
                break;
            default:
               return;
        }
        // The container is not added to any layout here; it is only handed to the done header as
        // payload, and only once the ad layout inside it is visible.
        adContainer = new FrameLayout(this);

        MarvelModel model = new MarvelModel(MarvelModel.ModelType.COMMON_BIG_AD);
        model.data = unitId;

        PresenterHost host = new PresenterHost(adContainer);
        host.addDefaultPresenter(BaseApplication.getInstance().createBigAd());
        host.dispatchData(model);
    }

    private enum State {
        INIT,
        DONE
    }

    protected ModelAdapter adapter;
    /**
     * INIT until the first tap. Both onButtonClick and the background task's completion set DONE,
     * after which a tap leaves the screen.
     */
    private RamBoostActivity.State state = RamBoostActivity.State.INIT;
    private long totalSize = 0;
    private ThemeTextView sizeText;
    private ThemeTextView unitText;
    private View startButton;
    private ViewGroup adContainer;

    /**
     * Attached to the rotation animator in startRotation, so the countdown advances once per
     * animation frame.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = (animation) -> updateCountdown(
            (ValueAnimator) animation);

    private void cleanInBackground() {
        AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // The application context is used so the background work does not hold a reference
                // to this activity.
                Context context = BaseApplication.getInstance().getApplicationContext();
                AppUtils2.killBackgroundApps(context);
                // The value handed to onPostExecute is the totalSize fixed in onCreate.
                return totalSize;
            }

            @Override
            protected void onPostExecute(Long result) {
                // Runs on the main thread once killing finishes; it records the boost time and
                // marks DONE independently of the animation.
                MemoryManager.setFakeEnabled(true);
                AppPreferences.getInstance().setLastBoostTime();
                state = State.DONE;
            }
        }, new Void[0]);
    }

    private void updateCountdown(ValueAnimator animation) {
        long past = animation.getCurrentPlayTime();
        // 5000 matches the rotation duration in startRotation; if the two differ, the number
        // reaches zero before or after the spinner stops.
        long duration = 5000;
        long target = totalSize;
        // The remaining fraction is linear in play time even though the rotation is eased. For
        // example, 2500 ms into a 200 MB total gives 0.5, so 100 MB is shown. The clamp keeps the
        // value at zero if play time overshoots 5000 ms.
        float remainPercent = 1.0f - 1.0f * past / duration;
        remainPercent = Math.max(remainPercent, 0);
        sizeText.setText(FormatHelper.formatSizeValue(target * remainPercent));
        unitText.setText(FormatHelper.getSizeUnit(target * remainPercent));
    }

    private void onButtonClick(View v) {
        switch (state) {
            case INIT:
                // The state moves to DONE and the button is disabled before any work starts, so a
                // second tap during the boost cannot start another run; boostEndListener
                // re-enables the button.
                state = State.DONE;
                startButton.setEnabled(false);
                cleanInBackground();
                startRotation();
                break;
            case DONE:
                onBackPressed();
                break;
        }

    }

    private void showTaskList() {
        List<MarvelModel> models = new ArrayList<>();
        Set<String> whiteList = AppPreferences.getInstance().getStringSet(
                "KEY_CLEAN_WHITELIST");
        for (InstalledAppCache.AppInfo task : InstalledAppCache.getInstance().getApps()) {
            MarvelModel.AppItem item = new MarvelModel.AppItem();
            item.icon = task.icon;
            item.label = task.label;
            // Whitelisted apps are flagged rather than filtered out, so they still appear in the
            // list.
            item.enabled = whiteList.contains(task.packageName);
            MarvelModel model = new MarvelModel(MarvelModel.ModelType.RUNNING_TASKS_AFTER_N);
            model.data = item;
            models.add(model);
        }
        // An empty app cache shows a single RAM_BOOST_NO_NEED model in place of the list.
        if (!models.isEmpty()) {
            adapter.addModels(models);
        } else {
            adapter.addModel(new MarvelModel(
                    MarvelModel.ModelType.RAM_BOOST_NO_NEED));
        }
    }

    private void showProcessList() {
        List<MarvelModel> insertSort = new ArrayList<>();
        List<MarvelModel.AppItem> apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> procs = AppUtils2.getCleanableProcesses(this);
        for (ActivityManager.RunningAppProcessInfo process : procs) {
            try {
                // stripProcessSuffix reduces the process name to its package, so several processes
                // of one app share the same key.
                String packageName = AppUtils2.stripProcessSuffix(process.processName);
                ApplicationInfo info = pm.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                // processes of the same package are merged into one item
                boolean found = false;
                for (MarvelModel.AppItem app : apps) {
                    if (app.packageName.equals(packageName)) {
                        app.size += AppUtils2.getProcessMemory(this, process);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    MarvelModel.AppItem ai = new MarvelModel.AppItem();
                    ai.icon = info.loadIcon(pm);
                    ai.label = (String) info.loadLabel(pm);
                    ai.size = AppUtils2.getProcessMemory(this, process);
                    ai.packageName = packageName;
                    apps.add(ai);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // keep the list ordered by memory, largest first
        for (MarvelModel.AppItem appItem : apps) {
            MarvelModel model = new MarvelModel(MarvelModel.ModelType.RUNNING_TASKS);
            model.data = appItem;
            boolean inserted = false;
            for (int i = 0; i < insertSort.size(); i++) {
                MarvelModel found = insertSort.get(i);
                MarvelModel.AppItem fa = (MarvelModel.AppItem) found.data;
                // Strict greater-than places equal sizes after existing ones, keeping first-seen
                // order: sizes 50, 80, 50 build [50], then [80, 50], then [80, 50, 50].
                if (appItem.size > fa.size) {
                    insertSort.add(i, model);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                insertSort.add(model);
            }
        }
        if (!insertSort.isEmpty()) {
            adapter.addModels(insertSort);
        } else {
            adapter.addModel(new MarvelModel(MarvelModel.ModelType.RAM_BOOST_NO_NEED));
        }
    }

    private void startRotation() {
        View loading = findViewById(ViewIds.boost_loading);
        // Ten full turns over 5000 ms. boostEndListener reacts to start and end, and
        // updateListener drives the countdown on each frame.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(loading, "rotation", 0, 3600);
        rotation.setDuration(5000);
        rotation.addListener(boostEndListener);
        rotation.addUpdateListener(updateListener);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotation.start();
    }

    /**
     * true scales the icon frame from 1 to 1.5, and false scales it from 1.5 back to 1, each over
     * 500 ms with deceleration.
     */
    private void animateIcon(boolean started) {
        View iconview = findViewById(ViewIds.boost_icon_frame);
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(iconview, "scaleX", (started) ? 1 : 1.5f,
                (started) ? 1.5f : 1);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(iconview, "scaleY", (started) ? 1 : 1.5f,
                (started) ? 1.5f : 1);
        AnimatorSet as = new AnimatorSet();
        as.setDuration(500);
        as.setInterpolator(new DecelerateInterpolator());
        as.play(scaleXAnimation).with(scaleYAnimation);
        as.start();
    }

    Animator.AnimatorListener boostEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animateIcon(false);
            findViewById(ViewIds.boost_loading).setVisibility(View.INVISIBLE);
            ThemeIcon icon = (ThemeIcon) findViewById(ViewIds.boost_icon);
            icon.setImageResId(DrawableIds.ic_boost_done);
            // The done string replaces the number, and the unit view is removed from the layout.
            sizeText.setText(StringIds.boost_done);
            unitText.setVisibility(View.GONE);
            List<MarvelModel> models = new ArrayList<>();
            // setModels replaces the process or task list with this single header, which holds the
            // total size.
            MarvelModel header = new MarvelModel(MarvelModel.ModelType.RAM_BOOST_DONE);
            header.data = totalSize;
            if (adContainer != null) {
                View adLayout = adContainer.findViewById(ViewIds.ad_layout);
                // The ad is attached only if its inner ad_layout exists and is visible, so an ad
                // that has not appeared is left out.
                if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
                    header.payload = adContainer;
                }
            }
            models.add(header);
            adapter.setModels(models);
            // Re-enabling the button here lets it, now in DONE, act as a back action.
            startButton.setEnabled(true);
            WidgetUpdater.refreshWidgets(getApplication());
            // Widgets are refreshed, and a BOOST_COMPLETE event carries the total size as a Long
            // on the default EventBus.
            EventBus.getDefault()
                    .post(new EventMessage(EventBusHelper.Type.BOOST_COMPLETE, Long.valueOf(totalSize)));
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animateIcon(true);
            findViewById(ViewIds.boost_loading).setVisibility(View.VISIBLE);
        }
    };

    @Override
    public int getStatusBarColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }
}
