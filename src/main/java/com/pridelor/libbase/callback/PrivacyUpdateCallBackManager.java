/*
 * Holds listeners for a single "privacy updated" event and replays it to late subscribers, so
 * callers need not know whether they registered before or after the event. notifyPrivacyUpdated
 * sets the shared atomic flag and hands the dispatch to QueuedWork.runInMain. addListener checks
 * whether that dispatch has run and, if so, schedules the one callback for the new listener alone.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.QueuedWork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyUpdateCallBackManager {
    private static final String TAG = "PrivacyUpdateCallBackManager";

    private final List<PrivacyUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);
    /**
     * Set when the dispatch task runs; a listener added before that is in the list it walks, so
     * addListener calls on its own only the listeners added afterwards.
     */
    private final AtomicBoolean hasDispatched = new AtomicBoolean(false);

    private static class SingletonHolder {
        private static final PrivacyUpdateCallBackManager INSTANCE = new PrivacyUpdateCallBackManager();
    }

    public interface PrivacyUpdateListener {
        void onPrivacyUpdated();
    }

    public static PrivacyUpdateCallBackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加隐私更新回调。
     * <p>
     * 如果隐私更新回调已经发生过，新注册的监听会立即在主线程补发一次回调。
     */
    public void addListener(PrivacyUpdateListener listener) {
        QLog.i(TAG, "addPrivacyUpdateListener hasNotified : " + hasNotified.get());
        // Null is ignored, and a listener already in the list (by equals) is not added again, so
        // repeated adds of the same instance schedule no extra callback.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (hasDispatched.get()) {
            // Only the new listener is scheduled here; listeners registered earlier were already
            // covered by the first dispatch.
            QueuedWork.runInMain(listener::onPrivacyUpdated);
        }
    }

    /**
     * 移除隐私更新回调。
     * <p>
     * 这里不清空 hasNotified 的触发状态。
     */
    public void removeListener(PrivacyUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知隐私更新流程结束。
     * <p>
     * 该方法只会在首次触发时在主线程向所有 listener 分发回调，后续调用不会重复分发。
     */
    public void notifyPrivacyUpdated() {
        QLog.i(TAG, "notifyPrivacyUpdated hasNotified : " + hasNotified.get());
        QLog.i(TAG, "notifyPrivacyUpdated listeners : " + listeners.size());
        if (hasNotified.compareAndSet(false, true)) {
            QueuedWork.runInMain(this::dispatchPrivacyUpdated);
        }
    }

    /**
     * 拷贝当前监听列表快照后再回调。
     */
    private void dispatchPrivacyUpdated() {
        hasDispatched.set(true);
        for (PrivacyUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onPrivacyUpdated();
        }
    }
}
