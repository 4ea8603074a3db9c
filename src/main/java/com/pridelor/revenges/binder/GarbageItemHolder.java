/*
 * Binds one cleanup category as a grid cell showing its title, description, scanned size and icons
 * of up to four of the largest apps found. bindModel sets the cell's side margins from its
 * position and fills the views. It also registers a CleanManager listener that refreshes the size
 * and icons during scanning and after cleaning; detach removes it. Clicking a cell for category 2
 * or 6 that still holds data opens RomCleanAppInfoActivity for that category.
 */
package com.pridelor.revenges.binder;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import lib.base.res.DimenIds;
import lib.base.res.StringIds;
import lib.base.res.ViewIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.RomCleanAppInfoActivity;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GarbageItemHolder extends MarvelItemPresenter {
    /**
     * Category number from the model payload. It decides the texts, whether icons appear, and
     * whether a click opens the detail screen.
     */
    private int garbageType;

    //点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only categories 2 and 6 open details, and only while their current size is non-zero,
            // so an emptied category ignores clicks.
            if (garbageType != 6
                && garbageType != 2) return;

            CleanManager cleanManager = BaseApplication.getInstance().getCleanManager();
            long size = cleanManager.getSizeByType(garbageType);

            if (size == 0) return;

            Intent intent = new Intent(v.getContext(), RomCleanAppInfoActivity.class);
            // The detail screen receives the category under the garbage_type key.
            intent.putExtra("garbage_type", garbageType);

            v.getContext().startActivity(intent);
        }
    };


    //刷新扫描到的应用图标
    private void refreshAppIcons() {
        // Hides more and all four icon slots first, so icons from a previous bind or scan
        // disappear.
        viewFinder.id(ViewIds.more).visibility(View.GONE);
        int[] icons = {ViewIds.icon_1, ViewIds.icon_2, ViewIds.icon_3, ViewIds.icon_4};

        //隐藏所有图标
        for (int i = 0; i < 4; i++) {
            viewFinder
                    .find(icons[i])
                    .visibility(View.INVISIBLE);
        }

        PackageManager pm;
        // Icons appear only for categories 2 and 6. Other categories, and a missing map, leave
        // every slot hidden.
        if (garbageType == 2 || garbageType == 6) {
            Map<String, CleanManager.CleanItem> items =
                    BaseApplication.getInstance().getCleanManager().getItemsByType(garbageType);
            if (items == null) return;
            List<CleanManager.CleanItem> list = new ArrayList<>();
            for (CleanManager.CleanItem item : items.values()) {
                boolean inserted = false;
                //插入排序
                for (int i = 0; i < list.size(); i++) {
                    CleanManager.CleanItem c = list.get(i);
                    if (item.size > c.size) {
                        list.add(i, item);
                        inserted = true;
                        break;
                    }
                }
                if (!inserted) {
                    list.add(item);
                }
            }

            pm = view.getContext().getPackageManager();
            for (int i = 0; i < list.size(); i++) {
                // 仅限4个图标
                if (i >= 4) break;

                // A lookup failure is swallowed. That slot stays invisible, while later slots are
                // still filled.
                try {
                    ApplicationInfo info = pm.getApplicationInfo(
                            list.get(i).packageName,
                            PackageManager.GET_META_DATA);
                    viewFinder
                            .find(icons[i])
                            .image(info.loadIcon(pm));
                    viewFinder
                            .find(icons[i])
                            .visibility(View.VISIBLE);

                } catch (Exception e) {
                }

            }

            //4个以上图标后显示"更多"
            if (list.size() > 4) {
                // More is shown only when there are more than four items.
                viewFinder.id(ViewIds.more).visibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void detach() {
        BaseApplication.getInstance().getCleanManager().removeListener(cleanListener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        // model.data must be an Integer position. Odd positions get the left margin and even ones
        // the right, so position 3 gets a left margin of item_margin and a right margin of 0.
        int position = (int)model.data;
        //根据位置绘制margin
        if (position % 2 == 1) {
            // The cast requires the parent to supply margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            layoutParams.leftMargin = view.getContext().getResources().getDimensionPixelOffset(DimenIds.item_margin);
            layoutParams.rightMargin = 0;
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = view.getContext().getResources().getDimensionPixelOffset(DimenIds.item_margin);
            view.setLayoutParams(layoutParams);
        }

        // Numbers other than 1, 2, 3, 5 and 6 leave the title and description unchanged.
        garbageType = (int)model.payload;

        switch (garbageType) {
            case 1:
                viewFinder
                    .id(ViewIds.title)
                    .textRes(StringIds.garbage_type1_title);
                viewFinder
                    .id(ViewIds.description)
                    .textRes(StringIds.garbage_type1_desc);
                break;
            case 2:
                viewFinder
                    .id(ViewIds.title)
                    .textRes(StringIds.garbage_type2_title);
                viewFinder
                    .id(ViewIds.description)
                    .textRes(StringIds.garbage_type2_desc);
                break;
            case 6:
                viewFinder
                    .id(ViewIds.title)
                    .textRes(StringIds.garbage_type6_title);
                viewFinder
                    .id(ViewIds.description)
                    .textRes(StringIds.garbage_type6_desc);
                break;
            case 3:
                viewFinder
                    .id(ViewIds.title)
                    .textRes(StringIds.garbage_type3_title);
                viewFinder
                    .id(ViewIds.description)
                    .textRes(StringIds.garbage_type3_desc);
                break;
            case 5:
                viewFinder
                        .id(ViewIds.title)
                        .textRes(StringIds.garbage_type5_title);
                viewFinder
                        .id(ViewIds.description)
                        .textRes(StringIds.garbage_type5_desc);
                break;
        }

        //刷新图标
        refreshAppIcons();

        //扫描结果
        CleanManager cleanManager = BaseApplication.getInstance().getCleanManager();

        long size = cleanManager.getSizeByType(garbageType);

        viewFinder
            .id(ViewIds.size_value)
            .text(FormatHelper.formatSizeValue(size));

        viewFinder
            .id(ViewIds.unit)
            .text(FormatHelper.getSizeUnit(size));

        // Added on each bind and removed in detach.
        cleanManager.addListener(cleanListener);

        //点击事件
        view
            .setOnClickListener(clickListener);
    }

    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onScanFinished(long size) {
            refreshAppIcons();
        }

        @Override
        public void onProgress(int type, int count, long size) {
            // Only progress for this cell's category updates it.
            if (garbageType == type) {
                viewFinder
                    .id(ViewIds.size_value)
                    .text(FormatHelper.formatSizeValue(size));
                viewFinder
                    .id(ViewIds.unit)
                    .text(FormatHelper.getSizeUnit(size));
            }
        }

        @Override
        public void onCleaned(long size) {
            // Ignores the callback's argument and re-reads this category's size from the manager,
            // then rebuilds the icons from the manager's current items.
            long garbageSize = BaseApplication.getInstance().getCleanManager().getSizeByType(garbageType);
            viewFinder
                .id(ViewIds.size_value)
                .text(FormatHelper.formatSizeValue(garbageSize));
            viewFinder
                .id(ViewIds.unit)
                .text(FormatHelper.getSizeUnit(garbageSize));

            refreshAppIcons();

        }
    };
}
