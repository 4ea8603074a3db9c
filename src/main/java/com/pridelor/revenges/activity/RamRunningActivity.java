/*
 * Lists the packages of running apps in a recycler view framed by 8 dp divider models at the top
 * and bottom. The layout manager is a MixedLayoutManager built with 3 and the adapter. The list is
 * filled asynchronously: package names are fetched off the main thread, and each becomes a
 * RAM_BOOST_RUNNING_ITEM model.
 */
package com.pridelor.revenges.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.MixedLayoutManager;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public class RamRunningActivity extends BaseThemeActivity{
    protected ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ram_running);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(ViewIds.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getResources().getString(StringIds.ram_running_title)));

        adapter = new ModelAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new MixedLayoutManager(this, 3, adapter));
        recyclerView.setAdapter(adapter);

        MarvelModel div1 = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
        div1.data = DisplayUtil.dpToPx(8.0f, this);
        adapter.addHeader(div1);

        MarvelModel div2 = new MarvelModel(MarvelModel.ModelType.COMMON_DIVIDER);
        div2.data = DisplayUtil.dpToPx(8.0f, this);
        adapter.addFooter(div2);

        loadRunningApps();
    }

    private void loadRunningApps() {
        // Only package names are gathered in the background. The models are built in onPostExecute
        // on the main thread, where the adapter may be changed.
        AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                return AppUtils2.getRunningAppPackages(getApplicationContext());
            }

            @Override
            protected void onPostExecute(List<String> result) {
                List<MarvelModel> models = new ArrayList<>();
                for (String packageName : result) {
                    MarvelModel model = new MarvelModel(MarvelModel.ModelType.RAM_BOOST_RUNNING_ITEM);
                    model.data = packageName;
                    models.add(model);
                }
                // setModels swaps in the whole item list in one step, one model per package in the
                // order the utility returned them.
                adapter.setModels(models);
            }
        }, new Void[0]);
    }
}
