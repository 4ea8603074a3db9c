/*
 * Icon version of the text tab handler for ThemeTabLayout: each tab has a background, a selected
 * icon and a normal icon, and a switch fades the background and selected icon in or out against
 * the normal icon. A 400 ms animator running from 1 to 0 drives animateToTab, and followScroll drives
 * the same fade from a position and offset. Unlike the text handler, a new request cancels a
 * running fade and restarts it toward the latest target. The container stored by createTabView is
 * used by every later call.
 */
package com.pridelor.move.theme;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import core.widget.theme.ThemeLayouts;
import core.widget.theme.ViewIdRes;
import core.app.base.util.DisplayUtil;
import core.widget.theme.util.SimpleAnimatorListener;

public class IconTabAnimationHelper implements ThemeTabLayout.TabViewHandler {
    private ViewGroup viewGroup;
    private IconTabAdapter adapter;
    private int previousIndex = 0;
    private int selectedIndex = 0;
    private ValueAnimator animator;

    public IconTabAnimationHelper(IconTabAdapter adapter) {
        this.adapter = adapter;
        // Value 1 shows the old tab as selected and 0 shows the new one.
        animator = ValueAnimator.ofFloat(1F, 0F);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                crossfadeTabs(selectedIndex, previousIndex, (float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both on a natural end and for the cancel in animateToTab; by then
                // selectedIndex holds the newest target, so all tabs snap to it at full alpha
                // before the next fade starts.
                updateTabs(selectedIndex);
            }
        });
    }

    private void updateTabs(int position) {
        if (selectedIndex != position) {
            previousIndex = selectedIndex;
            selectedIndex = position;
        }

        // Child i of the stored container must be the tab for adapter item i, for every index
        // below getCount().
        for (int index = 0; index < adapter.getCount(); index++) {
            View tabView = viewGroup.getChildAt(index);
            View backgroundIcon = tabView.findViewById(ViewIdRes.tab_icon_bg);
            View selectedIcon = tabView.findViewById(ViewIdRes.tab_icon_selected);
            View normalIcon = tabView.findViewById(ViewIdRes.tab_icon_normal);
            if (index == position) {
                backgroundIcon.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.VISIBLE);
                normalIcon.setVisibility(View.INVISIBLE);
            } else {
                backgroundIcon.setVisibility(View.INVISIBLE);
                selectedIcon.setVisibility(View.INVISIBLE);
                normalIcon.setVisibility(View.VISIBLE);
            }
            backgroundIcon.setAlpha(1);
            selectedIcon.setAlpha(1);
            normalIcon.setAlpha(1);
        }
    }

    /**
     * The background and selected icon move together: with value 0.4, tabOne shows both at alpha
     * 0.6 and its normal icon at 0.4, and tabTwo the reverse.
     */
    private void crossfadeTabs(int tabOne, int tabTwo, float percentage) {
        if (tabOne == tabTwo) {
            return;
        }
        View tabViewOne = viewGroup.getChildAt(tabOne);
        View tabViewTwo = viewGroup.getChildAt(tabTwo);
        View backgroundIconOne = tabViewOne.findViewById(ViewIdRes.tab_icon_bg);
        View selectedIconOne = tabViewOne.findViewById(ViewIdRes.tab_icon_selected);
        View normalIconOne = tabViewOne.findViewById(ViewIdRes.tab_icon_normal);
        View backgroundIconTwo = tabViewTwo.findViewById(ViewIdRes.tab_icon_bg);
        View selectedIconTwo = tabViewTwo.findViewById(ViewIdRes.tab_icon_selected);
        View normalIconTwo = tabViewTwo.findViewById(ViewIdRes.tab_icon_normal);

        backgroundIconOne.setVisibility(View.VISIBLE);
        backgroundIconOne.setAlpha(1 - percentage);
        selectedIconOne.setVisibility(View.VISIBLE);
        selectedIconOne.setAlpha(1 - percentage);
        normalIconOne.setVisibility(View.VISIBLE);
        normalIconOne.setAlpha(percentage);

        backgroundIconTwo.setVisibility(View.VISIBLE);
        backgroundIconTwo.setAlpha(percentage);
        selectedIconTwo.setVisibility(View.VISIBLE);
        selectedIconTwo.setAlpha(percentage);
        normalIconTwo.setVisibility(View.VISIBLE);
        normalIconTwo.setAlpha(1 - percentage);
    }

    @Override
    public void animateToTab(int position, ViewGroup tabContainer) {
        if (position == selectedIndex) {
            return;
        }
        // The indices are updated before cancel, so the end callback it triggers snaps to the new
        // target; the fade then restarts from the tab that was the previous target.
        previousIndex = selectedIndex;
        selectedIndex = position;
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    @Override
    public void selectTab(int position, ViewGroup tabContainer) {
        updateTabs(position);
    }

    @Override
    public void followScroll(int position, float positionOffset, ViewGroup tabContainer) {
        if (position < adapter.getCount() - 1) {
            crossfadeTabs(position, position + 1, positionOffset);
        }
    }

    @Override
    public View createTabView(int position, ViewGroup viewGroup) {
        // Overwritten for each tab; later calls ignore their own container argument and use this
        // one.
        this.viewGroup = viewGroup;
        View tabView = DisplayUtil.inflate(viewGroup, ThemeLayouts.item_tab_icon);
        // The selected and normal layers get the same icon resource, while the background layer
        // keeps what the inflated layout gives it.
        ThemeIcon selectedIcon = tabView.findViewById(ViewIdRes.tab_icon_selected);
        selectedIcon.setImageResId(adapter.getIconRes(position));
        ThemeIcon normalIcon = tabView.findViewById(ViewIdRes.tab_icon_normal);
        normalIcon.setImageResId(adapter.getIconRes(position));
        return tabView;
    }

    public interface IconTabAdapter {
        int getCount();

        int getIconRes(int index);
    }
}
