/*
 * Provides static RAM and storage figures, and as a BaseManager polls available memory every
 * interval and passes it to listeners. With fake mode on, used memory is scaled by a factor from
 * 0.7 to 0.9 on Android N and above before available memory is derived, so every figure built on
 * getAvailableMemory moves with it. Call init, then start, on an instance to begin polling. init
 * caches the total memory and creates the sample history, which the callback handler fills with up
 * to 100 usage percentages.
 */
package com.pridelor.revenges.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;

import com.pridelor.revenges.prefs.AppPreferences;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryManager extends BaseManager {

    /**
     * Static like totalMemory and randomSeed, so the setting is shared by every instance and all
     * static helpers.
     */
    private static boolean fakeEnabled;

    private Context context;

    public MemoryManager(Context context) {
        this.context = context;
    }

    private static long totalMemory;

    private static float getFactor() {
        return !fakeEnabled ? 1.0f : randomFactor();
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long realAvailableMemory = mi.availMem;
        // Real used memory is multiplied by the factor and subtracted from the total, e.g. with a
        // total of 4000 MB, 1000 MB available and a factor of 0.8, the 3000 MB used becomes 2400,
        // so 1600 MB is returned; a factor of 1.0 returns the real value.
        return (long) (getTotalMemory() - (getTotalMemory() - realAvailableMemory) * getFactor());
    }

    public static float getUsageRatio(Context context) {
        long available = getAvailableMemory(context);
        // Available over total, e.g. 1600 / 4000 gives 0.4.
        return (float)available / getTotalMemory();
    }

    public static long getDataAvailable() {
        StatFs path = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = path.getBlockSize();
        long availableBlocks = path.getAvailableBlocks();
        long available = (blockSize * availableBlocks);
        // When cleaning is not allowed, the size stored for the last clean is added to the
        // free-space figure.
        if(AppPreferences.getInstance().isCleanAllowed()) {
            return available;
        } else {
            return (available +
                    AppPreferences.getInstance().getLastCleanSize());
        }
    }

    private static int randomSeed;

    private static float randomFactor() {
        // only apply the factor on Android N and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 1.0f;
        } else {
            // The seed is drawn once and reused until setFakeEnabled(false) clears it; a drawn 0
            // is treated as unset and redrawn on the next call.
            if (randomSeed == 0) {
                randomSeed = new Random().nextInt(100);
            }
            // make sure float between [0.7, 0.9]
            float fixRandom = 0.7f + (0.2f * randomSeed) / 100;
            return fixRandom;
        }
    }

    public static long getHiddenMemory(Context context) {
        // hidden memory
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || fakeEnabled) {
            return 0L;
        } else {
            return (long) (getUsedMemory(context) * (1.0f - randomFactor()));
        }
    }

    public static long getTotalMemory() {
        // cache this, so we can use to calculate memory percent
        if (totalMemory != 0L) {
            return totalMemory;
        }

        try {
            // The first line of /proc/meminfo is read; its second whitespace-separated token is
            // taken in kB and multiplied by 1024 to give bytes. Any failure leaves the total at 0,
            // so the next call tries again.
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String line = in.readLine();
            String memoryLine = line.split("\\s+")[1];
            totalMemory = Long.valueOf(memoryLine) * 1024;
            in.close();
            fstream.close();
        } catch (FileNotFoundException e) {
            totalMemory = 0L;
            e.printStackTrace();
        } catch (IOException e) {
            totalMemory = 0L;
            e.printStackTrace();
        } catch (Exception e) {
            totalMemory = 0L;
            e.printStackTrace();
        }
        return totalMemory;
    }

    public static long getDataTotal() {
        StatFs path = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = path.getBlockSize();
        long totalBlocks = path.getBlockCount();
        return (blockSize * totalBlocks);
    }

    public static long getUsedMemory(Context context) {
        return getTotalMemory() - getAvailableMemory(context);
    }

    public static int getUsedPercent(Context context) {
        long available = getAvailableMemory(context);
        float ratio = (float) available / getTotalMemory();
        // e.g. a ratio of 0.4 gives 60; the cast truncates.
        return (int)((1 - ratio) * 100);
    }


    @Override
    protected void onCallbackMessage(Message msg) {

        if (listeners == null) {
            return;
        }

        switch (msg.what) {
            case MSG_POLL_MEMORY: {
                for (MemoryListener listener : listeners) {
                    listener.onMemoryUpdated((long)msg.obj);
                }

                // The boxed Long from pollMemory is unboxed here and below; recordUsage uses the
                // totalMemory cached in init.
                recordUsage((long)msg.obj);
                break;
            }
        }
    }

    private void recordUsage(Long available) {
        // e.g. a total of 4000 with 1600 available gives 0.6, stored as 60; past 100 samples the
        // oldest is dropped.
        float usage = (float)(totalMemory - available) / (float)totalMemory;
        samples.add((int) (usage * 100));
        if (samples.size() > 100) {
            samples.remove(0);
        }
    }

    @Override
    public void init(Looper looper) {
        super.init(looper);
        samples = new ArrayList<>();
        totalMemory = getTotalMemory();
    }

    public interface MemoryListener {
        void onMemoryUpdated(long availableMemory);
    }

    private List<MemoryListener> listeners;

    private static final int MSG_NEXT_POLL = 1001;
    private static final int MSG_POLL_MEMORY = 2001;

    private List<Integer> samples;

    public void addListener(MemoryListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    private void pollMemory() {
        if (status != Status.RUNNING) {
            return;
        }
        // The long is boxed into msg.obj and cast back in onCallbackMessage on the callback
        // handler's thread.
        sendWithObject(MSG_POLL_MEMORY, 0, currentAvailableMemory());
        // Reschedules on the control handler, so the next sample comes one interval later.
        sendDelayed(MSG_NEXT_POLL, interval);
    }

    public long currentAvailableMemory() {
        return getAvailableMemory(context);
    }

    public static void setFakeEnabled(boolean enabled) {
        fakeEnabled = enabled;
        // reset seed
        if (!enabled) {
            // Clearing the seed makes the next factor a fresh draw.
            randomSeed = 0;
        }
    }

    public void removeListener(MemoryListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void onControlMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
            case MSG_NEXT_POLL:
                pollMemory();
                break;
        }
    }
}
