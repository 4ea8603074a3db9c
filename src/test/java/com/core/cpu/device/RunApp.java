/*
 * Runs the app once under Robolectric as a manual tool rather than a check. start() first makes
 * sure the Application class named in the code can be loaded, then runs the nested Launch class
 * through JUnitCore. Launch picks an activity, writes a fake /sys tree, binds the manifest's
 * services, starts the activity and advances the main looper. It then prints every visible text
 * and tries to save a screenshot. AppHost supplies the device files and the service binders, so
 * Launch must call it before building the activity.
 */
package com.core.cpu.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program: the manifest's launcher activity (or -Dactivity=CLASS) under the manifest's
 * Application, lets the main looper run a few seconds, prints the texts on screen and saves
 * target/screenshots/ACTIVITY.png where native graphics loads (-Drobolectric.graphicsMode=NATIVE).
 * Run with: mvn -q test -Dtest=RunApp
 */
public class RunApp {

    /**
     * Prints a message and passes, instead of failing, when BaseApplication cannot be loaded.
     * Launch is started only after that check passes.
     */
    @Test
    public void start() throws Exception {
        try {
            Class.forName("com.pridelor.revenges.BaseApplication");
        } catch (ClassNotFoundException e) {
            System.out.println("The Application class com.pridelor.revenges.BaseApplication is not built yet");
            return;
        }
        // Running Launch through JUnitCore keeps the Robolectric runner out of this method until
        // the class check has passed.
        Result result = JUnitCore.runClasses(Launch.class);
        // The loop throws on the first failure, so only that one is reported, with its original
        // exception as the cause.
        for (Failure failure : result.getFailures()) {
            throw new AssertionError(failure.getMessage(), failure.getException());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // An empty -Dactivity value means the activity is resolved from the manifest instead.
            String name = System.getProperty("activity", "");
            if (name.isEmpty()) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(context.getPackageName());
                List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
                if (launchers.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
                // With several launcher activities, the first one the package manager returns is
                // used.
                name = launchers.get(0).activityInfo.name;
            }
            System.out.println("Activity: " + name);
            Class<?> found;
            try {
                found = Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not built yet");
                // A class that cannot be loaded ends the run quietly with a message, the same way
                // start() handles a missing Application class.
                return;
            }
            // 45000 is the thermal zone value in milli-degrees (45 °C). The four kHz values create
            // four cores, cpu0 to cpu3, running at 1.8 GHz, 1.5 GHz, 1.2 GHz and 0.9 GHz, each
            // with a 300000–2000000 kHz range.
            AppHost.device(new File("target/device"), 45000, 1800000, 1500000, 1200000, 900000);
            // Services are bound before the activity starts, so a bindService call made during
            // setup gets a live binder.
            AppHost.bindServices();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) found;
            // setup() takes the activity through create, start, resume and visible before the
            // looper is advanced.
            Activity activity = Robolectric.buildActivity(cls, new Intent(context, cls)).setup().get();
            // Thirty steps of 100 ms give three seconds of looper time for delayed posts and
            // animations. Running them in steps lets each step's posts queue further work.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("---- screen text ----");
            dump(root, 0);
            try {
                // Any failure here, including a zero-sized root or missing native graphics, is
                // caught below. A failed screenshot is printed and does not fail the run.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File out = new File("target/screenshots", cls.getSimpleName() + ".png");
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                System.out.println("Screenshot: " + out.getAbsolutePath());
            } catch (Throwable e) {
                System.out.println("No screenshot: " + e);
            }
        }
    }

    /**
     * Walks the tree depth first, indenting two spaces per level. A view that is not VISIBLE is
     * skipped along with all its children. Empty or null texts print nothing, but their children
     * are still visited.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("  ".repeat(depth) + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
