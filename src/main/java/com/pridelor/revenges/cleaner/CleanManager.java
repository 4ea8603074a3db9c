/*
 * Scans for junk items and cleans the selected ones, using a background HandlerThread for the work
 * and a MessageHandler for results. Scan tasks post category progress (100) and found items (103).
 * The handler records them in the items list and three per-category maps merged by package name,
 * then notifies weakly held listeners. startClean posts runClean to the worker, which sends clean
 * progress (101) and completion (102); onCleaned then tallies and drops the selected items. init
 * must be called first because every collection and handler is null until then, and state moves
 * INIT, SCANNING, SCANNED, CLEANING, CLEANED.
 */
package com.pridelor.revenges.cleaner;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanManager {

    /**
     * 保护分类垃圾项集合的并发访问
     */
    private final Object lock = new Object();

    /**
     * Built in init with the no-argument Handler constructor, so it delivers on the looper of the
     * thread that called init.
     */
    private MessageHandler handler;
    /**
     * Posts to a single background thread, so scan tasks and runClean run one after another, never
     * in parallel with each other.
     */
    private Handler workerHandler;
    private GarbageDbHelper dbHelper;

    /**
     * Rebuilt on every startScan; its categories decide which entries getOverallProgress averages.
     */
    private List<CleanTask> scanners;

    /**
     * Keyed by packageName and holding merged copies of type-6 items; residueItems and cacheItems do
     * the same for types 1 and 2.
     */
    private Map<String, CleanItem> apkItems;
    private Map<String, CleanItem> residueItems;
    private Map<String, CleanItem> cacheItems;

    /**
     * Every found item in arrival order, unmerged, including types that have no map.
     */
    private List<CleanItem> items;
    /**
     * Weak references, so a listener that is no longer strongly held elsewhere is skipped when its
     * reference is cleared.
     */
    private List<WeakReference<CleanListener>> listeners;
    /**
     * Maps a scanner category to its last reported percentage; categories with no report read 0.
     */
    private SparseIntArray progressByType;


    private long cleanedBytes;

    private State state;


    /**
     * 清除并回收已选项
     *
     * @param itemMap 垃圾项缓存
     */
    private void clearSelected(Map<String, CleanItem> itemMap) {
        // Removal goes through the iterator so the map can shrink while it is walked without a
        // ConcurrentModificationException.
        synchronized (lock) {
            Iterator<Map.Entry<String, CleanItem>> iterator = itemMap
                    .entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                CleanItem item = iterator.next()
                                         .getValue();
                if (item.selected) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 合并垃圾项
     *
     * @param itemCache 垃圾项缓存
     * @param item 新增项
     */
    private void mergeItem(Map<String, CleanItem> itemCache,
            CleanItem item) {
        synchronized (lock) {
            // Items for the same package are summed into one entry: two type-6 items of 100 and 50
            // bytes become a single 150-byte entry.
            CleanItem cacheItem = itemCache.get(item.packageName);
            if (cacheItem != null) {
                cacheItem.size += item.size;
            } else {
                // The map holds its own copy, so selection in the map and in the items list must
                // be set separately; the copy starts selected by CleanItem's default.
                cacheItem = new CleanItem();
                cacheItem.label = item.label;
                cacheItem.type = item.type;
                cacheItem.size = item.size;
                cacheItem.packageName = item.packageName;
            }
            itemCache.put(item.packageName, cacheItem);
        }
    }

    private void clearMap(Map<String, CleanItem> itemMap) {
        synchronized (lock) {
            itemMap.clear();
        }
    }

    /**
     * 以线程安全形式复制项集合
     *
     * @param itemCache 项集合
     * @return 通过复制而得到的线程安全项集合
     */
    private Map<String, CleanItem> copyMap(Map<String, CleanItem> itemCache) {
        synchronized (lock) {
            // A shallow copy: callers may change the returned map freely, but its CleanItem
            // objects are the same ones held here.
            return new HashMap<>(itemCache);
        }
    }

    /**
     * 清理完成后，删除对应垃圾项，修改对应状态
     *
     * @param msg 消息
     */
    private void onCleaned(Message msg) {
        state = State.CLEANED;
        // Recounted from the selected items, so it reflects only this clean, not a running total.
        cleanedBytes = 0;
        for (Iterator<CleanItem> iter = items.iterator();
                iter.hasNext(); ) {
            CleanItem item = iter.next();
            if (item.selected) {
                cleanedBytes += item.size;
                iter.remove();
            }
        }
        clearSelected(apkItems);
        clearSelected(residueItems);
        clearSelected(cacheItems);
        if (listeners != null) {
            for (WeakReference<CleanListener> listenerRef : listeners) {
                CleanListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                listener.onCleaned(cleanedBytes);
            }
        }
    }

    /**
     * 分发清理进度回调到监听器
     *
     * @param msg 消息
     */
    private void dispatchCleanProgress(Message msg) {
        if (listeners != null) {
            // obj is the boxed Integer percentage sent by runClean.
            int progress = (int) msg.obj;
            for (WeakReference<CleanListener> listenerRef : listeners) {
                CleanListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                listener.onCleanProgress(progress);
            }
        }
    }

    /**
     * 新的垃圾项挂载到列表上并回调到监听器
     *
     * @param msg 消息
     */
    private void onItemFound(Message msg) {
        CleanItem item = (CleanItem) msg.obj;
        items.add(item);
        // Only types 6, 1 and 2 are merged into a map; any other type is kept only in the items
        // list.
        if (item.type == 6) {
            mergeItem(apkItems, item);
        } else if (item.type == 1) {
            mergeItem(residueItems, item);
        } else if (item.type == 2) {
            mergeItem(cacheItems, item);
        }
        if (listeners != null) {
            for (WeakReference<CleanListener> listenerRef : listeners) {
                CleanListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                listener.onItemFound(item);
            }
        }
    }

    private void onScanProgress(Message msg) {
        if (listeners != null) {
            // arg1 is the scanner category and arg2 its percentage, as sent by
            // CleanTask.postProgress.
            progressByType.put(msg.arg1, msg.arg2);
            int current = getOverallProgress();
            long totalSize = getTotalSize();
            for (WeakReference<CleanListener> listenerRef : listeners) {
                CleanListener listener = listenerRef.get();
                if (listener == null) {
                    continue;
                }
                listener.onProgress(msg.arg1, msg.arg2,
                                   getSizeByType(msg.arg1));
                listener.onTypeProgress(current, totalSize);
            }
            // The scan counts as finished only when the average of all scanners reaches exactly
            // 100, so every scanner must report 100.
            if (current == 100) {
                state = State.SCANNED;
                for (WeakReference<CleanListener> listenerRef : listeners) {
                    CleanListener listener = listenerRef.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onScanFinished(totalSize);
                }
            }
        }
    }

    /**
     * 执行清理
     */
    private void runClean() {
        // Runs on the worker thread. Each item sends a percentage whether it was selected or not,
        // so with 3 items the listeners get 33, 66, 100; with no items only the completion message
        // is sent.
        int currProgress = 0;
        for (CleanItem item : items) {
            if (item.selected) {
                item.clean();
            }
            currProgress++;
            handler.sendMessage(handler.obtainMessage(101,
                    currProgress * 100 / items.size()));
        }
        handler.sendMessage(handler.obtainMessage(102));
    }


    /**
     * 扫描类别选中状态
     *
     * @param category 垃圾类别
     * @return 类别是否选中
     */
    public boolean isCategorySelected(int category) {
        for (CleanTask scanner : scanners) {
            // The first scanner with a matching category decides the answer.
            if (scanner.category == category) return scanner.selected;
        }
        // A category with no scanner counts as selected.
        return true;
    }

    /**
     * 删除清理监听器
     *
     * @param listener 清理监听器
     */
    public void removeListener(CleanListener listener) {
        for (WeakReference<CleanListener> listenerRef : listeners) {
            if (listenerRef.get() == listener) {
                // Breaks right after removing, so the loop never advances over the changed list;
                // only the first matching reference is removed.
                listeners.remove(listenerRef);
                break;
            }
        }
    }

    /**
     * The home screen calls this on every start; the first one starts a scan, so junk sizes are
     * ready when a cleaner screen opens.
     */
    public void onHomeStarted() {
        if (state == State.INIT) {
            startScan();
        }
    }

    public void startScan() {
        // Ignored while a scan or clean is running, so results from two runs never mix.
        if (state == State.SCANNING || state == State.CLEANING) return;
        state = State.SCANNING;
        progressByType.clear();
        items.clear();
        clearMap(apkItems);
        clearMap(residueItems);
        clearMap(cacheItems);
        scanners.clear();

        // Above API 29 the storage-stats scanner is used instead of the app-cache scanner; the APK
        // scanner is always added.
        if (Build.VERSION.SDK_INT > 29) {
            scanners.add(new StorageStatsCleaner(handler));
        } else {
            scanners.add(new AppCacheCleaner(handler));
        }

        scanners.add(new GarbageApkCleaner(handler));
        for (CleanTask task : scanners) {
            // Each task is queued on the single worker thread, so the tasks run in the order they
            // were added.
            workerHandler.post(task);
        }
    }

    public void setCategorySelected(boolean selected, int category) {
        for (CleanTask scanner : scanners) {
            // Acts only when a scanner of that category exists; the category's items in the list
            // and its merged map entries are both updated.
            if (scanner.category == category) {
                scanner.selected = selected;
                for (CleanItem item : items) {
                    if (item.type == category) item.selected = selected;
                }
                if (category == 6) {
                    for (CleanItem item : apkItems.values()) {
                        item.selected = selected;
                    }
                } else if (category == 1) {
                    for (CleanItem item : residueItems.values()) {
                        item.selected = selected;
                    }
                } else if (category == 2) {
                    for (CleanItem item : cacheItems.values()) {
                        item.selected = selected;
                    }
                }
                break;
            }
        }
    }

    public void setItemSelected(boolean selected, int category, String path) {
        for (CleanItem item : items) {
            // A package can appear in several list items, and all of them with this category are
            // updated.
            if (item.type == category && item.packageName.equals(path)) {
                item.selected = selected;
            }
        }
        if (category == 6) {
            CleanItem item = apkItems.get(path);
            if (item == null) return;
            item.selected = selected;
        } else if (category == 1) {
            CleanItem item = residueItems.get(path);
            if (item == null) return;
            item.selected = selected;
        } else if (category == 2) {
            CleanItem item = cacheItems.get(path);
            if (item == null) return;
            item.selected = selected;
        }
    }

    /**
     * 添加清理监听器
     *
     * @param listener 清理监听器
     */
    public void addListener(CleanListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * 开始清理
     */
    public void startClean() {
        // A clean needs a finished scan, or a previous clean, to act on.
        if (state != State.SCANNED && state != State.CLEANED) return;
        state = State.CLEANING;
        // runClean reports back through handler messages 101 and 102 rather than returning a
        // result.
        workerHandler.post(this::runClean);
    }

    public long getCleanedBytes() {
        return cleanedBytes;
    }

    public GarbageDbHelper getDbHelper() {
        return dbHelper;
    }



    public long getTotalSize() {
        long size = 0;
        for (CleanItem item : items) {
            size += item.size;
        }
        return size;
    }
    public long getSizeByType(int type) {
        long size = 0;
        for (CleanItem item : items) {
            if (item.type == type) size += item.size;
        }
        return size;
    }

    public Map<String, CleanItem> getItemsByType(int type) {
        Map<String, CleanItem> cache = null;
        if (type == 6) {
            cache = apkItems;
        } else if (type == 1) {
            cache = residueItems;
        } else if (type == 2) {
            cache = cacheItems;
        } else {
            // Types without a merged map return null instead of an empty map.
            return null;
        }
        return copyMap(cache);
    }

    public int getOverallProgress() {
        // No scanners counts as fully done.
        if (scanners.isEmpty()) return 100;
        int current = 0;
        for (CleanTask scanner : scanners) {
            current += progressByType.get(scanner.category);
        }
        // Integer average of the per-scanner percentages: reports of 100 and 50 give 150 / 2 = 75.
        return current / scanners.size();
    }

    public long getSelectedSize() {
        long size = 0;
        for (CleanItem item : items) {
            if (item.selected) size += item.size;
        }
        return size;
    }

    public long getSelectedSizeByType(int type) {
        long size = 0;
        for (CleanItem item : items) {
            if (item.type == type && item.selected) size += item.size;
        }
        return size;
    }

    public State getState() {
        return state;
    }


    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 100 and 103 come from scan tasks, and 101 and 102 come from runClean; any other code
            // is ignored.
            switch (msg.what) {
                case 100:
                    onScanProgress(msg);
                    break;
                case 103:
                    onItemFound(msg);
                    break;
                case 101:
                    dispatchCleanProgress(msg);
                    break;
                case 102:
                    onCleaned(msg);
                    break;
            }
        }
    }

    public enum State {
        INIT, SCANNING, SCANNED, CLEANING, CLEANED
    }

    /**
     * The size, label, type, package name and selection flag of one piece of junk; the same type
     * is used for raw list entries and for merged map entries.
     */
    public static class CleanItem {
        /**
         * 实体大小
         */
        public long size = 0;
        /**
         * 实体名称或描述
         */
        public String label = "";
        /**
         * 所属垃圾类别
         */
        public int type;
        /**
         * 实体名称（包名）
         */
        public String packageName = "";
        /**
         * File or folder the item stands for; deleted by the subclasses' clean.
         */
        public String path;
        /**
         * 是否被选中并被清理
         */
        public boolean selected = true;

        /**
         * Called by runClean for each selected item; the base version does nothing.
         */
        public void clean() {}
    }

    /**
     * A Runnable for one category: run always calls scan, and scan reports through postProgress
     * and postItem on the handler given at construction; a scan that throws reports 100.
     */
    public static abstract class CleanTask implements Runnable {
        // 是否选中
        public boolean selected = true;
        public int category;
        private Handler handler;
        public CleanTask(Handler handler, int category) {
            this.handler = handler;
            this.category = category;
        }
        protected abstract void scan();
        @Override
        public final void run() {
            try {
                scan();
            } catch (RuntimeException e) {
                // A failed scanner counts as done, so the scan can still finish.
                postProgress(100);
            }
        }
        protected final void postProgress(int progress) {
            // Packs category into arg1 and the percentage into arg2 for onScanProgress.
            handler.sendMessage(handler.obtainMessage(100, category, progress));
        }
        protected final void postItem(CleanItem item) {
            handler.sendMessage(handler.obtainMessage(103, item));
        }
    }

    /**
     * Every callback is an empty default, so a listener overrides only the events it needs.
     */
    public static class CleanListener {
        public void onTypeProgress(int progress, long totalSize) {}

        public void onItemFound(CleanItem item) {}

        public void onProgress(int type, int progress, long categorySize) {}

        public void onScanFinished(long size) {}

        public void onCleanProgress(int progress) {}

        public void onCleaned(long size) {}
    }

    public void init(Context context) {
        handler = new MessageHandler();
        // The worker thread is started here and stays alive for the life of this manager.
        HandlerThread ht = new HandlerThread(CleanManager.class.getName());
        ht.start();
        workerHandler = new Handler(ht.getLooper());
        dbHelper = new GarbageDbHelper(context);
        state = State.INIT;
        cleanedBytes = 0;
        listeners = new ArrayList<>();
        items = new ArrayList<>();
        scanners = new ArrayList<>();
        apkItems = new HashMap<>();
        residueItems = new HashMap<>();
        cacheItems = new HashMap<>();
        progressByType = new SparseIntArray();
    }

}
