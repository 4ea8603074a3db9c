/*
 * Whitelist screen: one RAM_WHITELIST_ITEM row per installed app, its switch on when the package
 * is in the KEY_CLEAN_WHITELIST set; WhitelistBinder stores each change. The apps are read off the
 * main thread.
 */
package com.pridelor.revenges.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.core.cpu.device.R;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WhistListActivity extends BaseThemeActivity {
    protected ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_running);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(R.id.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getString(R.string.whist_list_title)));

        // The adapter is attached while still empty, so the list shows no rows until the
        // background load ends.
        adapter = new ModelAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Reading every installed app can be slow, so doInBackground builds the models away from
        // the main thread and onPostExecute hands them over.
        AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, List<MarvelModel>>() {
            @Override
            protected List<MarvelModel> doInBackground(Void... params) {
                // The whitelist is read once for the whole load, and each app only tests
                // membership against it.
                Set<String> whitelist = AppPreferences.getInstance().getStringSet("KEY_CLEAN_WHITELIST");
                List<MarvelModel> models = new ArrayList<>();
                for (InstalledAppCache.AppInfo app : InstalledAppCache.getInstance().getApps()) {
                    MarvelModel.AppItem item = new MarvelModel.AppItem();
                    item.icon = app.icon;
                    item.label = app.label;
                    item.packageName = app.packageName;
                    // The switch starts on exactly when the package name is in the stored set,
                    // matched as a whole string.
                    item.checked = whitelist.contains(app.packageName);
                    // The AppItem becomes the row's data, which the RAM_WHITELIST_ITEM row reads.
                    models.add(new MarvelModel(MarvelModel.ModelType.RAM_WHITELIST_ITEM, item));
                }
                return models;
            }

            @Override
            protected void onPostExecute(List<MarvelModel> models) {
                // onPostExecute runs on the main thread, where setModels may notify the
                // RecyclerView; it replaces the items wholesale, and any headers and footers stay.
                adapter.setModels(models);
            }
        }, new Void[0]);
    }
}
