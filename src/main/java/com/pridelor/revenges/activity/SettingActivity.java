/*
 * Settings screen opened from the home toolbar: a language row, a night-mode row, then the setting
 * cards no home page shows (whitelist entry, tools, more apps and upgrade, about). Started with the
 * boolean extra "about" set, it is the about screen and shows only the about card. The language
 * and night-mode rows have no ModelType of their own, so this screen's adapter gives them view
 * types past the ModelType ordinals and binds LanguagePage and RippleSwitchItem to them.
 */
package com.pridelor.revenges.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.cpu.device.R;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.move.theme.CustomThemeTabToolbar;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.binder.LanguagePage;
import com.pridelor.revenges.binder.RippleSwitchItem;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SettingActivity extends BaseThemeActivity {

    private static final int TYPE_LANGUAGE = 1000;
    private static final int TYPE_NIGHT_MODE = 1001;

    protected ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_running);

        boolean about = getIntent().getBooleanExtra("about", false);

        CustomThemeTabToolbar toolbar = (CustomThemeTabToolbar) findViewById(R.id.toolbar);
        toolbar.bindTabs(null, new CustomThemeTabToolbar.SimpleTabProvider(
                getString(about ? R.string.about_title : R.string.home_setting)));

        adapter = new SettingAdapter();
        RecyclerView recyclerView = (WalkrRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        List<MarvelModel> models = new ArrayList<>();
        if (!about) {
            models.add(new MarvelModel(MarvelModel.ModelType.NONE, TYPE_LANGUAGE));
            models.add(new MarvelModel(MarvelModel.ModelType.NONE, TYPE_NIGHT_MODE));
            models.add(new MarvelModel(MarvelModel.ModelType.SETTING_BOOST));
            models.add(new MarvelModel(MarvelModel.ModelType.SETTING_GAME_ADVANCED));
            models.add(new MarvelModel(MarvelModel.ModelType.SETTING_APPS));
        }
        models.add(new MarvelModel(MarvelModel.ModelType.SETTING_ABOUT_US));
        adapter.setModels(models);
    }

    private static class SettingAdapter extends ModelAdapter {

        @Override
        public int getItemViewType(int position) {
            MarvelModel model = getItem(position);
            if (model.type == MarvelModel.ModelType.NONE && model.data instanceof Integer) {
                return (Integer) model.data;
            }
            return super.getItemViewType(position);
        }

        @Override
        protected PresenterHost createPresenterHost(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LANGUAGE) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false);
                PresenterHost host = new PresenterHost(row);
                host.addDefaultPresenter(new LanguagePage());
                return host;
            } else if (viewType == TYPE_NIGHT_MODE) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.snippet_card, parent, false);
                PresenterHost host = new PresenterHost(row);
                host.addDefaultPresenter(new RippleSwitchItem());
                return host;
            }
            return super.createPresenterHost(parent, viewType);
        }
    }
}
