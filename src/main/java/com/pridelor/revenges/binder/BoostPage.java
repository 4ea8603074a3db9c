/*
 * Shows an estimate of reclaimable memory on a boost card. Binding resets the size to zero with a
 * scanning status, then runs an AsyncTask that adds up memory over the cleanable processes and
 * publishes a running total that updates the size text. When the task finishes, the card shows the
 * result, switches to the scanned status and posts a BOOST_SCAN message carrying the size. A
 * BOOST_COMPLETE message received later resets the size to zero and shows the completed status.
 */
package com.pridelor.revenges.binder;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import lib.core.res.ViewIds;
import lib.core.res.StringIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BoostPage extends MarvelItemPresenter{

    @Override
    protected void detach(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {

        // Zero and the scanning status are shown before the task starts, so values from an earlier
        // bind don't remain on screen during the scan.
        viewFinder.select(ViewIds.boost_size_value);
        viewFinder.setText(FormatHelper.formatSizeValue(0));
        viewFinder.select(ViewIds.boost_size_unit);
        viewFinder.setText(FormatHelper.getSizeUnit(0));
        viewFinder.select(ViewIds.boost_title);
        viewFinder.setTextRes(StringIds.boost_title);
        viewFinder.select(ViewIds.boost_status);
        viewFinder.setTextRes(StringIds.boost_status_scanning);

        AsyncTask<Void,Long,Long> task = new AsyncTask<Void,Long,Long>(){

            @Override
            protected Long doInBackground(Void... params) {
                Context context = BaseApplication.getInstance().getApplicationContext();
                List<RunningAppProcessInfo> processes = AppUtils2.getCleanableProcesses(context);
                long memorySize = 0;
                int index = 0;
                for(RunningAppProcessInfo process : processes){
                    memorySize+= AppUtils2.getProcessMemory(context,process);
                    index++;
                    // Publishes a percentage and the running total, computed with integer
                    // division; with 3 processes the percentages are 33, 66 and 100. Only
                    // values[1], the total, is displayed. An empty list never enters the loop, so
                    // no division happens.
                    this.publishProgress((long) (index * 100 / processes.size()), memorySize);
                }
                // On API 24 and above, the summed total is discarded and the result comes from
                // MemoryManager.getHiddenMemory instead, although the progress updates during the
                // scan still showed the summed total.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    return MemoryManager.getHiddenMemory(viewFinder.getContext());
                }
                return memorySize;
            }

            @Override
            protected void onPostExecute(Long result) {
                viewFinder.select(ViewIds.boost_size_value);
                viewFinder.setText(FormatHelper.formatSizeValue(result));
                viewFinder.select(ViewIds.boost_size_unit);
                viewFinder.setText(FormatHelper.getSizeUnit(result));
                viewFinder.select(ViewIds.boost_status);
                viewFinder.setTextRes(StringIds.boost_status_scanned);
                // The final size reaches other listeners through this message.
                EventBus.getDefault().post(
                        new EventMessage(EventBusHelper.Type.BOOST_SCAN,result));
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                viewFinder.select(ViewIds.boost_size_value);
                viewFinder.setText(FormatHelper.formatSizeValue(values[1]));
                viewFinder.select(ViewIds.boost_size_unit);
                viewFinder.setText(FormatHelper.getSizeUnit(values[1]));
            }
        };
        AppUtils2.executeAsyncTask(task, new Void[0]);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives every EventMessage delivered to this object, but only BOOST_COMPLETE changes the
     * card.
     */
    public void onEventMainThread(EventMessage message){
        if(message.type == EventBusHelper.Type.BOOST_COMPLETE){
            viewFinder.select(ViewIds.boost_size_value);
            viewFinder.setText(FormatHelper.formatSizeValue(0));
            viewFinder.select(ViewIds.boost_size_unit);
            viewFinder.setText(FormatHelper.getSizeUnit(0));
            viewFinder.select(ViewIds.boost_status);
            viewFinder.setTextRes(StringIds.boost_status_completed);
        }
    }
}
