/*
 * Builds four information cards of type CPU_DEVICE, each a titled section of icon, title and value
 * rows: CPU, build, operating system and screen. Every builder creates its model, fills a fresh
 * taskItems list and returns the model, and buildModels adds them in a fixed order. Values come
 * from CpuManager, ScreenManager, the Build constants and FormatHelper, and titles come from D
 * called with string resource ids.
 */
package com.pridelor.revenges.fragment;

import android.content.Context;
import android.os.Build;

import base.core.res.DrawableIds;
import base.core.res.StringIds;

import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.ScreenManager;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceCardListFragment extends CardListFragment {
    /**
     * CPU section, with rows in the order name, core count, frequency.
     */
    private MarvelModel buildCpuInfoModel() {
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.CPU_DEVICE);
        marvelModel.data = getString(StringIds.device_cpu_section);
        marvelModel.taskItems = new ArrayList<>();
        MarvelModel.TaskItem taskItem = new MarvelModel.TaskItem();
        taskItem.icon = DrawableIds.ic_cpu_name;
        taskItem.title = getString(StringIds.device_cpu_name);
        taskItem.value = CpuManager.getCpuName();
        MarvelModel.TaskItem taskItem2 = new MarvelModel.TaskItem();
        taskItem2.icon = DrawableIds.ic_cpu_frequency;
        taskItem2.title = getString(StringIds.device_cpu_frequency);
        taskItem2.value = FormatHelper.formatClockSpeed(CpuManager.getFrequency());
        MarvelModel.TaskItem taskItem3 = new MarvelModel.TaskItem();
        taskItem3.icon = DrawableIds.ic_cpu_cores;
        taskItem3.title = getString(StringIds.device_cpu_cores);
        taskItem3.value = String.valueOf(CpuManager.coreCount);
        // The name row is dropped when CpuManager reports an empty name, leaving only cores and
        // frequency.
        if (!taskItem.value.isEmpty()) {
            marvelModel.taskItems.add(taskItem);
        }
        // Cores are added before frequency, although the frequency row is built first.
        marvelModel.taskItems.add(taskItem3);
        marvelModel.taskItems.add(taskItem2);
        return marvelModel;
    }

    /**
     * Build section, with rows in the order model, brand, manufacturer, taken straight from
     * android.os.Build.
     */
    private MarvelModel buildBuildInfoModel() {
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.CPU_DEVICE);
        marvelModel.data = getString(StringIds.device_build_section);
        marvelModel.taskItems = new ArrayList<>();
        MarvelModel.TaskItem taskItem = new MarvelModel.TaskItem();
        taskItem.icon = DrawableIds.ic_model;
        taskItem.title = getString(StringIds.device_model);
        taskItem.value = Build.MODEL;
        MarvelModel.TaskItem taskItem2 = new MarvelModel.TaskItem();
        taskItem2.icon = DrawableIds.ic_brand;
        taskItem2.title = getString(StringIds.device_brand);
        taskItem2.value = Build.BRAND;
        MarvelModel.TaskItem taskItem3 = new MarvelModel.TaskItem();
        taskItem3.icon = DrawableIds.ic_manufacturer;
        taskItem3.title = getString(StringIds.device_manufacturer);
        taskItem3.value = Build.MANUFACTURER;
        marvelModel.taskItems.add(taskItem);
        marvelModel.taskItems.add(taskItem2);
        marvelModel.taskItems.add(taskItem3);
        return marvelModel;
    }

    /**
     * Fills the screen section: diagonal size, resolution from width and height, and density from
     * ScreenManager's x and y dpi.
     */
    private MarvelModel buildScreenModel() {
        ScreenManager screen = ScreenManager.getInstance();
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.CPU_DEVICE);
        marvelModel.data = getString(StringIds.device_screen_section);
        marvelModel.taskItems = new ArrayList<>();
        MarvelModel.TaskItem taskItem = new MarvelModel.TaskItem();
        taskItem.icon = DrawableIds.ic_screen_size;
        taskItem.title = getString(StringIds.device_screen_size);
        taskItem.value = FormatHelper.formatScreenSize(screen.getDiagonalInches());
        MarvelModel.TaskItem taskItem2 = new MarvelModel.TaskItem();
        taskItem2.icon = DrawableIds.ic_screen_resolution;
        taskItem2.title = getString(StringIds.device_screen_resolution);
        taskItem2.value = FormatHelper.formatResolution(screen.getWidth(), screen.getHeight());
        MarvelModel.TaskItem taskItem3 = new MarvelModel.TaskItem();
        taskItem3.icon = DrawableIds.ic_screen_density;
        taskItem3.title = getString(StringIds.device_screen_density);
        taskItem3.value = FormatHelper.formatPosition(screen.getXDpi(), screen.getYDpi());
        marvelModel.taskItems.add(taskItem);
        marvelModel.taskItems.add(taskItem2);
        marvelModel.taskItems.add(taskItem3);
        return marvelModel;
    }

    /**
     * OS section: the SDK description, the release string, the numeric API level and, on API 23 or
     * later, the security patch.
     */
    private MarvelModel buildOsModel() {
        MarvelModel marvelModel = new MarvelModel(MarvelModel.ModelType.CPU_DEVICE);
        marvelModel.data = getString(StringIds.device_os_section);
        marvelModel.taskItems = new ArrayList<>();
        MarvelModel.TaskItem taskItem = new MarvelModel.TaskItem();
        taskItem.icon = DrawableIds.ic_os_name;
        taskItem.title = getString(StringIds.device_os_name);
        // SDK_INT is read once, so the formatted name and the plain API level row show the same
        // number.
        int i = Build.VERSION.SDK_INT;
        taskItem.value = FormatHelper.getAndroidVersionName(i);
        marvelModel.taskItems.add(taskItem);
        MarvelModel.TaskItem taskItem2 = new MarvelModel.TaskItem();
        taskItem2.icon = DrawableIds.ic_os_release;
        taskItem2.title = getString(StringIds.device_os_release);
        taskItem2.value = Build.VERSION.RELEASE;
        marvelModel.taskItems.add(taskItem2);
        MarvelModel.TaskItem taskItem3 = new MarvelModel.TaskItem();
        taskItem3.icon = DrawableIds.ic_os_api_level;
        taskItem3.title = getString(StringIds.device_os_api_level);
        taskItem3.value = String.valueOf(i);
        marvelModel.taskItems.add(taskItem3);
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so older devices get three rows.
        if (Build.VERSION.SDK_INT >= 23) {
            MarvelModel.TaskItem taskItem4 = new MarvelModel.TaskItem();
            taskItem4.icon = DrawableIds.ic_os_security_patch;
            taskItem4.title = getString(StringIds.device_os_security_patch);
            taskItem4.value = Build.VERSION.SECURITY_PATCH;
            marvelModel.taskItems.add(taskItem4);
        }
        return marvelModel;
    }

    @Override
    protected void buildModels(List<MarvelModel> list, Context context) {
        // The card order is CPU, build, OS, screen, regardless of the order in which the builder
        // methods are declared.
        list.add(buildCpuInfoModel());
        list.add(buildBuildInfoModel());
        list.add(buildOsModel());
        list.add(buildScreenModel());
    }
}
