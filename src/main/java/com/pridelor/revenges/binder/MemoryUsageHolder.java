/*
 * Binds the usage card: a percentage bar, the percent text, total and used sizes, and their
 * labels. bindModel computes these from model.memoryInfo. A CleanManager listener then recomputes
 * the percent and used size from MemoryManager after each clean, until detach removes it.
 */
package com.pridelor.revenges.binder;

import lib.base.res.StringIds;
import lib.base.res.ViewIds;

import com.pridelor.move.theme.ThemeProgressbar;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;

public class MemoryUsageHolder extends MarvelItemPresenter {

    //清理事件
    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onCleaned(long cleaned) {
            //重新绘制
            long total = MemoryManager.getDataTotal();
            long available = MemoryManager.getDataAvailable();
            long used = total - available;

            float usedShare = ((float)used / total);
            // The percent is truncated, not rounded: 5 used of 8 gives 0.625, shown as 62.
            int percent = (int) (usedShare * 100);

            ((ThemeProgressbar) view.findViewById(ViewIds.usage_progress))
                .setProgress(percent);

            viewFinder
                .find(ViewIds.usage_percent)
                .text(String.valueOf(percent));

            viewFinder
                .find(ViewIds.used_size)
                .text(FormatHelper.formatBytes(used));
        }
    };

    @Override
    protected void detach() {
        BaseApplication.getInstance().getCleanManager().removeListener(cleanListener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        long total = model.memoryInfo.total;
        long available = model.memoryInfo.available;
        long used = total - available;
        // Same truncating calculation as onCleaned. For example, a total of 8 with 2 available
        // gives 6 used, 0.75, and 75.
        float usedShare = ((float)used / total);
        int percent = (int)(usedShare *100);
        ((ThemeProgressbar)view.findViewById(ViewIds.usage_progress))
            .setProgress(percent);

        viewFinder
            .find(ViewIds.usage_percent)
            .text(String.valueOf(percent));

        viewFinder
            .find(ViewIds.total_size)
            .text(FormatHelper.formatBytes(model.memoryInfo.total));

        viewFinder
            .find(ViewIds.used_size)
            .text(FormatHelper.formatBytes(used));


        viewFinder
            .find(ViewIds.usage_label)
            .textRes(StringIds.usage_label);
        viewFinder
            .find(ViewIds.total_label)
            .textRes(StringIds.total_label);
        viewFinder
            .find(ViewIds.used_label)
            .textRes(StringIds.used_label);




        //事件监听
        BaseApplication.getInstance().getCleanManager().addListener(cleanListener);
    }
}
