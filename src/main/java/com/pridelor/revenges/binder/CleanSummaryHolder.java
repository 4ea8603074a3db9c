/*
 * Binds the cleanup summary header: the total junk size, a fixed label, and a status line based on
 * CleanManager's state. bindModel paints the current snapshot and registers a listener that keeps
 * the status and size current during scanning and cleaning. detach removes that listener and
 * unregisters from the default EventBus, matching the register call at the end of bindModel. A
 * PERMISSION_REQUEST event starts a scan once usage access no longer needs to be requested.
 */
package com.pridelor.revenges.binder;

import lib.base.res.StringIds;
import lib.base.res.ViewIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

public class CleanSummaryHolder extends MarvelItemPresenter {

    @Override
    protected void detach() {
        BaseApplication.getInstance().getCleanManager().removeListener(cleanListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {

        CleanManager manager = BaseApplication.getInstance().getCleanManager();
        manager.addListener(cleanListener);

        //显示大小
        long summary = manager.getTotalSize();
        viewFinder
            .find(ViewIds.total_size_value)
            .text(FormatHelper.formatSizeValue(summary));

        viewFinder
            .find(ViewIds.total_size_unit)
            .text(FormatHelper.getSizeUnit(summary));

        //静态显示
        viewFinder
            .find(ViewIds.summary_label)
            .textRes(StringIds.summary_label);

        CleanManager.State state = manager.getState();
        // SCANNING has no break and falls into INIT, so both show the scanning text. Any other
        // state leaves the status text as it was.
        switch (state) {
            case SCANNING:
                //扫描中
            case INIT:
                viewFinder
                    .find(ViewIds.status)
                    .textRes(StringIds.scanning);
                break;
            case SCANNED:
                //扫描结束
                viewFinder
                    .find(ViewIds.status)
                    .textRes(StringIds.scan_finished);

                break;
            case CLEANING:
                //清理中
                viewFinder
                    .find(ViewIds.status)
                    .textRes(StringIds.cleaning);
                break;
            case CLEANED:
                //已清理完毕
                String cleaned = view.getContext().getString(StringIds.cleaned);
                cleaned += FormatHelper.formatBytes(manager.getCleanedBytes());
                viewFinder
                    .find(ViewIds.status)
                    .text(cleaned);
                break;
        }

        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventMessage event) {
        if (event.type == EventBusHelper.Type.PERMISSION_REQUEST) {
            //无需再申请权限时开始扫描
            if (!AppUtils2.shouldRequestUsageAccessQ(viewFinder.getContext())) {
                BaseApplication.getInstance().getCleanManager().startScan();
            }
        }
    }

    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onScanFinished(long totalSize) {
            viewFinder
                .find(ViewIds.status)
                .textRes(StringIds.scan_finished);
        }

        @Override
        public void onCleanProgress(int cleaned) {

        }


        @Override
        public void onItemFound(CleanManager.CleanItem item) {
            // Shows the item just found as the scanning text, a colon and a space, then the item's
            // label.
            viewFinder
                .find(ViewIds.status)
                .text(view.getContext().getResources().getString(StringIds.scanning) + ": " + item.label);
        }

        @Override
        public void onTypeProgress(int type, long size) {
            // Writes the size passed to this callback into the total size fields.
            viewFinder
                .find(ViewIds.total_size_value)
                .text(FormatHelper.formatSizeValue(size));

            viewFinder
                .find(ViewIds.total_size_unit)
                .text(FormatHelper.getSizeUnit(size));
        }

        @Override
        public void onCleaned(long cleaned) {
            // The status uses the cleaned amount from the callback, while the total is re-read
            // from the manager to show what remains after cleaning.
            String cleanedS = view.getContext().getString(StringIds.cleaned);
            cleanedS += FormatHelper.formatBytes(cleaned);
            viewFinder
                .find(ViewIds.status)
                .text(cleanedS);

            long summary = BaseApplication.getInstance().getCleanManager().getTotalSize();
            viewFinder
                .find(ViewIds.total_size_value)
                .text(FormatHelper.formatSizeValue(summary));

            viewFinder
                .find(ViewIds.total_size_unit)
                .text(FormatHelper.getSizeUnit(summary));
        }
    };


}
