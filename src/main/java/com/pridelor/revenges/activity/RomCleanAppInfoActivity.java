/*
 * Lists the junk items of one category, given by the int extra "garbage_type", as
 * ROM_CLEAN_APP_INFO rows ordered by size, largest first.
 */
package com.pridelor.revenges.activity;

import android.os.Bundle;

import com.core.cpu.device.R;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RomCleanAppInfoActivity extends BaseThemeActivity {
    protected ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_running);

        // A missing extra gives 2. The title checks only for 6, so any other value, 2 included,
        // shows the type-2 title.
        int garbageType = getIntent().getIntExtra("garbage_type", 2);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(R.id.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(
                getString(garbageType == 6 ? R.string.garbage_type6_title : R.string.garbage_type2_title)));

        adapter = new ModelAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        List<CleanManager.CleanItem> items = new ArrayList<>();
        // When the manager returns null for this type, the check leaves the list empty and the
        // screen shows no rows.
        Map<String, CleanManager.CleanItem> category = BaseApplication.getInstance().getCleanManager().getItemsByType(garbageType);
        if (category != null) {
            items.addAll(category.values());
        }
        // Comparing b to a sorts largest first, and Long.compare avoids the overflow that
        // subtracting sizes into an int could give; sizes 10, 300 and 50 come out as 300, 50, 10.
        Collections.sort(items, (a, b) -> Long.compare(b.size, a.size));

        List<MarvelModel> models = new ArrayList<>();
        for (CleanManager.CleanItem item : items) {
            // Each row carries its CleanItem as the model's data, in the sorted order.
            models.add(new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_APP_INFO, item));
        }
        // setModels replaces the adapter's items with this list and refreshes every row.
        adapter.setModels(models);
    }
}
