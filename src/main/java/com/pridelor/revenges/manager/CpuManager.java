/*
 * Reads the CPU figures from the kernel's sysfs files and, as a BaseManager, polls the current
 * per-core frequencies and the temperature every interval and passes them to ScanListeners on the
 * callback handler. Frequencies are in kHz from devices/system/cpu/cpuN/cpufreq; the temperature
 * is in degrees Celsius from a thermal zone under class/thermal, -1000 when none can be read. All
 * files are read under one root folder, "/sys" on a device; setSysRoot points it elsewhere and
 * re-reads the fixed figures (core count, per-core max and min, name). With the cooled mode on,
 * the temperature is scaled by the cool progress stored in AppPreferences.
 */
package com.pridelor.revenges.manager;

import android.os.Build;
import android.os.Message;

import com.pridelor.revenges.prefs.AppPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class CpuManager extends BaseManager {

    public static int coreCount;

    private static File sysRoot = new File("/sys");
    private static List<Integer> maxFreqs = new ArrayList<>();
    private static List<Integer> minFreqs = new ArrayList<>();
    private static String cpuName = "";
    private static boolean cooled;

    private static final int MSG_NEXT_POLL = 1001;
    private static final int MSG_POLL_CPU = 2001;

    private List<ScanListener> listeners;

    static {
        readFixedValues();
    }

    /**
     * Each callback goes by several names among the listeners; every name is called, so a
     * listener overrides whichever it uses. The frequency list holds one kHz value per core. The
     * flag is true when the temperature is a real reading, not -1000.
     */
    public static abstract class ScanListener {
        public void onFrequenciesChanged(List<Integer> freqs) {
        }

        public void onFreqsUpdated(List<Integer> freqs) {
        }

        public void onCoresUpdated(List<Integer> freqs) {
        }

        public void onCoresScanned(List<Integer> freqs) {
        }

        public void onTemperaturesChanged(List<Integer> freqs) {
        }

        public void onTemperatureChanged(int temperature, boolean valid) {
        }

        public void onTempUpdated(int temperature, boolean valid) {
        }

        public void onCoreStateChanged(int temperature, boolean valid) {
        }
    }

    public static void setSysRoot(File root) {
        sysRoot = root;
        readFixedValues();
    }

    private static void readFixedValues() {
        File cpuDir = new File(sysRoot, "devices/system/cpu");
        int count = 0;
        while (new File(cpuDir, "cpu" + count).isDirectory()) {
            count++;
        }
        if (count == 0) {
            count = Runtime.getRuntime().availableProcessors();
        }
        List<Integer> max = new ArrayList<>();
        List<Integer> min = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            max.add(readInt(cpuFreqFile(i, "cpuinfo_max_freq"), 0));
            min.add(readInt(cpuFreqFile(i, "cpuinfo_min_freq"), 0));
        }
        maxFreqs = max;
        minFreqs = min;
        coreCount = count;
        String name = readLine(new File(sysRoot, "devices/soc0/machine"));
        cpuName = name != null ? name : (Build.HARDWARE != null ? Build.HARDWARE : "");
    }

    private static File cpuFreqFile(int core, String name) {
        return new File(sysRoot, "devices/system/cpu/cpu" + core + "/cpufreq/" + name);
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line != null ? line.trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int readInt(File file, int defaultValue) {
        try {
            return Integer.parseInt(readLine(file));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getCpuName() {
        return cpuName;
    }

    /**
     * The highest max frequency of all cores, in kHz.
     */
    public static int getFrequency() {
        int max = 0;
        for (Integer freq : maxFreqs) {
            max = Math.max(max, freq);
        }
        return max;
    }

    public static int getMaxFrequency(int core) {
        return maxFreqs.get(core);
    }

    public static List<Integer> getMinFreqs() {
        return minFreqs;
    }

    /**
     * The current frequency of each core; an offline core without a readable file gives 0.
     */
    public static List<Integer> getCurFreqs() {
        List<Integer> freqs = new ArrayList<>();
        for (int i = 0; i < coreCount; i++) {
            freqs.add(readInt(cpuFreqFile(i, "scaling_cur_freq"), 0));
        }
        return freqs;
    }

    /**
     * Reads the zone whose type names the CPU, else the first zone with a reading. Values above
     * 1000 are millidegrees.
     */
    public static int getTemperature() {
        File thermalDir = new File(sysRoot, "class/thermal");
        int temperature = -1000;
        for (int i = 0; new File(thermalDir, "thermal_zone" + i).isDirectory(); i++) {
            File zone = new File(thermalDir, "thermal_zone" + i);
            int value = readInt(new File(zone, "temp"), -1000);
            if (value == -1000) {
                continue;
            }
            if (Math.abs(value) > 1000) {
                value = value / 1000;
            }
            String type = readLine(new File(zone, "type"));
            if (type != null && type.toLowerCase().contains("cpu")) {
                temperature = value;
                break;
            }
            if (temperature == -1000) {
                temperature = value;
            }
        }
        if (cooled && temperature != -1000) {
            temperature = (int) (temperature * AppPreferences.getInstance().getCoolProgress());
        }
        return temperature;
    }

    public static void setCooled(boolean isCooled) {
        cooled = isCooled;
    }

    public void addScanListener(ScanListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeScanListener(ScanListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void pollCpu() {
        if (status != Status.RUNNING) {
            return;
        }
        sendFull(MSG_POLL_CPU, 0, getTemperature(), 0, getCurFreqs());
        sendDelayed(MSG_NEXT_POLL, interval);
    }

    @Override
    protected void onControlMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
            case MSG_NEXT_POLL:
                pollCpu();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCallbackMessage(Message msg) {
        if (listeners == null || msg.what != MSG_POLL_CPU) {
            return;
        }
        List<Integer> freqs = (List<Integer>) msg.obj;
        int temperature = msg.arg1;
        boolean valid = temperature != -1000;
        // A copy, so a listener may remove itself while being called.
        for (ScanListener listener : new ArrayList<>(listeners)) {
            listener.onFrequenciesChanged(freqs);
            listener.onFreqsUpdated(freqs);
            listener.onCoresUpdated(freqs);
            listener.onCoresScanned(freqs);
            listener.onTemperaturesChanged(freqs);
            listener.onTemperatureChanged(temperature, valid);
            listener.onTempUpdated(temperature, valid);
            listener.onCoreStateChanged(temperature, valid);
        }
    }
}
