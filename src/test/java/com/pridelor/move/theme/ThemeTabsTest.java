/*
 * Robolectric tests that check which page titles a ViewPager-driven toolbar and tab layout show,
 * and which font ThemeTextView uses. Each test builds its own pager from pager(), which fills it
 * with the three-page Pages adapter. The test moves the pager through pages 1 and 2 without smooth
 * scrolling, and idle() then runs the main looper for a second before the visibility checks. The
 * shared TITLES array feeds the adapter, the toolbar's provider and the loop bounds of every
 * assertion.
 */
package com.pridelor.move.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.core.cpu.device.R;
import core.ui.base.util.ColorUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabsTest {

    /**
     * Pages 0 and 1 share the title "A", so they cannot be told apart by text. The assertions
     * therefore check visibility by child position, and a match on title text would accept the
     * wrong child.
     */
    private static final String[] TITLES = {"A", "A", "B"};

    /** Three pages titled A, A and B, each a plain view. */
    private static class Pages extends PagerAdapter implements TabAnimationHelper.TabAdapter {
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public String getTitle(int index) {
            return TITLES[index];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The created view is both added to the container and returned as the page key, which
            // lets isViewFromObject compare the two by identity.
            View view = new View(container.getContext());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Each test method gets a new test instance and so a fresh activity taken through setup(); it
     * only serves as the context for the views built here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A new adapter goes with every pager; the tab-layout test relies on this by casting
     * getAdapter() back to Pages.
     */
    private ViewPager pager() {
        ViewPager pager = new ViewPager(activity, null);
        pager.setAdapter(new Pages());
        return pager;
    }

    private static void idle() {
        // One second of main-looper time lets runnables and animations posted by the page changes
        // run to completion before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void toolbarShowsOnlyTheSelectedPagesTitle() {
        ViewPager pager = pager();
        CustomThemeTabToolbar toolbar = new CustomThemeTabToolbar(activity, null);
        CustomThemeTabToolbar.TabProvider provider = new CustomThemeTabToolbar.TabProvider() {
            @Override
            public String getTitle(int index) {
                return TITLES[index];
            }

            @Override
            public CustomThemeTabToolbar.TabItem getTabItem(int index) {
                return new CustomThemeTabToolbar.TabItem();
            }
        };
        toolbar.bindTabs(pager, provider);
        // Two quick selection changes, 1 and then 2, with no idle in between; only the final page
        // may end up shown.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        idle();
        assertShownTitle(toolbar, 2);

        // Bound again on the last page, whose strip is the one all pages share.
        toolbar.bindTabs(pager, provider);
        assertShownTitle(toolbar, 2);
        // After rebinding, the first child of the toolbar's first child must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) toolbar.getChildAt(0)).getChildAt(0).getVisibility());
    }

    private static void assertShownTitle(CustomThemeTabToolbar toolbar, int page) {
        // The toolbar's second child holds one title view per page, in page order. For page 2 the
        // loop expects the visibility pattern false, false, true.
        ViewGroup titles = (ViewGroup) toolbar.getChildAt(1);
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(i == page, titles.getChildAt(i).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void tabPickedDuringTheFadeIsTheOneShown() {
        ViewPager pager = pager();
        ThemeTabLayout tabs = new ThemeTabLayout(activity, null);
        tabs.setTabAdapter(new TabAnimationHelper((Pages) pager.getAdapter()));
        tabs.setViewPager(pager);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < TITLES.length; i++) {
            // Unselected tabs must hide their selected-text view as INVISIBLE, not GONE, so
            // VISIBLE appears only at index 2.
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE,
                    tabs.getChildAt(i).findViewById(R.id.tab_text_selected).getVisibility());
        }
    }

    @Test
    public void themeTextViewUsesTheThemeFont() {
        // The precondition is checked first, so a disabled font setting fails here and not at the
        // typeface comparison.
        assertTrue(ThemeManager.getInstance().isFontEnabled());
        assertEquals(ColorUtils.loadFont(activity, "fonts/marvel.ttf"), new ThemeTextView(activity).getTypeface());
    }
}
