/*
 * Drives a draggable overlay that shows CPU temperature, battery temperature and RAM usage,
 * switching between a compact circle view and an expanded rectangle view on tap. Every view change
 * goes through FloatingHandler on the main looper, so the public send methods may be called from
 * any thread. The constructor queues MSG_INITIAL_VIEWS first, so view creation is handled before
 * any update posted later. The floating type preference picks which reading the circle shows,
 * while the rectangle shows all three. Dragging saves the position to preferences, and
 * sendRestorePosition reads it back and shows the window.
 */
package com.pridelor.revenges.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import core.app.base.util.DisplayUtil;
import core.app.res.R;

import com.pridelor.move.view.FloatingView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.view.FloatCircleView;
import com.pridelor.revenges.view.FloatRectView;

public class FloatingWindowManager {

    private FloatingView floatingView;
    private FloatRectView rectLayout;
    private FloatCircleView circleView;
    private TextView cpuText;
    private TextView batteryText;
    private TextView ramText;

    private View circleLayout;
    private View rectView;
    private AppPreferences settings;

    private String floatingType;

    /**
     * Read from preferences on every call, defaulting to transparent.
     */
    public static boolean isTransparent() {
        return AppPreferences.getInstance().getBoolean(
                "KEY_FLOATING_DESKTOP_TRANS",
                Boolean.TRUE);
    }

    public static FloatingWindowManager getInstance() {
        return FloatingWindowHolder.instance;
    }

    /**
     * The default depends on the running package, so each app variant starts with its own reading;
     * a stored preference overrides it.
     */
    public static String getFloatingType(Context context) {
        String defaultType;
        switch (context.getPackageName()) {
            case "com.pridelor.captain":
            case "com.pridelor.hawkeye":
                defaultType = "FLOATING_TYPE_RAM";
                break;
            case "com.pridelor.hulk":
            case "com.pridelor.thor":
                defaultType = "FLOATING_TYPE_BAT";
                break;
            default:
                defaultType = "FLOATING_TYPE_CPU";
                break;
        }
        return AppPreferences.getInstance().getString(
                "KEY_FLOATING_DESKTOP_TYPE",
                defaultType);
    }

    private static class FloatingWindowHolder {
        private static final FloatingWindowManager instance = new FloatingWindowManager();
    }

    private class FloatingPositionListener implements FloatingView.MoveListener {

        /**
         * Starting at 0 means a first position of exactly 0 on an axis is not written, since it
         * matches the stored last value.
         */
        private int lastX = 0;
        private int lastY = 0;

        @Override
        public void onPositionChanged(int x, int y) {
            if (lastX != x) {
                lastX = x;
                settings.putInt("FLOATING_DESKTOP_POS_X", x);
            }
            if (lastY != y) {
                lastY = y;
                settings.putInt("FLOATING_DESKTOP_POS_Y", y);
            }
        }
    }

    /**
     * Tapping the circle swaps in the rectangle layout, and tapping the rectangle swaps back.
     */
    private View.OnClickListener openRectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            floatingView.setContentView(rectView);
        }
    };

    private View.OnClickListener openCircleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            floatingView.setContentView(circleLayout);
        }
    };


    private final static int MSG_SHOW_CPU_STATUS = 1000;
    private final static int MSG_SHOW_BATTERY_STATUS = 1001;
    private final static int MSG_SHOW_RAM_STATUS = 1002;
    private final static int MSG_REFRESH_TYPE = 1003;
    private final static int MSG_RESET_LAYOUT = 1004;
    private final static int MSG_INITIAL_VIEWS = 1005;
    private final static int MSG_RESTORE_POSITION = 1006;
    private final static int MSG_DESTROY_VIEW = 1007;

    private class FloatingHandler extends Handler {
        FloatingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_BATTERY_STATUS:
                    showBatteryText((String)msg.obj);
                    break;
                case MSG_SHOW_CPU_STATUS:
                    showCpuText((String)msg.obj);
                    break;
                case MSG_SHOW_RAM_STATUS:
                    showRamText((String)msg.obj);
                    break;
                case MSG_REFRESH_TYPE:
                    applyFloatingType();
                    break;
                case MSG_RESET_LAYOUT:
                    resetViews();
                    break;
                case MSG_INITIAL_VIEWS:
                    createViews();
                    break;
                case MSG_RESTORE_POSITION:
                    restorePosition();
                    break;
                case MSG_DESTROY_VIEW:
                    destroyView();
                    break;
            }
        }
    }

    private FloatingHandler handler;

    private void showCpuText(String text) {
        cpuText.setText(text);
        // floatingType is set in createViews, so it is non-null for every update handled after
        // MSG_INITIAL_VIEWS.
        if (floatingType.equals("FLOATING_TYPE_CPU")) {
            circleView.setText(text);
        }
    }

    private void showRamText(String text) {
        ramText.setText(text);
        if (floatingType.equals("FLOATING_TYPE_RAM")) {
            circleView.setText(text);
        }
    }

    private void showBatteryText(String text) {
        batteryText.setText(text);
        if (floatingType.equals("FLOATING_TYPE_BAT")) {
            circleView.setText(text);
        }
    }

    private void resetViews() {
        circleView.refresh();
        rectLayout.refresh();
    }

    private FloatingWindowManager() {
        // The main looper keeps view creation and all view access on the UI thread, whatever
        // thread first calls getInstance.
        handler = new FloatingHandler(Looper.getMainLooper());

        // create views must in main thread
        handler.sendMessage(handler.obtainMessage(MSG_INITIAL_VIEWS));
    }

    /**
     * Re-reads the type and posts a fresh reading for only that type, so the circle changes at
     * once; that message is handled after this one, when floatingType already holds the new value.
     */
    private void applyFloatingType() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        floatingType = getFloatingType(context);

        switch (floatingType) {
            case "FLOATING_TYPE_BAT": {
                MarvelModel.BatteryInfo info = BatteryMonitor.currentBattery();
                sendBattery(FormatHelper.formatTemperature(info.temperature));
                break;
            }
            case "FLOATING_TYPE_CPU": {
                sendCpu(FormatHelper.formatTemperature(CpuManager.getTemperature()));
                break;
            }
            case "FLOATING_TYPE_RAM": {
                sendRam(MemoryManager.getUsedPercent
                        (BaseApplication.getInstance().getApplicationContext()) + "%");
                break;
            }
        }
    }

    private void destroyView() {
        floatingView.destroy();
    }

    private void createViews() {
        BaseApplication application = BaseApplication.getInstance();

        // The circle layout is inflated separately from the rectangle one; both are kept so the
        // click listeners can swap them without inflating again.
        circleLayout = DisplayUtil.inflate(application, R.layout.float_circle);
        circleLayout.setOnClickListener(openRectListener);

        rectView = DisplayUtil.inflate(application, R.layout.float_rect);
        rectView.setOnClickListener(openCircleListener);

        circleView = (FloatCircleView) circleLayout.findViewById(R.id.ccv_home);
        rectLayout = (FloatRectView) rectView.findViewById(R.id.rll_home);

        cpuText = (TextView)rectView.findViewById(R.id.tv_cpu_tg);
        batteryText = (TextView)rectView.findViewById(R.id.tv_temp_tg);
        ramText = (TextView)rectView.findViewById(R.id.tv_mem_tg);

        floatingView = new FloatingView(application);
        floatingView.setContentView(circleLayout);
        floatingView.setMoveListener(new FloatingPositionListener());

        settings = AppPreferences.getInstance();
        // settings is first set here, and FloatingPositionListener and restorePosition depend on
        // it, so both rely on createViews having run first.
        floatingType = getFloatingType(application);

        // refresh the layout and show the current values
        sendUpdateViews();

        sendCpu(FormatHelper.formatTemperature(CpuManager.getTemperature()));
        MarvelModel.BatteryInfo info = BatteryMonitor.currentBattery();
        sendBattery(FormatHelper.formatTemperature(info.temperature));
        sendRam(MemoryManager.getUsedPercent(application) + "%");
    }

    private void restorePosition() {

        // A saved position takes precedence; otherwise x is 0 and y is 300 dp in pixels.
        int defaultY = DisplayUtil.dpToPx(300.0F,
                BaseApplication.getInstance().getApplicationContext());

        int x = settings.getInt("FLOATING_DESKTOP_POS_X", 0);
        int y = settings.getInt("FLOATING_DESKTOP_POS_Y", defaultY);

        floatingView.setPosition(x, y);
        floatingView.show();
    }

    public void sendDestroy() {
        Message msg = handler.obtainMessage(MSG_DESTROY_VIEW);
        handler.sendMessage(msg);
    }

    public void sendRestorePosition() {
        Message msg = handler.obtainMessage(MSG_RESTORE_POSITION);
        handler.sendMessage(msg);
    }

    public void sendTypeRefresh() {
        Message msg = handler.obtainMessage(MSG_REFRESH_TYPE);
        handler.sendMessage(msg);
    }

    public void sendUpdateViews() {
        Message msg = handler.obtainMessage(MSG_RESET_LAYOUT);
        handler.sendMessage(msg);
    }

    /**
     * The readings are taken on the calling thread; only the display updates go to the main
     * thread.
     */
    public void sendRefreshAll() {
        sendCpu(FormatHelper.formatTemperature(CpuManager.getTemperature()));
        MarvelModel.BatteryInfo info = BatteryMonitor.currentBattery();
        sendBattery(FormatHelper.formatTemperature(info.temperature));
        sendRam(MemoryManager.getUsedPercent(BaseApplication.getInstance()) + "%");
    }

    public void sendCpu(String text) {
        Message msg = handler.obtainMessage(MSG_SHOW_CPU_STATUS);
        msg.obj = text;
        handler.sendMessage(msg);
    }

    public void sendBattery(String text) {
        Message msg = handler.obtainMessage(MSG_SHOW_BATTERY_STATUS);
        msg.obj = text;
        handler.sendMessage(msg);
    }

    public void sendRam(String text) {
        Message msg = handler.obtainMessage(MSG_SHOW_RAM_STATUS);
        msg.obj = text;
        handler.sendMessage(msg);
    }
}
