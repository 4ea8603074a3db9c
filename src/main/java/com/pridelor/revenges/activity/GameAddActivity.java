/*
 * Bottom dialog listing installed apps so the user can mark games. bindViews shows a header and a
 * loading row at once, then loadTask builds the real list in the background. Apps already among
 * the stored game boosts start selected, and onPostExecute replaces the placeholder list on the
 * main thread.
 */
package com.pridelor.revenges.activity;

import android.os.AsyncTask;
import android.view.View;

import core.lib.res.Layouts;
import core.lib.res.Ids;

import com.pridelor.move.theme.ThemeManager;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.helper.StatsDatabaseHelper;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 用来设置游戏列表的Activity
 */
public class GameAddActivity extends BaseBottomActivity {
    protected WalkrRecyclerView recyclerView;
    protected ModelAdapter adapter;

    @Override
    protected boolean isCloseOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.dialog_game_add;
    }

    @Override
    protected int getSheetColor() {
        return ThemeManager.getInstance().getBackgroundColor();
    }

    @Override
    protected void bindViews() {
        adapter = new ModelAdapter();

        View panel = contentView;

        recyclerView = (WalkrRecyclerView) panel.findViewById(Ids.game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //载入
        List<MarvelModel> items = new ArrayList<>();

        //头部
        MarvelModel headerModel = new MarvelModel(MarvelModel.ModelType.COMMON_SWIPE_HEADER);
        items.add(headerModel);

        MarvelModel loadingModel = new MarvelModel(MarvelModel.ModelType.COMMON_LOADING);
        items.add(loadingModel);

        // The header and loading row stay until loadTask finishes. The task rebuilds its own
        // header because setModels replaces the whole list.
        adapter.setModels(items);

        //异步加载
        AppUtils2.executeAsyncTask(loadTask, new Void[0]);

    }

    /**
     * Held in a field, so it can run only once per activity; an AsyncTask instance throws if it is
     * executed a second time.
     */
    AsyncTask<Void, Void, List<MarvelModel>> loadTask = new AsyncTask<Void, Void, List<MarvelModel>>() {
        @Override
        protected List<MarvelModel> doInBackground(Void... params) {
            List<MarvelModel> models = new ArrayList<>();

            //头部
            MarvelModel headerModel = new MarvelModel(MarvelModel.ModelType.COMMON_SWIPE_HEADER);
            models.add(headerModel);

            List<String> boosts = new ArrayList<>();
            try {
                // Up to 1000 boost entries are read through the bound service. Any exception
                // leaves boosts empty, so no app starts selected.
                List<StatsDatabaseHelper.GameBoostEntry> list = BaseApplication.getInstance().getMarvelService().getDatabaseHelper().getGameBoosts(1000);
                for (StatsDatabaseHelper.GameBoostEntry entry : list) {
                    boosts.add(entry.packageName);
                }
            }catch (Exception e){
                //忽略
            }

            //读取列表
            for (InstalledAppCache.AppInfo app : InstalledAppCache.getInstance().getApps()) {
                // Every cached installed app becomes one GAME_LIST_ITEM row, in cache order, after
                // the header.
                MarvelModel.AppItem item = new MarvelModel.AppItem();
                item.icon = app.icon;
                item.label = app.label;
                item.packageName = app.packageName;

                // contains is a linear scan over boosts, done once per app; duplicate package
                // names in boosts change nothing.
                item.boosted = boosts.contains(item.packageName);

                MarvelModel model = new MarvelModel(MarvelModel.ModelType.GAME_LIST_ITEM);
                model.data = item;
                models.add(model);
            }

            return models;
        }

        @Override
        protected void onPostExecute(List<MarvelModel> models) {
            adapter.setModels(models);
        }
    };
}
