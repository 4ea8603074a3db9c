/*
 * Toolbar that shows a title on the left and a strip of clickable icons on the right, switching
 * both as a ViewPager changes page. bindTabs builds one title per page in startContainer and one
 * icon strip per distinct TabItem title in endContainer, records which strip belongs to each page
 * in pageViews, and shows the entries for currentPage. TabPageListener then calls animateSwitch on
 * each page selection to fade the new title and strip in and the old ones out, sharing animatorSet
 * and currentPage. initViews must run before bindTabs, since bindTabs clears and fills the
 * containers it creates.
 */
package com.pridelor.move.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.ui.base.DimenRes;
import core.ui.base.DrawableRes;
import core.ui.base.LayoutRes;
import core.ui.base.ViewIdRes;
import core.app.base.util.DisplayUtil;

import com.core.cpu.device.view.ThemeDefautlTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CustomThemeTabToolbar extends RelativeLayout implements
        ThemeManager.ThemeChangeListener {

    /**
     * Holds the title TextViews; with a pager, child i is the title of page i, which
     * onPageSelected relies on.
     */
    private FrameLayout startContainer;

    private FrameLayout endContainer;

    /**
     * The last fade started, kept so that a new page selection can cancel it before starting
     * another.
     */
    private AnimatorSet animatorSet;

    /**
     * Maps a page index to its icon strip; several pages map to the same strip when their TabItems
     * share a title.
     */
    private SparseArray<View> pageViews = new SparseArray<>();

    /**
     * Page whose title and icons are shown; read by bindTabs and updated after each page
     * selection.
     */
    private int currentPage = 0;

    public CustomThemeTabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().addListener(this);
        initViews(context);
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {

    }

    @Override
    public void onFontChanged(String style) {
    }

    private void initViews(Context context) {
        ThemeColorView shadow = new ThemeColorView(context);
        shadow.setColorMode(2);
        LayoutParams rllp = new LayoutParams(context.getResources()
                .getDimensionPixelOffset(DimenRes.toolbar_title_width),
                context.getResources().getDimensionPixelOffset(DimenRes.toolbar_title_size));
        rllp.addRule(CENTER_VERTICAL);

        // Icon strips go in a right-aligned, vertically centered container inset by the toolbar's
        // right margin.
        endContainer = new FrameLayout(context);
        rllp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(ALIGN_PARENT_RIGHT);
        rllp.addRule(CENTER_VERTICAL);
        rllp.rightMargin = context.getResources().getDimensionPixelOffset(DimenRes.toolbar_right_margin);
        addView(endContainer, rllp);

        // Titles go in a container with no horizontal rule, so it sits at the left edge after the
        // left margin.
        startContainer = new FrameLayout(context);
        rllp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rllp.addRule(CENTER_VERTICAL);
        rllp.leftMargin = context.getResources().getDimensionPixelOffset(DimenRes.toolbar_left_margin);
        addView(startContainer, rllp);
    }


    /**
     * Fades firstTitle and firstIcon in (alpha 0 to 1) and secondTitle and secondIcon out (1 to 0)
     * over 400 ms. Titles animate only when their text differs and icons only when they are
     * different views, so pages sharing a strip keep it steady; if neither differs, nothing is
     * started and the titles swap at once.
     */
    private void animateSwitch(final TextView firstTitle,
                               final TextView secondTitle, final View firstIcon, final View secondIcon) {
        List<Animator> animators = new ArrayList<>();
        if (!TextUtils.equals(firstTitle.getText(), secondTitle.getText())) {
            firstTitle.setVisibility(View.VISIBLE);
            secondTitle.setVisibility(View.VISIBLE);
            animators.add(ObjectAnimator.ofFloat(firstTitle, "alpha", 0f, 1f));
            animators.add(ObjectAnimator.ofFloat(secondTitle, "alpha", 1f, 0f));
        }
        if (firstIcon != secondIcon) {
            firstIcon.setVisibility(View.VISIBLE);
            secondIcon.setVisibility(View.VISIBLE);
            animators.add(ObjectAnimator.ofFloat(firstIcon, "alpha", 0f, 1f));
            animators.add(ObjectAnimator.ofFloat(secondIcon, "alpha", 1f, 0f));
        }
        if (!animators.isEmpty()) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            // The same reset runs on cancel and on end, so a fade cut short by a quick page change
            // still leaves full alpha with only the incoming views visible.
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(final Animator animation) {
                    resetViews();
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    resetViews();
                }

                // Restores alpha to 1 and leaves only the incoming views visible; outgoing ones
                // become INVISIBLE, not GONE, so they keep their space in the containers. Shared
                // icons are skipped because their visibility was never touched.
                private void resetViews() {
                    if (firstIcon != secondIcon) {
                        firstIcon.setAlpha(1f);
                        secondIcon.setAlpha(1f);
                        firstIcon.setVisibility(View.VISIBLE);
                        secondIcon.setVisibility(View.INVISIBLE);
                    }
                    firstTitle.setAlpha(1f);
                    secondTitle.setAlpha(1f);
                    firstTitle.setVisibility(View.VISIBLE);
                    secondTitle.setVisibility(View.INVISIBLE);
                }
            });
            animatorSet.setDuration(400);
            animatorSet.start();
        } else {
            firstTitle.setVisibility(View.VISIBLE);
            secondTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Icons and click listeners are parallel lists: listener j goes on icon j, so clickListeners
     * needs at least as many entries as iconResIds. title is the key bindTabs uses to share one
     * icon strip between pages.
     */
    public static class TabItem {
        public String title = "default";
        public List<Integer> iconResIds = new ArrayList<>();
        public List<OnClickListener> clickListeners = new ArrayList<>();
    }

    /**
     * Supplies the title text and icon set for a page index; bindTabs asks for every index from 0
     * to the adapter count minus one, or only index 0 without a pager.
     */
    public interface TabProvider {
        String getTitle(int index);

        TabItem getTabItem(int index);
    }

    /**
     * Gives every page the same title and a single back icon. Each TabItem keeps the default
     * title, so bindTabs builds one shared strip: with three pages, startContainer gets three
     * titles, endContainer one strip, and pageViews maps 0, 1 and 2 to that strip.
     */
    public static class SimpleTabProvider implements TabProvider {

        private String title;

        public SimpleTabProvider(final String title) {
            this.title = title;
        }


        @Override
        public String getTitle(final int index) {
            return title;
        }

        @Override
        public TabItem getTabItem(final int index) {
            TabItem tabItem = new TabItem();
            tabItem.iconResIds.add(DrawableRes.ic_back);
            // The click finishes the hosting screen; the icon view's context must be an Activity
            // or the cast fails.
            tabItem.clickListeners.add(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ((Activity) view.getContext()).finish();
                }
            });
            return tabItem;
        }
    }

    /**
     * Rebuilds both containers from scratch on each call. With a pager, titles and strips start
     * INVISIBLE and only currentPage's are shown; without one, a single visible title and strip
     * come from index 0 and no page listener is set up.
     */
    public void bindTabs(ViewPager viewPager, TabProvider tabProvider) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabPageListener());
            PagerAdapter adapter = viewPager.getAdapter();
            endContainer.removeAllViews();
            startContainer.removeAllViews();
            // Strips already built in this call, keyed by TabItem title, so a repeated title
            // reuses the first page's strip instead of adding another.
            Map<String, View> tabViews = new HashMap<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView textView = new ThemeDefautlTextView(getContext());
                textView.setText(tabProvider.getTitle(i));
                // Hidden until selected; onPageSelected treats an INVISIBLE title as one that
                // needs the switch animation.
                textView.setVisibility(INVISIBLE);
                // The dimension is read in pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                        .getResources().getDimensionPixelOffset(DimenRes.toolbar_title_size));
                startContainer.addView(textView);

                TabItem tabItem = tabProvider.getTabItem(i);
                View tabView = tabViews.get(tabItem.title);
                if (tabView == null) {
                    LinearLayout ll = new LinearLayout(getContext());
                    tabView = ll;
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    for (int j = 0; j < tabItem.iconResIds.size(); j++) {
                        View view = DisplayUtil.inflate(ll, LayoutRes.item_toolbar_icon, false);
                        // Throws an index error if the TabItem has fewer listeners than icons.
                        view.setOnClickListener(tabItem.clickListeners.get(j));
                        ThemeIcon themeIcon = view.findViewById(ViewIdRes.icon);
                        themeIcon.setImageResId(tabItem.iconResIds.get(j));
                        ll.addView(view);
                    }
                    endContainer.addView(tabView);
                    tabViews.put(tabItem.title, tabView);
                }
                // Also runs for reused strips, hiding them again; the current page's entries are
                // made visible after the loop.
                tabView.setVisibility(INVISIBLE);
                pageViews.put(i, tabView);
            }
            // currentPage keeps its value from earlier selections, so calling bindTabs again shows
            // the page that was last selected.
            startContainer.getChildAt(currentPage)
                    .setVisibility(VISIBLE);
            pageViews.get(currentPage).setVisibility(VISIBLE);
        } else {
            // Without a pager, the title and strip are added visible, so no animation is ever
            // needed.
            endContainer.removeAllViews();
            startContainer.removeAllViews();
            TextView textView = new ThemeDefautlTextView(getContext());
            textView.setText(tabProvider.getTitle(0));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                    .getResources().getDimensionPixelOffset(DimenRes.toolbar_title_size));
            startContainer.addView(textView);
            TabItem tabItem = tabProvider.getTabItem(0);
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < tabItem.iconResIds.size(); j++) {
                View view = DisplayUtil.inflate(ll, LayoutRes.item_toolbar_icon, false);
                view.setOnClickListener(tabItem.clickListeners.get(j));
                ThemeIcon themeIcon = view.findViewById(ViewIdRes.icon);
                themeIcon.setImageResId(tabItem.iconResIds.get(j));
                ll.addView(view);
            }
            endContainer.addView(ll);
        }
    }

    private class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Cancelling triggers the listener's reset, so views are back at full alpha before the
            // next fade reads their visibility.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            TextView first = (TextView) startContainer.getChildAt(position);
            // Only an INVISIBLE target title needs switching, so reselecting the shown page does
            // nothing. Example: going from page 0 to 2, title 2 and pageViews entry 2 fade in
            // while title 0 and entry 0 fade out.
            if (first.getVisibility() == INVISIBLE) {
                animateSwitch(first,
                        (TextView) startContainer.getChildAt(currentPage),
                        pageViews.get(position),
                        pageViews.get(currentPage));
            }
            // Updated even when no animation ran, so the next selection fades out the right page.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
