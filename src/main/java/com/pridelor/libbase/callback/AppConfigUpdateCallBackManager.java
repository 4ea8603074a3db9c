/*
 * Collects listeners for a one-time "app config update finished" event and delivers it through
 * QueuedWork.runInMain: once to those registered when that dispatch runs, and once to each
 * listener added after it. The shared state is a copy-on-write listener list plus atomic flags.
 * Once the dispatch has run, late listeners are caught up, so the order of add versus notify no
 * longer decides whether a listener receives the event.
 */
package com.pridelor.libbase.callback;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.QueuedWork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfigUpdateCallBackManager {
    private static final String TAG = "AppConfigUpdateCallBackManager";

    private final List<AppConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Goes from false to true once and is never reset, so the event cannot fire a second time for
     * the life of this process-wide instance.
     */
    private final AtomicBoolean hasNotified = new AtomicBoolean(false);
    /**
     * Set when the dispatch task runs; a listener added before that is in the list it walks, so
     * addListener calls on its own only the listeners added afterwards.
     */
    private final AtomicBoolean hasDispatched = new AtomicBoolean(false);

    private static class SingletonHolder {
        private static final AppConfigUpdateCallBackManager INSTANCE = new AppConfigUpdateCallBackManager();
    }

    public interface AppConfigUpdateListener {
        void onAppUpdateFinish();
    }

    public static AppConfigUpdateCallBackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加 App 配置更新回调。
     * <p>
     * 如果 App 配置更新结束回调已经发生过，新注册的监听会立即在主线程补发一次回调。
     */
    public void addListener(AppConfigUpdateListener listener) {
        QLog.i(TAG, "addAppConfigUpdateListener hasNotified : " + hasNotified.get());
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (hasDispatched.get()) {
            QueuedWork.runInMain(listener::onAppUpdateFinish);
        }
    }

    /**
     * 移除 App 配置更新回调。
     * <p>
     * 这里不清空 hasNotified 的触发状态。
     */
    public void removeListener(AppConfigUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知 App 配置更新流程结束。
     * <p>
     * 该方法只会在首次触发时在主线程向所有 listener 分发回调，后续调用不会重复分发。
     */
    public void notifyAppConfigUpdate() {
        QLog.i(TAG, "notifyAppConfigUpdate hasNotified : " + hasNotified.get());
        QLog.i(TAG, "notifyAppConfigUpdate listeners : " + listeners.size());
        // compareAndSet lets exactly one of several concurrent callers schedule the dispatch;
        // every later call only logs.
        if (hasNotified.compareAndSet(false, true)) {
            QueuedWork.runInMain(this::dispatchAppUpdateFinish);
        }
    }

    /**
     * 拷贝当前监听列表快照后再回调。
     */
    private void dispatchAppUpdateFinish() {
        hasDispatched.set(true);
        for (AppConfigUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onAppUpdateFinish();
        }
    }
}
