/*
 * Junk cleaner screen: the size of the selected junk on top, the scan status row, then one
 * expandable group per junk category (APK files, app caches) whose items can be selected. The
 * button cleans the selected items once the scan is done, and closes the screen after a clean. A
 * finished clean stores its time and size in AppPreferences. Opening the screen before any scan
 * starts one, and the groups are bound again when it finishes so they list what it found.
 */
package com.pridelor.revenges.activity;

import android.os.Bundle;
import android.view.View;

import com.core.cpu.device.R;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RomCleanActivity extends BaseThemeActivity {
    protected ModelAdapter adapter;
    private ThemeTextView sizeText;
    private ThemeTextView unitText;

    /**
     * CleanManager holds its listeners weakly, so this field keeps it alive while the screen is.
     */
    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onTypeProgress(int progress, long totalSize) {
            showSize(getCleanManager().getSelectedSize());
        }

        @Override
        public void onScanFinished(long size) {
            // A group reads its items only when it is bound, so the groups bind again with the
            // scan's results.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCleaned(long size) {
            AppPreferences.getInstance().setLastCleanTime();
            AppPreferences.getInstance().setLastCleanSize(size);
            showSize(size);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_boost);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(R.id.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(getString(R.string.tab_mem_cleaner)));

        adapter = new ModelAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        List<MarvelModel> models = new ArrayList<>();
        models.add(new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_ACTION));
        MarvelModel apkGroup = new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_GROUP);
        apkGroup.payload = 6;
        models.add(apkGroup);
        MarvelModel cacheGroup = new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_GROUP);
        cacheGroup.payload = 2;
        models.add(cacheGroup);
        adapter.setModels(models);

        sizeText = (ThemeTextView) findViewById(R.id.size_text);
        unitText = (ThemeTextView) findViewById(R.id.unit_text);
        findViewById(R.id.boost_button).setOnClickListener(this::onButtonClick);

        CleanManager cleanManager = getCleanManager();
        cleanManager.addListener(cleanListener);
        EventBus.getDefault().register(this);
        if (cleanManager.getState() == CleanManager.State.INIT) {
            cleanManager.startScan();
        }
        showSize(cleanManager.getState() == CleanManager.State.CLEANED
                ? cleanManager.getCleanedBytes() : cleanManager.getSelectedSize());
    }

    private CleanManager getCleanManager() {
        return BaseApplication.getInstance().getCleanManager();
    }

    private void showSize(long size) {
        sizeText.setText(FormatHelper.formatSizeValue(size));
        unitText.setText(FormatHelper.getSizeUnit(size));
    }

    private void onButtonClick(View v) {
        CleanManager cleanManager = getCleanManager();
        if (cleanManager.getState() == CleanManager.State.SCANNED) {
            cleanManager.startClean();
        } else if (cleanManager.getState() == CleanManager.State.CLEANED) {
            finish();
        }
    }

    /**
     * A selection change in a group shows the new selected size.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.type == EventBusHelper.Type.CLEAN_ITEM_CHECK) {
            showSize(getCleanManager().getSelectedSize());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getCleanManager().removeListener(cleanListener);
    }
}
