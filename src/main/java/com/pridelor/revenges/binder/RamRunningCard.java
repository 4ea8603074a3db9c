/*
 * Shows one of three panels on a card, depending on usage access and running apps, and sets the
 * card's click action to match. Without usage access the card leads to the permission screen. With
 * running packages it shows up to three icons and labels and opens the running-apps screen. With
 * none, clicks do nothing. refreshState draws the card on bind and again on each boost-complete or
 * permission-request event, so bindModel registers on the event bus and detach unregisters.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import core.ui.res.Ids;

import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.activity.RamRunningActivity;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RamRunningCard extends MarvelItemPresenter {

    /**
     * Takes a View only so it can serve as a click listener by method reference.
     */
    private void openUsageSettings(View v) {
        Intent intent = new Intent(viewFinder.getContext(), PermissionActivity.class);
        intent.putExtra("permission_name", "android.settings.USAGE_ACCESS_SETTINGS");
        viewFinder.getContext().startActivity(intent);
    }

    private void refreshState() {
        if (AppUtils2.shouldRequestUsageAccess(viewFinder.getContext())) {
            //Usage access is missing: a click opens the permission screen.
            view.setOnClickListener(this::openUsageSettings);
            viewFinder.find(Ids.usage_access_panel).setVisibility(View.VISIBLE);
            viewFinder.find(Ids.running_apps_panel).setVisibility(View.INVISIBLE);
            viewFinder.find(Ids.no_apps_panel).setVisibility(View.INVISIBLE);
            return;
        }
        final List<String> packages = AppUtils2.getRunningAppPackages(viewFinder.getContext());
        if (!packages.isEmpty()) {
            view.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), RamRunningActivity.class)));

            viewFinder.select(Ids.running_apps_panel);
            viewFinder.setVisibility(View.VISIBLE);
            viewFinder.select(Ids.no_apps_panel);
            viewFinder.setVisibility(View.INVISIBLE);
            viewFinder.find(Ids.usage_access_panel).setVisibility(View.INVISIBLE);

            // The two arrays run in parallel: index i pairs icons[i] with labels[i], three slots
            // in all.
            final int[] icons = new int[]{Ids.app_icon_1,
                    Ids.app_icon_2, Ids.app_icon_3};
            final int[] labels = new int[]{Ids.app_label_1,
                    Ids.app_label_2, Ids.app_label_3};
            // Every slot is hidden first so that slots filled by an earlier refresh with more
            // packages do not stay visible.
            for (int id : icons) {
                viewFinder.select(id);
                viewFinder.setVisibility(View.INVISIBLE);
            }
            for (int id : labels) {
                viewFinder.select(id);
                viewFinder.setVisibility(View.INVISIBLE);
            }
            final PackageManager pm = view.getContext().getPackageManager();
            // Fills slot i from package i and stops at three. A package whose info can't be loaded
            // throws, is skipped, and leaves its own slot hidden. Later packages still use their
            // own index, so with two packages and the first missing, slot 1 stays blank and slot 2
            // shows the second.
            for (int i = 0; i < packages.size() && i < 3; ++i) {
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packages.get(i),
                            PackageManager.GET_META_DATA);
                    viewFinder.select(icons[i]);
                    viewFinder.setImageDrawable(info.loadIcon(pm));
                    viewFinder.select(icons[i]);
                    viewFinder.setVisibility(View.VISIBLE);
                    viewFinder.select(labels[i]);
                    viewFinder.setText(info.loadLabel(pm));
                    viewFinder.select(labels[i]);
                    viewFinder.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        } else {
            view.setOnClickListener(v -> {
                //Clicks do nothing here.
            });
            viewFinder.select(Ids.no_apps_panel);
            viewFinder.setVisibility(View.VISIBLE);
            viewFinder.select(Ids.running_apps_panel);
            viewFinder.setVisibility(View.INVISIBLE);
            viewFinder.find(Ids.usage_access_panel).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        // Draws the current state before registering, so the first draw never waits for an event.
        refreshState();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventMessage message) {
        EventBusHelper.Type type = message.type;
        if (type == EventBusHelper.Type.BOOST_COMPLETE || type == EventBusHelper.Type.PERMISSION_REQUEST) {
            refreshState();
        }
    }

}
