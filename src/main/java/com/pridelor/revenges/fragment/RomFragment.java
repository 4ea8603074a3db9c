/*
 * Builds the storage screen as a card list: an optional usage-access permission card, a storage
 * summary from MemoryManager's data totals, a clean action and five clean items. A
 * MixedLayoutManager treats the clean action and items differently from the other cards, and a
 * bottom container gets two presenters fed with a model carrying this fragment.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridelor.move.presenter.MixedLayoutManager;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.binder.FloatButtonFragment;
import com.pridelor.revenges.binder.RomCleanBinder;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import java.util.List;

import lib.common.res.Ids;
import lib.common.res.Layouts;
import lib.common.res.Strings;
import lib.common.ui.view.ViewUtils;

public class RomFragment extends CardListFragment {

    /**
     * Appends five ROM_CLEAN_ITEM models, each added before its fields are set; tracing the
     * switch, data always ends up equal to the index 0 to 4 (case 2 uses title, which is 2), and
     * the payloads are 2, 6, 1, 3 and 5 in that order.
     */
    private void addCleanItems(List<MarvelModel> models) {
        MarvelModel model;
        Integer title = 2;
        Integer image = 6;
        for (int i = 0; i < 5; i++) {
            model = new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_ITEM);
            models.add(model);
            switch (i) {
                case 0:
                    model.data = i;
                    model.payload = title;
                    break;
                case 1:
                    model.data = i;
                    model.payload = image;
                    break;
                case 2:
                    model.data = title;
                    model.payload = 1;
                    break;
                case 3:
                    model.data = i;
                    model.payload = i;
                    break;
                default:
                    model.data = i;
                    model.payload = 5;
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate(container, Layouts.fragmentCardList);
    }

    @Override
    protected void buildModels(List<MarvelModel> models, Context context) {
        MarvelModel summaryModel = new MarvelModel(MarvelModel.ModelType.ROM_SUMMARY);
        summaryModel.memoryInfo.total = MemoryManager.getDataTotal();
        summaryModel.memoryInfo.available = MemoryManager.getDataAvailable();
        // The permission card is built only when the check returns true and carries the prompt
        // text plus the settings action that its payload names.
        if (AppUtils2.shouldRequestUsageAccessQ(context)) {
            MarvelModel permissionModel = new MarvelModel(MarvelModel.ModelType.COMMON_PERMISSION);
            permissionModel.data = context.getResources().getString(Strings.usageAccessPermission);
            permissionModel.payload = Settings.ACTION_USAGE_ACCESS_SETTINGS;
            models.add(permissionModel);
        }
        // The summary is created first but added after the permission card, so the permission
        // card, when present, is at position 0 and the list holds eight models instead of seven.
        models.add(summaryModel);
        models.add(new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_ACTION));
        addCleanItems(models);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new MixedLayoutManager(getContext(), 2, adapter) {
            @Override
            protected boolean isSpecialPosition(int position) {
                MarvelModel model = adapter.getItem(position);
                // True for the summary and permission card; false for the clean action and the
                // five clean items.
                return !(model.type == MarvelModel.ModelType.ROM_CLEAN_ITEM
                        || model.type == MarvelModel.ModelType.ROM_CLEAN_ACTION);
            }
        });

        View bottomView = view.findViewById(Ids.bottomContainer);
        PresenterHost presenterHost = new PresenterHost(bottomView);
        presenterHost.addDefaultPresenter(new FloatButtonFragment());
        presenterHost.addDefaultPresenter(new RomCleanBinder());
        presenterHost.dispatchData(new MarvelModel(MarvelModel.ModelType.NONE, this));

        if (bottomDividerHeight > 0) {
            // The cast requires the bottom container's parent in fragmentCardList to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            lp.bottomMargin = bottomDividerHeight;
            bottomView.setLayoutParams(lp);
        }
    }
}
