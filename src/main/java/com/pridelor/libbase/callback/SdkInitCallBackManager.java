/*
 * Tracks listeners for the one-time "SDK init complete" signal, shared through a lazily created
 * singleton. The first notifySdkInitComplete call wins the atomic flag and schedules a dispatch,
 * through QueuedWork.runInMain, to every listener in the list when that task runs. Any listener
 * added after that dispatch has run is served individually at registration instead.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.QueuedWork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitCallBackManager {
    private static final String TAG = "SdkInitCallBackManager";
    private final List<SdkInitListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);
    /**
     * Set when the dispatch task runs; a listener added before that is in the list it walks, so
     * addListener calls on its own only the listeners added afterwards.
     */
    private final AtomicBoolean hasDispatched = new AtomicBoolean(false);

    private static class SingletonHolder {
        /**
         * The holder class is loaded only when getInstance first runs, which gives lazy,
         * thread-safe creation without explicit locking.
         */
        private static final SdkInitCallBackManager INSTANCE = new SdkInitCallBackManager();
    }

    public interface SdkInitListener {
        void onSdkInitComplete();
    }

    public static SdkInitCallBackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加 SDK 初始化回调。
     * <p>
     * 如果初始化结束回调已经发生过，新注册的监听会立即在主线程补发一次回调。
     */
    public void addListener(SdkInitListener listener) {
        QLog.i(TAG, "addSdkInitListener hasNotified : " + hasNotified.get());
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (hasDispatched.get()) {
            QueuedWork.runInMain(listener::onSdkInitComplete);
        }
    }

    /**
     * 移除 SDK 初始化回调。
     * <p>
     * 这里不清空 hasNotified 的触发状态。
     */
    public void removeListener(SdkInitListener listener) {
        // A listener removed before the dispatch task copies the list is left out of that
        // dispatch; removing it afterwards has no effect on callbacks already made.
        listeners.remove(listener);
    }

    /**
     * 通知 SDK 初始化流程结束。
     * <p>
     * 该方法只会在首次触发时在主线程向所有 listener 分发回调，后续调用不会重复分发。
     */
    public void notifySdkInitComplete() {
        QLog.i(TAG, "notifySdkInitComplete hasNotified : " + hasNotified.get());
        QLog.i(TAG, "notifySdkInitComplete listeners : " + listeners.size());
        if (hasNotified.compareAndSet(false, true)) {
            QueuedWork.runInMain(this::dispatchSdkInitComplete);
        }
    }

    /**
     * 拷贝当前监听列表快照后再回调。
     */
    private void dispatchSdkInitComplete() {
        hasDispatched.set(true);
        for (SdkInitListener listener : new ArrayList<>(listeners)) {
            listener.onSdkInitComplete();
        }
    }
}
