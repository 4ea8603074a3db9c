/*
 * Builds one row per pair of CPU cores. Each core gets a small frequency curve, a percentage of
 * its own maximum and a "current / max" text. The curve and text views are kept in three parallel
 * lists whose index is the core number. The listener is registered with the task manager on bind
 * and removed in detach, and each frequency update adds a point to every core's curve and rewrites
 * its texts.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.math.MathCurveView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.model.MarvelModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CpuCurveListBinder extends MarvelItemPresenter{

    /**
     * Set in bindModel; detach calls removeScanListener on it, so it must have been bound first.
     */
    private CpuManager cpuManager;
    /**
     * Parallel lists filled in bindModel: index i in each list always belongs to core i.
     */
    private List<MathCurveView> curveViews = new ArrayList<>();
    private List<TextView> percentViews = new ArrayList<>();
    private List<TextView> valueViews = new ArrayList<>();

    @Override
    protected void detach(){
        cpuManager.removeScanListener(listener);
    }

    @Override
    protected void bindModel(MarvelModel model){
        cpuManager = BaseApplication.getInstance().getCpuManager();
        cpuManager.addScanListener(listener);

        LinearLayout llContainer = (LinearLayout) viewFinder.find(ViewIds.curveContainer).getView();
        // Clears the rows left from an earlier bind before new ones are inflated.
        llContainer.removeAllViews();
        curveViews.clear();
        percentViews.clear();
        valueViews.clear();
        // Each row shows two cores
        for(int i = 0; i < model.cpuInfo.frequencies.size(); i += 2){
            int maxFreq1 = CpuManager.getMaxFrequency(i);
            int curFreq1 = model.cpuInfo.frequencies.get(i);
            // Integer percent of the core's own maximum, capped at 100. For example, 1200000 * 100
            // / 2400000 gives 50.
            int percent1 = Math.min(curFreq1 * 100 / maxFreq1, 100);
            View item = DisplayUtil.inflate(view.getContext(), LayoutIds.curveRow);
            llContainer.addView(item);
            MathCurveView curveView1 = (MathCurveView) item.findViewById(ViewIds.firstCurve);
            curveView1.setMaxCounts(20);
            curveView1.setMaxPoint(new BigDecimal(maxFreq1));
            curveView1.setShowAxis(false);
            curveView1.setShowSecondary(false);
            curveView1.addPrimaryPoint(new BigDecimal(curFreq1));
            // The first core is added before the second, so the list index matches core numbers i
            // and i+1.
            curveViews.add(curveView1);
            TextView tvPercent = (TextView) item.findViewById(ViewIds.firstPercent);
            tvPercent.setText(percent1 + "%");
            percentViews.add(tvPercent);
            TextView tvValue = (TextView) item.findViewById(ViewIds.firstFrequency);
            tvValue.setText(FormatHelper.formatClockSpeed(curFreq1) + " / " + FormatHelper.formatClockSpeed(maxFreq1));
            valueViews.add(tvValue);
            // The second slot is filled only if core i+1 exists, which matters for an odd core
            // count.
            if(i + 1 < model.cpuInfo.frequencies.size()){
                int maxFreq2 = CpuManager.getMaxFrequency(i + 1);
                int curFreq2 = model.cpuInfo.frequencies.get(i + 1);
                int percent2 = Math.min(curFreq2 * 100 / maxFreq2, 100);
                MathCurveView curveView2 = (MathCurveView) item.findViewById(ViewIds.secondCurve);
                curveView2.setMaxCounts(20);
                curveView2.setShowAxis(false);
                curveView2.setShowSecondary(false);
                curveView2.setMaxPoint(new BigDecimal(maxFreq2));
                curveView2.addPrimaryPoint(new BigDecimal(curFreq2));
                curveViews.add(curveView2);
                tvPercent = (TextView) item.findViewById(ViewIds.secondPercent);
                tvPercent.setText(percent2 + "%");
                percentViews.add(tvPercent);
                tvValue = (TextView) item.findViewById(ViewIds.secondFrequency);
                tvValue.setText(FormatHelper.formatClockSpeed(curFreq2) + " / " + FormatHelper.formatClockSpeed(maxFreq2));
                valueViews.add(tvValue);
            }else{
                // INVISIBLE, unlike GONE, keeps the slot's space, so a lone last core stays in the
                // left column. The second slot's percent and frequency texts are left as inflated.
                item.findViewById(ViewIds.secondCurve).setVisibility(View.INVISIBLE);
            }
        }
        viewFinder.find(ViewIds.hintView).textResource(StringIds.curveHint);
    }

    /**
     * Receives frequency updates from the task manager while registered. The values are handled by
     * index, and indexes with no curve built for them are skipped.
     */
    private CpuManager.ScanListener listener = new CpuManager.ScanListener(){

        @Override
        public void onFrequenciesChanged(List<Integer> cpuFreqList){
            for(int i = 0; i < cpuFreqList.size(); i++){
                // Guards against an update listing more cores than were bound. For example, with 4
                // curves, index 4 and above are ignored.
                if(i < curveViews.size()){
                    int maxFreq = CpuManager.getMaxFrequency(i);
                    int percent = Math.min(cpuFreqList.get(i) * 100 / maxFreq, 100);
                    curveViews.get(i).addPrimaryPoint(new BigDecimal(cpuFreqList.get(i).floatValue()));
                    percentViews.get(i).setText(percent + "%");
                    valueViews.get(i).setText(FormatHelper.formatClockSpeed(cpuFreqList.get(i)) + " / " + FormatHelper.formatClockSpeed(CpuManager.getMaxFrequency(i)));
                }
            }
        }

        // Temperature updates are ignored by this binder.
        @Override
        public void onTemperatureChanged(int temp, boolean valid){
        }
    };

}
