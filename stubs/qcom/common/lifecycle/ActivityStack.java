/*
 * Stands in for the maker's SDK activity tracker (qcom.common.lifecycle.ActivityStack), fed by the
 * app's Application.ActivityLifecycleCallbacks: keeps the live activities in creation order, and tells
 * its listeners when the app goes to the foreground (first activity started) or background (last stopped).
 */
package qcom.common.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addForegroundListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public void updateState(Activity activity, ActivityState state) {
        Boolean foregroundChange = null;
        synchronized (this) {
            switch (state) {
                case CREATED:
                    remove(activity);
                    activities.add(new WeakReference<>(activity));
                    break;
                case STARTED:
                    if (startedCount++ == 0) {
                        foregroundChange = true;
                    }
                    break;
                case RESUMED:
                    // The resumed activity is on top.
                    remove(activity);
                    activities.add(new WeakReference<>(activity));
                    break;
                case STOPPED:
                    if (startedCount > 0 && --startedCount == 0) {
                        foregroundChange = false;
                    }
                    break;
                case DESTROYED:
                    remove(activity);
                    break;
                default:
                    break;
            }
        }
        if (foregroundChange != null) {
            for (ForegroundListener listener : listeners) {
                listener.onForegroundChanged(foregroundChange);
            }
        }
    }

    private void remove(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity held = it.next().get();
            if (held == null || held == activity) {
                it.remove();
            }
        }
    }
}
