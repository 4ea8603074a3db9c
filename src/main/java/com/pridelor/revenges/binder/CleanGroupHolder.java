/*
 * Binds one cleanup category row. It shows the category's title, description and scanned size,
 * icons of up to four of the largest apps found, a select toggle, and an expandable list of the
 * category's items. bindModel reads the category number from the model payload and fills the
 * static views. It then registers cleanListener with the CleanManager and calls loadApps, which
 * builds list models on a background task and hands them to the adapter. Scan callbacks keep the
 * size and icons current until detach removes the listener. Only categories 2 and 6 can expand,
 * and only once the list holds items.
 */
package com.pridelor.revenges.binder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import lib.base.res.DrawableIds;
import lib.base.res.StringIds;
import lib.base.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.AppUtils2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CleanGroupHolder extends MarvelItemPresenter {
    /**
     * Backing adapter for appList. A new one is made on every bindModel, and it is filled only
     * when loadApps returns a non-empty list.
     */
    private ModelAdapter adapter;
    private WalkrRecyclerView appList;
    /**
     * Category number taken from the model payload. Every CleanManager query and the expand and
     * icon rules depend on it.
     */
    private int garbageType;
    /**
     * Local copy of the category's selected state in CleanManager. bindModel reads it from the
     * manager and toggleSelect flips it.
     */
    private boolean selected;
    private ThemeIcon expandIcon;


    /**
     * True while the item list is shown in place of the icon row and description. It is reset to
     * false on every bind.
     */
    private boolean expanded;

    //点击展开/收起事件
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row clicks expand only categories 2 and 6. They do nothing while the adapter is
            // empty, so a click before loadApps finishes, or after it found nothing, is ignored.
            if (garbageType != 6
                && garbageType != 2) return;
            if (adapter.getModelCount() == 0) return;

            expanded = !expanded;
            refreshExpand();
        }
    };

    //全选/取消全选事件
    private void toggleSelect(ThemeIcon icon, View v){
        // The local flag is flipped first and then written to CleanManager for the whole category,
        // so both agree. The icon is redrawn from the new value, and an EventMessage of type
        // CLEAN_ITEM_CHECK is handed to the default EventBus.
        selected = !selected;
        BaseApplication.getInstance().getCleanManager().setCategorySelected(selected, garbageType);
        icon.setImageResId(selected? DrawableIds.ic_selected :
                DrawableIds.ic_unselected);

        EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.CLEAN_ITEM_CHECK));
    }

    //加载应用列表
    private void loadApps() {
        // Reads the category's items off the main thread and turns them into list models ordered
        // by size, largest first. onPostExecute then applies them on the main thread, unless the
        // holder has been bound again since, which gave it a new adapter.
        final ModelAdapter target = adapter;
        AppUtils2.executeAsyncTask(new AsyncTask<Void, Void, List<MarvelModel>>() {

            @Override
            protected List<MarvelModel> doInBackground(Void... voids) {
                Map<String, CleanManager.CleanItem> category = BaseApplication.getInstance().getCleanManager().getItemsByType(garbageType);
                List<MarvelModel> items = new ArrayList<>();

                // A missing or empty category gives an empty list. onPostExecute ignores it, so
                // the adapter stays empty and the row cannot expand.
                if (category == null || category.isEmpty()) return items;

                for (CleanManager.CleanItem app: category.values()) {
                    MarvelModel model;
                    // Category 2 rows use the info model type; every other category uses the
                    // selectable one.
                    if (garbageType == 2) {
                        model = new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_APP_INFO);
                    } else {
                        model = new MarvelModel(MarvelModel.ModelType.ROM_CLEAN_APP_SELECT);
                    }
                    model.data = app;

                    //插入排序
                    boolean inserted = false;
                    // Each model is inserted before the first entry with a strictly smaller size,
                    // keeping the list in descending order; equal sizes go after earlier ones.
                    // Sizes 5, 9, 5 give [5], then [9, 5], then [9, 5, 5].
                    for (int i = 0; i < items.size(); i++) {
                        MarvelModel item = items.get(i);
                        if (((CleanManager.CleanItem)model.data).size
                                > ((CleanManager.CleanItem)item.data).size) {
                            items.add(i, model);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        items.add(model);
                    }
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<MarvelModel> items) {
                if (items.isEmpty() || target != adapter) return;

                adapter.setItems(items);
                ViewGroup.LayoutParams layoutParams = appList.getLayoutParams();
                // The list is made tall enough to show every row at once, at 48dp per row. For
                // example, 3 items give a height of 144dp converted to pixels.
                layoutParams.height = adapter.getModelCount() * DisplayUtil.dpToPx(48.0F, view.getContext());
                appList.setLayoutParams(layoutParams);
            }
        }, new Void[0]);

    }

    //垃圾展开/收起
    private void refreshExpand() {
        // Expanded shows the list and hides the icon row and description; collapsed does the
        // reverse. expandIcon must already be set, and bindModel assigns it before its first call
        // here.
        if (expanded) {
            expandIcon.setImageResId(DrawableIds.ic_expanded);
            viewFinder.id(ViewIds.app_list).visibility(View.VISIBLE);
            viewFinder.id(ViewIds.icon_row).visibility(View.GONE);
            viewFinder.id(ViewIds.description).visibility(View.GONE);
        } else {
            expandIcon.setImageResId(DrawableIds.ic_collapsed);
            viewFinder.id(ViewIds.app_list).visibility(View.GONE);
            viewFinder.id(ViewIds.icon_row).visibility(View.VISIBLE);
            viewFinder.id(ViewIds.description).visibility(View.VISIBLE);
        }

    }

    //刷新扫描到的应用图标
    private void refreshApps() {
        // Starts from a blank state, with more hidden and all four icon slots invisible, so icons
        // from an earlier bind or scan never linger.
        viewFinder.id(ViewIds.more).visibility(View.GONE);
        int[] icons = {ViewIds.icon_1, ViewIds.icon_2, ViewIds.icon_3, ViewIds.icon_4};

        //隐藏所有图标
        for (int i = 0; i < 4; i++) {
            viewFinder
                .find(icons[i])
                .visibility(View.INVISIBLE);
        }

        PackageManager pm;
        // Only categories 2 and 6 show app icons. For other categories, and when the manager has
        // no map for the category, every slot stays hidden.
        if (garbageType == 2 || garbageType == 6) {
            Map<String, CleanManager.CleanItem> items =
                    BaseApplication.getInstance().getCleanManager().getItemsByType(garbageType);
            if (items == null) return;
            // Uses the same descending insertion as loadApps, so the slots show the four largest
            // items.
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

                // A failed lookup, such as for a package that is not installed, is swallowed and
                // leaves that slot invisible. Shown icons can therefore have gaps.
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
                // More appears only when there are more items than the four slots. For example,
                // six items show four icons plus more.
                viewFinder.id(ViewIds.more).visibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void detach() {
        // Matches the addListener call in bindModel, so an unbound holder stops receiving scan
        // callbacks.
        BaseApplication.getInstance().getCleanManager().removeListener(cleanListener);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        // The payload must be an Integer. Numbers other than 1, 2, 3, 5 and 6 leave the title and
        // description unchanged.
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
        refreshApps();

        // Looked up before refreshExpand runs at the end of this method, because refreshExpand
        // depends on it.
        expandIcon = (ThemeIcon)view.findViewById(ViewIds.expand_icon);

        //扫描结果
        CleanManager cleanManager = BaseApplication.getInstance().getCleanManager();

        // Initial size comes from the manager; onProgress overwrites it as scanning continues.
        long size = cleanManager.getSizeByType(garbageType);

        viewFinder
            .id(ViewIds.size_value)
            .text(FormatHelper.formatSizeValue(size));

        viewFinder
            .id(ViewIds.unit)
            .text(FormatHelper.getSizeUnit(size));

        // Registered on every bind and removed in detach.
        cleanManager.addListener(cleanListener);

        ThemeIcon toggle = (ThemeIcon) viewFinder.find(ViewIds.select_icon).getCurrentView();
        // The toggle starts from the state stored in the manager, not from a value left over from
        // an earlier bind.
        selected = cleanManager.isCategorySelected(garbageType);
        toggle.setImageResId(selected ? DrawableIds.ic_selected : DrawableIds.ic_unselected);
        viewFinder
            .find(ViewIds.select_icon)
            .clicked(v -> toggleSelect(toggle, v));

        //展开/收起点击事件
        view.setOnClickListener(toggleListener);

        // A fresh adapter per bind, so items from a previous category are never shown. The list
        // stays hidden until the row is expanded.
        adapter = new ModelAdapter();
        appList = (WalkrRecyclerView)view.findViewById(ViewIds.app_list);
        appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appList.setAdapter(adapter);
        appList.setVisibility(View.GONE);

        //默认收起
        expanded = false;
        // Applies the collapsed state before loadApps starts, so the list stays hidden while it is
        // being filled.
        refreshExpand();
        loadApps();
    }

    private CleanManager.CleanListener cleanListener = new CleanManager.CleanListener() {
        @Override
        public void onScanFinished(long size) {
            // The icons are rebuilt from the manager's current items once the scan ends.
            refreshApps();
        }

        @Override
        public void onProgress(int type, int count, long size) {
            // Progress for other categories is ignored. The size argument replaces the shown value
            // directly.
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
        public void onCleaned(long cleaned) {
        }
    };

}
