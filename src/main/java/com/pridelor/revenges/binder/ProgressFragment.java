/*
 * Shows memory usage as a percentage with the used and total amounts. bindModel computes the
 * initial values from the model's memory info, then registers with the application's MemoryManager
 * so later readings animate the bar; detach unregisters.
 */
package com.pridelor.revenges.binder;

import common.lib.res.R;

import com.pridelor.move.theme.ThemeProgressbar;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;

public class ProgressFragment extends MarvelItemPresenter {

    /**
     * The model's total memory; later updates divide by it.
     */
    private long totalMemory;
    private ThemeProgressbar progressBar;
    private MemoryManager.MemoryListener progressListener = new MemoryManager.MemoryListener() {

        @Override
        public void onMemoryUpdated(long remaining) {
            // Used = total - remaining, e.g. total 4000 and remaining 1000 give 3000 and (3000 /
            // 4000) * 100 = 75. The float cast avoids integer division truncating to 0, and a zero
            // total gives NaN, which casts to 0.
            long used = totalMemory - remaining;
            int percentage = (int) ((((float) used) / totalMemory) * 100);
            progressBar.setProgressAnimated(percentage, true);
            viewFinder.id(R.id.biProgressNumber).text(String.valueOf(percentage));
            viewFinder.id(R.id.biMemoryRemaining).text(FormatHelper.formatBytes(used));
        }
    };

    @Override
    protected void bindModel(MarvelModel model) {
        MarvelModel.MemoryInfo memoryInfo = model.memoryInfo;
        totalMemory = memoryInfo.total;
        long used = totalMemory - memoryInfo.available;
        int percentage = (int) ((((float) used) / totalMemory) * 100);
        progressBar = (ThemeProgressbar) view.findViewById(R.id.progressView);
        progressBar.setProgress(percentage);
        viewFinder.id(R.id.biProgressNumber).text(String.valueOf(percentage));
        viewFinder.id(R.id.biMemorySize).text(FormatHelper.formatBytes(totalMemory));
        viewFinder.id(R.id.biMemoryRemaining).text(FormatHelper.formatBytes(used));
        viewFinder.id(R.id.iTotalMemory).textRes(R.string.app_home_title_card_storage);
        viewFinder.id(R.id.iMemoryRemaining).textRes(R.string.app_home_title_card_memory);
        viewFinder.id(R.id.iMemorySize).textRes(R.string.app_home_title_card_size);
        // The listener is added last, after progressBar and totalMemory are set, because the
        // callback uses both.
        BaseApplication.getInstance().getMemoryManager().addListener(progressListener);
    }

    @Override
    protected void detach() {
        BaseApplication.getInstance().getMemoryManager().removeListener(progressListener);
    }
}
