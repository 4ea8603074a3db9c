/*
 * Robolectric test of the RAM fragment. It fakes the memory figures the ActivityManager reports,
 * hosts the fragment and lets its posted work run. It then checks the list size, the size label
 * and the intent the boost card starts, requiring the label and the RamBoostActivity extra to
 * agree through FormatHelper.formatSizeValue.
 */
package com.pridelor.revenges.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.activity.RamBoostActivity;
import com.pridelor.revenges.helper.FormatHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamFragmentTest {

    @Test
    public void boostCardOpensTheBoosterWithTheEstimatedSize() throws Exception {
        ActivityManager am = ToolHost.app().getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 MiB free out of 4 GiB total leaves 3.5 GiB in use, so the estimate can be positive;
        // the test only asserts that it is above zero, not a particular value.
        memory.availMem = 512L * 1024 * 1024;
        memory.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        // Called only after the memory info is set, so whatever it starts reads the faked figures
        // rather than the shadow's defaults.
        ToolHost.service();

        FragmentActivity home = ToolHost.host(new RamFragment());
        // Gives the fragment 1500 ms of simulated time to fill its list and size label before
        // either is read.
        ToolHost.run(1500);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        TextView size = home.findViewById(R.id.size_value);

        home.findViewById(R.id.bottom_container).performClick();
        Intent boost = shadowOf(home).getNextStartedActivity();
        assertEquals(RamBoostActivity.class.getName(), boost.getComponent().getClassName());
        // A default of 0 means a missing extra fails the positive check on the next line.
        long extra = boost.getLongExtra("ram_boost_size", 0);
        assertTrue(extra > 0);
        assertEquals(FormatHelper.formatSizeValue(extra), size.getText().toString());
    }
}
