/*
 * Lists each CPU core as a row with a progress bar, a name, its frequency and its percentage of
 * that core's maximum. Up to four cores go in one column; more are split over two columns.
 * createItemView builds each row and also appends its views to three parallel lists. The listener
 * registered in bindModel uses the list index as the core index, and detach removes that listener.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.LayoutIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeProgressbar;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;

public class CpuProgressListBinder extends MarvelItemPresenter{

    private CpuManager cpuManager;
    /**
     * Parallel lists filled only by createItemView. Index i refers to the i-th row created, which
     * the loops below keep equal to core i.
     */
    private List<ThemeProgressbar> progressBars = new ArrayList<>();
    private List<TextView> percentViews = new ArrayList<>();
    private List<TextView> valueViews = new ArrayList<>();

    @Override
    protected void detach(){
        BaseApplication.getInstance().getCpuManager().removeScanListener(listener);
    }

    /**
     * Builds one core row and records its views. For example, freq 1500000 against a maximum of
     * 2000000 gives 75 percent.
     */
    private View createItemView(int id, int freq){
        View item = DisplayUtil.inflate(view.getContext(), LayoutIds.coreProgressItem);
        int percent = Math.min(freq * 100 / CpuManager.getMaxFrequency(id), 100);
        ThemeProgressbar progressBar = (ThemeProgressbar) item.findViewById(ViewIds.progressBar);
        TextView tvName = (ThemeTextView) item.findViewById(ViewIds.coreNameView);
        TextView tvValue = (ThemeTextView) item.findViewById(ViewIds.frequencyView);
        TextView tvPercent = (ThemeTextView) item.findViewById(ViewIds.percentView);
        progressBar.setProgress(percent);
        // Core names start at 1, so id 0 is shown as "cpu1".
        tvName.setText("cpu" + (id + 1));
        tvValue.setText(FormatHelper.formatClockSpeed(freq));
        tvPercent.setText(percent + "%");
        progressBars.add(progressBar);
        percentViews.add(tvPercent);
        valueViews.add(tvValue);
        return item;
    }

    @Override
    protected void bindModel(MarvelModel model){
        // A single core hides the whole section and returns before the manager is fetched or the
        // listener is added.
        if(model.cpuInfo.frequencies.size() == 1){
            viewFinder.find(ViewIds.coreSection).hide();
            return;
        }
        cpuManager = BaseApplication.getInstance().getCpuManager();
        cpuManager.addScanListener(listener);
        // Cleared on each bind so the list indexes start again at core 0.
        progressBars.clear();
        percentViews.clear();
        valueViews.clear();

        LinearLayout llContainer1 = (LinearLayout) viewFinder.find(ViewIds.leftColumn).getView(), llContainer2;
        llContainer1.removeAllViews();
        llContainer2 = (LinearLayout) viewFinder.find(ViewIds.rightColumn).getView();
        llContainer2.removeAllViews();
        View verSep = viewFinder.find(ViewIds.columnDivider).getView();
        // More than four cores are split over two columns
        if(model.cpuInfo.frequencies.size() > 4){
            verSep.setVisibility(View.VISIBLE);
            llContainer2.setVisibility(View.VISIBLE);
            // Even cores go in the left column and odd cores in the right. Because createItemView
            // is called for i and then i+1, the lists still stay in core order. With 6 cores, the
            // left column holds 0, 2, 4 and the right holds 1, 3, 5.
            for(int i = 0; i < model.cpuInfo.frequencies.size(); i += 2){
                llContainer1.addView(createItemView(i, model.cpuInfo.frequencies.get(i)));
                // With an odd count such as 5, the last pass adds only core 4 to the left column.
                if(i + 1 < model.cpuInfo.frequencies.size())llContainer2.addView(createItemView(i + 1, model.cpuInfo.frequencies.get(i + 1)));
            }
        }else{
            // Four cores or fewer use the left column only, with the divider and right column
            // removed from the layout.
            verSep.setVisibility(View.GONE);
            llContainer2.setVisibility(View.GONE);
            for(int i = 0; i < model.cpuInfo.frequencies.size(); i++){
                llContainer1.addView(createItemView(i, model.cpuInfo.frequencies.get(i)));
            }
        }
    }

    private CpuManager.ScanListener listener = new CpuManager.ScanListener(){

        @Override
        public void onFrequenciesChanged(List<Integer> freqList){
            for(int i = 0; i < freqList.size(); i++){
                // Skips indexes with no row built for them.
                if(i < progressBars.size()){
                    int percent = Math.min(freqList.get(i) * 100 / CpuManager.getMaxFrequency(i), 100);
                    progressBars.get(i).updateProgress(percent, true);
                    valueViews.get(i).setText(FormatHelper.formatClockSpeed(freqList.get(i)));
                    percentViews.get(i).setText(percent + "%");
                }
            }
        }

        @Override
        public void onTemperatureChanged(int temp, boolean valid){
        }
    };

}
