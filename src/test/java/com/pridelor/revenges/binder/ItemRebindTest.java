/*
 * Binds list rows through ModelAdapter the way a recycler would: one holder is bound twice, moved
 * to another position, or recycled, and the test then checks what the row shows. Every test goes
 * through holder() and bind(), which share the one adapter field, so the model list set last
 * decides what each position binds. Some rows are fed from fake CPU files, sticky battery
 * broadcasts, the temperature-unit singleton or a real junk scan. ToolHost's waiting helpers let
 * those asynchronous updates land before each assertion. Settings that the tests change are put
 * back after each test.
 */
package com.pridelor.revenges.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.pridelor.move.presenter.Presenter;
import com.pridelor.move.presenter.PresenterHost;
import com.pridelor.move.view.WalkrRecyclerView;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.adapter.ModelAdapter;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.model.MarvelModel.ModelType;
import com.pridelor.revenges.prefs.AppPreferences;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** List rows bound again, recycled and rebound, the way WalkrRecyclerView's adapter drives them. */
@RunWith(RobolectricTestRunner.class)
public class ItemRebindTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with a fresh
     * adapter that holds no models.
     */
    private final ModelAdapter adapter = new ModelAdapter();
    private ViewGroup parent;

    @Before
    public void listParent() {
        // Rows are created against a FrameLayout owned by a fully set-up FragmentActivity, so
        // views inflated against this parent get an activity context.
        parent = new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @After
    public void restoreSettings() {
        // The unit tests switch to Fahrenheit, and an assertion that fails in between would leave
        // it there; restoring Celsius keeps the next test's expected texts valid.
        if (!TemperatureUnitManager.getInstance().isCelsius()) TemperatureUnitManager.getInstance().setCelsius(true);
        // The junk test starts this preference from zero; resetting it here keeps one test's scan
        // from carrying into another.
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
    }

    /** Lists the models and makes a holder for the first one's type. */
    private WalkrRecyclerView.HostHolder holder(MarvelModel... models) {
        adapter.setModels(Arrays.asList(models));
        // The view type comes from the first model only, so models passed together must share one
        // type. A call with no models fails on models[0].
        return adapter.onCreateViewHolder(parent, models[0].type.ordinal());
    }

    private View bind(WalkrRecyclerView.HostHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int children(View row, int id) {
        // The id must name a ViewGroup in the row; anything else makes the cast throw, which fails
        // the test instead of counting zero.
        return ((ViewGroup) row.findViewById(id)).getChildCount();
    }

    private void assertRebindKeepsChildren(MarvelModel model, int containerId) {
        WalkrRecyclerView.HostHolder holder = holder(model);
        int count = children(bind(holder, 0), containerId);
        // Requiring a positive count first stops an empty container from passing trivially. The
        // second bind of the same holder and position must then leave exactly that many children,
        // so a bind that appends without clearing fails.
        assertTrue(count > 0);
        assertEquals(count, children(bind(holder, 0), containerId));
    }

    @Test
    public void settingRowsBoundAgainShowTheirEntriesOnce() {
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_ABOUT_US), R.id.item_container);
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_GAME_ADVANCED), R.id.item_container);
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_TEMP), R.id.item_container);
        // The switch row keeps its entries under R.id.cards, while the other setting rows use
        // item_container.
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_SWITCH), R.id.cards);
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_CUSTOM), R.id.item_container);
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_BOOST), R.id.item_container);
        assertRebindKeepsChildren(new MarvelModel(ModelType.SETTING_APPS), R.id.item_container);
    }

    @Test
    public void deviceRowBoundAgainListsEachItemOnce() {
        MarvelModel device = new MarvelModel(ModelType.CPU_DEVICE, "CPU");
        // Two task items go in, so the check compares the container's child count after the first
        // and the second bind of this two-item list.
        device.taskItems = new ArrayList<>();
        for (String title : List.of("Cores", "Frequency")) {
            MarvelModel.TaskItem item = new MarvelModel.TaskItem();
            item.title = title;
            item.value = "4";
            device.taskItems.add(item);
        }
        assertRebindKeepsChildren(device, R.id.item_container);
    }

    @Test
    public void toolCardsBoundAgainHoldOneOptionsPanel() {
        for (Presenter card : List.of(new FloatingDesktopCard(), new WarningSettingsFragment())) {
            // Inflating with a null root gives a detached card view, which PresenterHost wraps
            // directly without going through the adapter.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.snippet_card, null);
            PresenterHost host = new PresenterHost(view);
            host.addDefaultPresenter(card);
            // Dispatching twice acts like a second bind of the same card; item_options must still
            // hold a single child afterwards.
            host.dispatchData(null);
            host.dispatchData(null);
            assertEquals(1, children(view, R.id.item_options));
        }
    }

    @Test
    public void boostDoneRowBoundAgainKeepsItsRemainingTimeView() {
        MarvelModel done = new MarvelModel(ModelType.RAM_BOOST_DONE, 4096L);
        // The done row takes a view as its payload; after two binds, the remaining-time container
        // is expected to hold exactly one child.
        done.payload = new FrameLayout(parent.getContext());
        WalkrRecyclerView.HostHolder holder = holder(done);
        bind(holder, 0);
        assertEquals(1, children(bind(holder, 0), R.id.ivRemainingTime));
    }

    @Test
    public void appRowRecycledToAnAppWithoutSizeShowsNoSize() {
        // Position 0 has a size of 2048 and position 1 a size of 0, so moving the same holder from
        // 0 to 1 checks that the old size text is cleared rather than left in place.
        MarvelModel sized = app("com.example.notes", 2048);
        MarvelModel unsized = app("com.example.maps", 0);
        WalkrRecyclerView.HostHolder holder = holder(sized, unsized);
        bind(holder, 0);
        assertEquals("", ((TextView) bind(holder, 1).findViewById(R.id.size_text)).getText().toString());
    }

    private static MarvelModel app(String pkg, long size) {
        MarvelModel.AppItem item = new MarvelModel.AppItem();
        item.packageName = pkg;
        // The label is the package name, which is enough for a row whose only checked field is its
        // size.
        item.label = pkg;
        item.size = size;
        return new MarvelModel(ModelType.APP_INO_ITEM, item);
    }

    private static List<Integer> cpu(String dir, int... khz) throws Exception {
        // Writes fake device files under the app's files directory, with 52000 (shown as a
        // temperature of 52 on the home pages) and one kHz frequency per core. It then returns the
        // current frequencies as CpuManager reads them back.
        AppHost.device(new File(RuntimeEnvironment.getApplication().getFilesDir(), dir), 52000, khz);
        return CpuManager.getCurFreqs();
    }

    @Test
    public void coreCurvesBoundAgainFollowNewFrequencies() throws Exception {
        MarvelModel curves = new MarvelModel(ModelType.CPU_FREQS_MULTI);
        // 1800000 is expected as 90% and 2000000 as 100% further down, which matches a full scale
        // of 2000000 kHz.
        curves.cpuInfo.frequencies = cpu("sys", 1800000, 1500000, 1200000, 900000);
        WalkrRecyclerView.HostHolder holder = holder(curves);
        // Binding twice before reading means the update checked below must arrive through a row
        // that was bound again, not only through the first bind.
        bind(holder, 0);
        View row = bind(holder, 0);
        TextView first = (TextView) row.findViewById(R.id.first_percent);
        assertEquals("90%", first.getText().toString());
        // Rewriting the same directory changes only the first core; the TextView already held must
        // update in place, and ToolHost.until polls for that.
        cpu("sys", 2000000, 1500000, 1200000, 900000);
        ToolHost.until(() -> "100%".contentEquals(first.getText()));
        assertEquals("100%", first.getText().toString());
    }

    @Test
    public void singleCoreProgressRowCanBeRecycled() throws Exception {
        MarvelModel progress = new MarvelModel(ModelType.CPU_PROGRESS);
        progress.cpuInfo.frequencies = cpu("sys1", 1800000);
        WalkrRecyclerView.HostHolder holder = holder(progress);
        bind(holder, 0);
        // Recycling a bound single-core progress row must go through and leave the per-core
        // section hidden.
        adapter.onViewRecycled(holder);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.core_section).getVisibility());
    }

    /** Every text and icon the row shows. */
    private static List<Object> shown(View v, List<Object> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Icons are recorded by the resource id their drawable was created from, and ImageViews
        // without a drawable are skipped. Because the walk is depth-first, two lists are equal
        // only when the same content sits in the same order.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            out.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** A unit change reaches the row while it is bound, and no longer once it is recycled. */
    private void assertUnitChangeStopsAtRecycle(MarvelModel model) {
        TemperatureUnitManager unit = TemperatureUnitManager.getInstance();
        WalkrRecyclerView.HostHolder holder = holder(model);
        View row = bind(holder, 0);
        // The snapshot is taken after recycling, so the Fahrenheit switch below must leave the
        // recycled row exactly as it was.
        adapter.onViewRecycled(holder);
        List<Object> recycled = shown(row, new ArrayList<>());
        unit.setCelsius(false);
        // The model type name is the assertion message, so a failure shows which of the looped
        // rows broke.
        assertEquals(model.type.name(), recycled, shown(row, new ArrayList<>()));
        // Rebinding happens while Fahrenheit is active, so switching back to Celsius must change
        // something the bound row shows. The helper ends with Celsius set again.
        bind(holder, 0);
        List<Object> bound = shown(row, new ArrayList<>());
        unit.setCelsius(true);
        assertNotEquals(model.type.name(), bound, shown(row, new ArrayList<>()));
    }

    @Test
    public void recycledRowsNoLongerFollowTheTemperatureUnit() throws Exception {
        MarvelModel summary = new MarvelModel(ModelType.CPU_SUMMARY, "");
        summary.payload = "2.00 GHz";
        summary.cpuInfo.frequencies = cpu("sys", 1800000, 1500000, 1200000, 900000);
        // The temperature is read back from the files that cpu() just wrote, and the payload
        // supplies the summary's frequency text.
        summary.cpuInfo.temperature = CpuManager.getTemperature();
        assertUnitChangeStopsAtRecycle(summary);

        MarvelModel temps = new MarvelModel(ModelType.CPU_TEMPS);
        // A plain 52 is set directly; this row gets no frequency list.
        temps.cpuInfo.temperature = 52;
        assertUnitChangeStopsAtRecycle(temps);

        for (ModelType type : List.of(ModelType.BAT_SUMMARY, ModelType.BAT_DETAIL, ModelType.BAT_TEMPS)) {
            MarvelModel battery = new MarvelModel(type);
            // Each battery row type gets the current battery state and an empty history list, then
            // goes through the same recycle check.
            battery.batteryInfo = BatteryMonitor.currentBattery();
            battery.batteryHistory = new ArrayList<>();
            assertUnitChangeStopsAtRecycle(battery);
        }

        MarvelModel history = new MarvelModel(ModelType.ANALYSIS_CPU_TEMP);
        // The history list is empty, yet the row must still show something unit-dependent for the
        // assertNotEquals in the helper to pass.
        history.cpuTempHistory = new ArrayList<>();
        assertUnitChangeStopsAtRecycle(history);
    }

    private static void battery(int level) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The level goes out as a sticky broadcast on a scale of 100, so 40 is expected as "40";
        // ToolHost.run(200) gives the broadcast time to reach the row.
        ToolHost.run(200);
    }

    @Test
    public void recycledSaverSummaryNoLongerFollowsTheBattery() throws Exception {
        battery(40);
        WalkrRecyclerView.HostHolder holder = holder(new MarvelModel(ModelType.BAT_SAVE_SUMMARY));
        TextView percent = (TextView) bind(holder, 0).findViewById(R.id.battery_percent);
        assertEquals("40", percent.getText().toString());
        adapter.onViewRecycled(holder);
        // After recycling, the change from 40 to 70 must not reach the detached row's percent
        // text.
        battery(70);
        assertEquals("40", percent.getText().toString());
        bind(holder, 0);
        // Binding again reattaches the row, so the next change, to 90, shows in the same TextView.
        battery(90);
        assertEquals("90", percent.getText().toString());
    }

    @Test
    public void junkGroupBoundToAnotherCategoryShowsOnlyThatCategory() throws Exception {
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
        // A 4096-byte .apk file in the shared Download folder gives the scan something to find
        // under type 6, which is checked below.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[4096]);
        CleanManager cleaner = BaseApplication.getInstance().getCleanManager();
        cleaner.startScan();
        ToolHost.until(() -> cleaner.getState() == CleanManager.State.SCANNED);
        // Type 6 must be non-empty so that a stale result from the first bind would actually put
        // rows into the list.
        assertTrue(!cleaner.getItemsByType(6).isEmpty());

        MarvelModel apks = new MarvelModel(ModelType.ROM_CLEAN_GROUP);
        // Both rows are ROM_CLEAN_GROUP and differ only in the type number carried as payload: 6
        // for the found APKs, 2 for the second group.
        apks.payload = 6;
        MarvelModel caches = new MarvelModel(ModelType.ROM_CLEAN_GROUP);
        caches.payload = 2;
        WalkrRecyclerView.HostHolder holder = holder(apks, caches);
        // Each load reads its category at once; its result reaches the row only when the main
        // looper runs, so the first load is still pending when the row is bound again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        bind(holder, 0);
        View row = bind(holder, 1);
        ToolHost.run(200);
        // Zero rows means the pending type-6 result was dropped once the holder moved to type 2,
        // which is expected to be empty here.
        assertEquals(0, ((RecyclerView) row.findViewById(R.id.app_list)).getAdapter().getItemCount());
    }
}
