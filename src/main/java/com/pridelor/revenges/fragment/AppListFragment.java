/*
 * Lists installed apps from InstalledAppCache, then orders them by usage time. buildModels creates
 * one APP_INO_ITEM model per app with usage zero and keeps the same model objects in apps.
 * AppUsageLoader then reports usage per package name to loadCallback, which updates those shared
 * models in place, sorts apps and hands the adapter a fresh copy. A package-removed broadcast
 * drops the matching entry from what the adapter shows.
 */
package com.pridelor.revenges.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pridelor.move.presenter.MixedLayoutManager;
import com.pridelor.revenges.helper.AppUsageLoader;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lib.common.res.Dimens;

public class AppListFragment extends CardListFragment {

    private List<MarvelModel> apps = new ArrayList<MarvelModel>();
    private AppUsageLoader appLoader = new AppUsageLoader();
    /**
     * Packages absent from the usage map keep the zero set in buildModels; nothing is changed when
     * getActivity() is null.
     */
    private AppUsageLoader.UsageCallback loadCallback = new AppUsageLoader.UsageCallback() {
        @Override
        public void onUsageLoaded(Map<String, Long> usages) {
            if (getActivity() == null)
                return;

            for (MarvelModel m : apps) {
                MarvelModel.AppItem item = (MarvelModel.AppItem) m.data;
                Long usage = usages.get(item.packageName);
                if (usage != null) {
                    item.usageTime = usage;
                }
            }

            Collections.sort(apps, appComparator);
            // The adapter gets its own list, so later sorting or clearing of apps does not alter
            // what it holds.
            List<MarvelModel> models = new ArrayList<>();
            models.addAll(apps);
            adapter.setItems(models);
        }
    };

    // Orders apps by usage time, highest first
    private Comparator<MarvelModel> appComparator = new Comparator<MarvelModel>() {
        @Override
        public int compare(MarvelModel o1, MarvelModel o2) {
            MarvelModel.AppItem m1 = (MarvelModel.AppItem) o1.data;
            MarvelModel.AppItem m2 = (MarvelModel.AppItem) o2.data;
            // Only the sign of the long difference is returned, since casting it to int could flip
            // or lose it; for usages 5000 and 2000, sub is -3000, giving -1, so the 5000 app sorts
            // first.
            long sub = m2.usageTime - m1.usageTime;
            if (sub > 0) {
                return 1;
            } else if (sub < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    // Drops an uninstalled app from the list
    private BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // The intent data is a package URI, so the scheme-specific part is the bare package
            // name.
            String packageName = data.getSchemeSpecificPart();
            List<MarvelModel> models = new ArrayList<>(adapter.getItems());
            for (MarvelModel m : models) {
                if (m.type == MarvelModel.ModelType.APP_INO_ITEM) {
                    MarvelModel.AppItem item = (MarvelModel.AppItem) m.data;
                    if (item.packageName.equals(packageName)) {
                        // Removing from the list being iterated is only allowed because the loop
                        // breaks right after; only the first matching entry is removed.
                        models.remove(m);
                        adapter.setItems(models);
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // An IntentFilter with no data scheme matches only intents without data, and package
        // broadcasts carry a package URI, so this line is required for the receiver to fire.
        filter.addDataScheme("package");
        context.registerReceiver(packageRemovedReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        appLoader.release();
        getContext().unregisterReceiver(packageRemovedReceiver);
    }

    @Override
    protected void buildModels(List<MarvelModel> models, Context context) {
        List<String> pkgNames = new ArrayList<>();
        // The list being built is the one onModelsLoaded shows, so a usage result that arrives
        // before it is shown sorts it too.
        apps = models;

        List<InstalledAppCache.AppInfo> appsCache = InstalledAppCache.getInstance()
                .getApps();

        try {
            for (InstalledAppCache.AppInfo appInfo : appsCache) {
                MarvelModel.AppItem item = new MarvelModel.AppItem();
                item.icon = appInfo.icon;
                item.label = appInfo.label;
                item.packageName = appInfo.packageName;
                item.usageTime = 0;
                MarvelModel model = new MarvelModel(MarvelModel.ModelType.APP_INO_ITEM);
                model.data = item;
                models.add(model);
                pkgNames.add(appInfo.packageName);
            }
        } catch (Throwable e) {
        }

        // pkgNames holds exactly the packages of the models just built; with an empty cache the
        // load is requested for an empty list.
        appLoader.load(pkgNames, loadCallback);
    }

    @Override
    protected void onBeforeLoad() {
        List<MarvelModel> models = new ArrayList<>();
        // A single COMMON_LOADING model replaces whatever the adapter showed until the real models
        // arrive.
        models.add(new MarvelModel(MarvelModel.ModelType.COMMON_LOADING));
        adapter.setItems(models);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new MixedLayoutManager(getContext(), 3,
                adapter));
        int sideMarginH = view.getContext().getResources().getDimensionPixelOffset(Dimens.listSidePadding);
        // Left and right padding only; top and bottom stay zero.
        recyclerView.setPadding(sideMarginH, 0, sideMarginH, 0);
    }
}
