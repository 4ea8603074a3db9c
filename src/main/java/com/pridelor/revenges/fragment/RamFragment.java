/*
 * Builds the RAM screen as a card list: a summary, a boost action, a running entry, an
 * availability card and a usage analysis backed by the stored memory history. The list uses a
 * MixedLayoutManager that treats the two boost entries differently from the other cards, and a
 * bottom container gets two presenters fed with a model carrying this fragment.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridelor.move.presenter.MixedLayoutManager;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.revenges.binder.FloatButtonFragment;
import com.pridelor.revenges.binder.RamBoostCard;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.List;

import lib.common.res.Ids;
import lib.common.res.Layouts;
import lib.common.ui.view.ViewUtils;

public class RamFragment extends CardListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate(container, Layouts.fragmentCardList);
    }

    @Override
    protected void buildModels(List<MarvelModel> models, Context context) {
        MarvelModel summaryModel = new MarvelModel(MarvelModel.ModelType.RAM_SUMMARY);
        // Total and available memory are read once and copied into the availability and analysis
        // models, so all three cards show the same snapshot.
        summaryModel.memoryInfo.total = MemoryManager.getTotalMemory();
        summaryModel.memoryInfo.available = MemoryManager.getAvailableMemory(context);
        models.add(summaryModel);
        models.add(new MarvelModel(MarvelModel.ModelType.RAM_BOOST_ACTION));
        MarvelModel runningModel = new MarvelModel(MarvelModel.ModelType.RAM_BOOST_RUNNING);
        models.add(runningModel);
        MarvelModel ramUsageModel = new MarvelModel(MarvelModel.ModelType.RAM_AVAILS);
        ramUsageModel.memoryInfo.total = summaryModel.memoryInfo.total;
        ramUsageModel.memoryInfo.available = summaryModel.memoryInfo.available;
        models.add(ramUsageModel);
        MarvelModel analysisRamUsage = new MarvelModel(MarvelModel.ModelType.ANALYSIS_RAM_USAGE);
        analysisRamUsage.memoryInfo.total = summaryModel.memoryInfo.total;
        analysisRamUsage.memoryInfo.available = summaryModel.memoryInfo.available;
        // serviceHelper is dereferenced without a check, so buildModels must only run after it has
        // been set.
        analysisRamUsage.memoryHistory = serviceHelper.getMemoryHistory();
        models.add(analysisRamUsage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new MixedLayoutManager(getContext(), 2, adapter) {
            @Override
            protected boolean isSpecialPosition(int position) {
                MarvelModel model = adapter.getItem(position);
                // True for every type except the two boost entries; with the list built above,
                // positions 1 and 2 return false and positions 0, 3 and 4 return true.
                return !(model.type == MarvelModel.ModelType.RAM_BOOST_RUNNING
                        || model.type == MarvelModel.ModelType.RAM_BOOST_ACTION);
            }
        });
        View bottomView = view.findViewById(Ids.bottomContainer);
        PresenterHost presenterHost = new PresenterHost(bottomView);
        presenterHost.addDefaultPresenter(new FloatButtonFragment());
        presenterHost.addDefaultPresenter(new RamBoostCard());
        // Both presenters are added before the data is dispatched.
        presenterHost.dispatchData(new MarvelModel(MarvelModel.ModelType.NONE, this));

        if (bottomDividerHeight > 0) {
            // The cast requires the bottom container's parent in fragmentCardList to be a
            // RelativeLayout; the margin lifts it by bottomDividerHeight pixels.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            lp.bottomMargin = bottomDividerHeight;
            bottomView.setLayoutParams(lp);
        }
    }
}
