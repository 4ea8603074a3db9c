/*
 * Shows the battery saver screen: a bottom bar driven by a PresenterHost, and a list of saver mode
 * cards with an optional ad card on top. Unlike its siblings, it fills the adapter directly from
 * onViewCreated. It leaves buildModels and onModelsLoaded empty, so the base class's background
 * load neither builds nor replaces anything. Whether an ad card appears, and with which data,
 * depends on the running app's package name.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.core.res.DrawableIds;
import base.core.res.LayoutIds;
import base.core.res.StringIds;
import base.core.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.binder.FloatButtonFragment;
import com.pridelor.revenges.binder.PermissionToggleFragment;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;

public class SaverCardListFragment extends CardListFragment {
    private void addAdModel(List<MarvelModel> list) {
        MarvelModel adModel = new MarvelModel(MarvelModel.ModelType.COMMON_MINI_AD);
        String packageName = BaseApplication.getInstance().getPackageName();
        // 65535 is the no-match value; any package name outside the five cases keeps it, so no ad
        // card is added.
        char c = 65535;
        // The hashCode switch only narrows the choice; the equals check in each case confirms the
        // match, so a colliding hash still leaves c at 65535.
        switch (packageName.hashCode()) {
            case -1206434525:
                if (packageName.equals("com.pridelor.captain")) {
                    c = 0;
                    break;
                }
                break;
            case -679100409:
                if (packageName.equals("com.pridelor.game.booster.lite")) {
                    c = 1;
                    break;
                }
                break;
            case -668821075:
                if (packageName.equals("com.pridelor.hulk")) {
                    c = 2;
                    break;
                }
                break;
            case 751501848:
                if (packageName.equals("com.pridelor.stark")) {
                    c = 3;
                    break;
                }
                break;
            case 1897977353:
                if (packageName.equals("com.pridelor.vision")) {
                    c = 4;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                adModel.data = "YOUR_ADMOB_AD_UNIT_ID_1";
                // Inserting at index 0 puts the ad card above the summary and mode cards.
                list.add(0, adModel);
                break;
            case 1:
                adModel.data = "YOUR_ADMOB_AD_UNIT_ID_2";
                list.add(0, adModel);
                break;
            case 2:
                adModel.data = "YOUR_ADMOB_AD_UNIT_ID_3";
                list.add(0, adModel);
                break;
            case 3:
                adModel.data = "YOUR_ADMOB_AD_UNIT_ID_4";
                list.add(0, adModel);
                break;
            case 4:
                adModel.data = "YOUR_ADMOB_AD_UNIT_ID_5";
                list.add(0, adModel);
                break;
        }
        // Runs for every package, so the saver cards reach the adapter even when no ad card was
        // added.
        this.adapter.setModels(list);
    }

    private void addBatterySaverModels(List<MarvelModel> list) {
        MarvelModel summary = new MarvelModel(MarvelModel.ModelType.BAT_SAVE_SUMMARY);
        MarvelModel classic = new MarvelModel(MarvelModel.ModelType.BAT_SAVE_CLASSIC);
        classic.data = StringIds.saver_classic_title;
        classic.payload = StringIds.saver_classic_desc;
        classic.extra = DrawableIds.ic_saver_classic;
        // Each mode card writes into its batteryInfo, so this relies on the MarvelModel
        // constructor having created one.
        classic.batteryInfo.mode = "SAVER_MODE_CLASSIC";
        MarvelModel longLife = new MarvelModel(MarvelModel.ModelType.BAT_SAVE_LONG_LIFE);
        longLife.data = StringIds.saver_long_life_title;
        longLife.payload = StringIds.saver_long_life_desc;
        longLife.extra = DrawableIds.ic_saver_long_life;
        longLife.batteryInfo.mode = "SAVER_MODE_LONG_LIFE";
        MarvelModel sleep = new MarvelModel(MarvelModel.ModelType.BAT_SAVE_SLEEP);
        sleep.data = StringIds.saver_sleep_title;
        sleep.payload = StringIds.saver_sleep_desc;
        sleep.extra = DrawableIds.ic_saver_sleep;
        sleep.batteryInfo.mode = "SAVER_MODE_SLEEP";
        MarvelModel custom = new MarvelModel(MarvelModel.ModelType.BAT_SAVE_CUSTOM);
        custom.data = StringIds.saver_custom_title;
        custom.payload = StringIds.saver_custom_desc;
        custom.extra = DrawableIds.ic_saver_custom;
        custom.batteryInfo.mode = "SAVER_MODE_CUSTOM";
        // The final order is summary, long life, classic, sleep, custom, which differs from the
        // order in which the cards are built.
        list.add(summary);
        list.add(longLife);
        list.add(classic);
        list.add(sleep);
        list.add(custom);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses fragment_saver instead of the base fragment_card_list;
        // CardListFragment.onViewCreated, reached through super, still looks up recycler_view in
        // this view.
        return DisplayUtil.inflate(viewGroup, LayoutIds.fragment_saver);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View bottomBar = view.findViewById(ViewIds.saver_bottom_bar);
        // When a bottom divider is set, the bar is raised by the same height; the cast requires
        // the bar's parent to be a RelativeLayout.
        if (this.bottomDividerHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            layoutParams.bottomMargin = this.bottomDividerHeight;
            bottomBar.setLayoutParams(layoutParams);
        }
        PresenterHost presenterHost = new PresenterHost(bottomBar);
        presenterHost.addDefaultPresenter(new PermissionToggleFragment());
        presenterHost.addDefaultPresenter(new FloatButtonFragment());
        // The NONE model carries this fragment as its second argument, for the two presenters just
        // added.
        presenterHost.dispatchData(new MarvelModel(MarvelModel.ModelType.NONE, this));
        ArrayList<MarvelModel> models = new ArrayList<>();
        addBatterySaverModels(models);
        // Must follow addBatterySaverModels, because addAdModel hands the finished list to the
        // adapter.
        addAdModel(models);
    }

    @Override
    protected void buildModels(List<MarvelModel> list, Context context) {
    }

    @Override
    protected void onModelsLoaded(List<MarvelModel> list) {
    }
}
