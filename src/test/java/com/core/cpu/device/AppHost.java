package com.core.cpu.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.ScreenManager;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the device and the system give the app under Robolectric: /sys files and bound services. */
public final class AppHost {

    private AppHost() {
    }

    /** Writes cpufreq files for the given per-core current frequencies (kHz) and one thermal zone. */
    public static File device(File root, int tempMilli, int... curKhz) throws IOException {
        for (int i = 0; i < curKhz.length; i++) {
            File freq = new File(root, "devices/system/cpu/cpu" + i + "/cpufreq");
            write(new File(freq, "cpuinfo_max_freq"), "2000000");
            write(new File(freq, "cpuinfo_min_freq"), "300000");
            write(new File(freq, "scaling_cur_freq"), String.valueOf(curKhz[i]));
        }
        write(new File(root, "class/thermal/thermal_zone0/type"), "cpu-thermal");
        write(new File(root, "class/thermal/thermal_zone0/temp"), String.valueOf(tempMilli));
        CpuManager.setSysRoot(root);
        newScreen();
        return root;
    }

    /** The shared ScreenManager keeps what an earlier test's screen measured: let it measure again. */
    public static void newScreen() {
        try {
            Field width = ScreenManager.class.getDeclaredField("width");
            width.setAccessible(true);
            width.setInt(ScreenManager.getInstance(), 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** Creates each service of the manifest and hands its binder to bindService, as the system would. */
    public static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.name);
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, cls), service.onBind(intent));
        }
    }
}
