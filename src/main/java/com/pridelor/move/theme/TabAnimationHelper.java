/*
 * Drives text tabs for ThemeTabLayout: each tab view holds a selected-style and a normal-style
 * text, and a tab switch cross-fades these two layers between the outgoing and incoming tab. A 400
 * ms ValueAnimator running from 1 to 0 handles animateToTab, while followScroll applies the same
 * cross-fade directly from a position and offset. selectedIndex and previousIndex are shared by
 * the animator callbacks and the public methods. The container captured in createTabView is the
 * one every later call works on, so tab views must be created first.
 */
package com.pridelor.move.theme;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.widget.theme.ThemeLayouts;
import core.widget.theme.ViewIdRes;
import core.app.base.util.DisplayUtil;
import core.widget.theme.util.SimpleAnimatorListener;

public class TabAnimationHelper implements ThemeTabLayout.TabViewHandler {
    private ViewGroup tabContainer;
    private TabAdapter adapter;
    private int previousIndex = 0;
    private int selectedIndex = 0;
    private ValueAnimator animator;

    public TabAnimationHelper(TabAdapter adapter) {
        this.adapter = adapter;
        // Animated value 1 leaves the old tab looking selected and 0 finishes on the new one,
        // because crossfadeTabs gives its first tab's selected text alpha 1 - value.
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
                // 强制将当前展示的tab改成将要显示的tab
                updateTabs(selectedIndex);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps every tab to its final state at full alpha, undoing the VISIBLE layers and
                // partial alphas that crossfadeTabs left; selectedIndex already equals the target,
                // so no index moves here.
                updateTabs(selectedIndex);
            }
        });
    }

    private void updateTabs(int position) {
        // Only a real change shifts the indices, so selectTab with a new position remembers the
        // old one as previousIndex.
        if (selectedIndex != position) {
            previousIndex = selectedIndex;
            selectedIndex = position;
        }
        // Walks adapter.getCount() children by index, so child i of the container must be the tab
        // view for adapter item i and the counts must match.
        for (int index = 0; index < adapter.getCount(); index++) {
            View tabView = tabContainer.getChildAt(index);
            View primaryTextView = tabView.findViewById(ViewIdRes.tab_text_selected);
            View normalTextView = tabView.findViewById(ViewIdRes.tab_text_normal);
            if (index == position) {
                primaryTextView.setVisibility(View.VISIBLE);
                normalTextView.setVisibility(View.INVISIBLE);
            } else {
                primaryTextView.setVisibility(View.INVISIBLE);
                normalTextView.setVisibility(View.VISIBLE);
            }
            primaryTextView.setAlpha(1);
            normalTextView.setAlpha(1);
        }
    }

    /**
     * Example: with value 0.25, tabOne's selected text is at alpha 0.75 and its normal text at
     * 0.25, and tabTwo the reverse. Equal indices return early so a tab is never faded against
     * itself.
     */
    private void crossfadeTabs(int tabOne, int tabTwo, float percentage) {
        if (tabOne == tabTwo) {
            return;
        }
        View tabViewOne = tabContainer.getChildAt(tabOne);
        View tabViewTwo = tabContainer.getChildAt(tabTwo);
        View primaryTextViewOne = tabViewOne.findViewById(ViewIdRes.tab_text_selected);
        View normalTextViewOne = tabViewOne.findViewById(ViewIdRes.tab_text_normal);
        View primaryTextViewTwo = tabViewTwo.findViewById(ViewIdRes.tab_text_selected);
        View normalTextViewTwo = tabViewTwo.findViewById(ViewIdRes.tab_text_normal);

        primaryTextViewOne.setVisibility(View.VISIBLE);
        primaryTextViewOne.setAlpha(1 - percentage);
        normalTextViewOne.setVisibility(View.VISIBLE);
        normalTextViewOne.setAlpha(percentage);

        primaryTextViewTwo.setVisibility(View.VISIBLE);
        primaryTextViewTwo.setAlpha(percentage);
        normalTextViewTwo.setVisibility(View.VISIBLE);
        normalTextViewTwo.setAlpha(1 - percentage);
    }

    @Override
    public void animateToTab(int position, ViewGroup tabContainer) {
        if (position == selectedIndex) {
            return;
        }
        // A request arriving while the animator runs cancels it, which snaps to the old target,
        // and then fades from there to the new one.
        if (animator.isRunning()) {
            animator.cancel();
        }
        previousIndex = selectedIndex;
        selectedIndex = position;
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
    public View createTabView(int position, ViewGroup tabContainer) {
        // Overwritten on every call; all later calls use this stored container and ignore the one
        // they are passed.
        this.tabContainer = tabContainer;
        View tabView = DisplayUtil.inflate(tabContainer, ThemeLayouts.item_tab_text);
        // Both layers get the same adapter title for this position.
        TextView primaryTextView = tabView.findViewById(ViewIdRes.tab_text_selected);
        primaryTextView.setText(adapter.getTitle(position));
        TextView normalTextView = tabView.findViewById(ViewIdRes.tab_text_normal);
        normalTextView.setText(adapter.getTitle(position));
        return tabView;
    }

    public interface TabAdapter {
        int getCount();

        String getTitle(int index);
    }
}
