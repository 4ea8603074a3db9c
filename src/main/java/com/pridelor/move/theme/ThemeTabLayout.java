/*
 * Row of tabs bound to a ViewPager. The TabViewHandler builds one tab view per pager page and
 * draws the selection: selectTab snaps to a page, animateToTab fades to a page chosen by a click,
 * and followScroll follows the finger while the user drags the pager. A tap on a tab moves the pager to
 * that page. setTabAdapter must come before setViewPager, which builds the tabs.
 */
package com.pridelor.move.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ThemeTabLayout extends LinearLayout {

    private TabViewHandler tabViewHandler;
    private ViewPager viewPager;

    /**
     * True from the start of a user drag until the pager settles, so only a drag drives followScroll.
     */
    private boolean dragging;

    public ThemeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabAdapter(TabViewHandler tabViewHandler) {
        this.tabViewHandler = tabViewHandler;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tabView = tabViewHandler.createTabView(i, this);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabViewHandler.selectTab(viewPager.getCurrentItem(), this);
        viewPager.addOnPageChangeListener(new TabPageListener());
    }

    private class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (dragging && positionOffset > 0) {
                tabViewHandler.followScroll(position, positionOffset, ThemeTabLayout.this);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!dragging) {
                tabViewHandler.animateToTab(position, ThemeTabLayout.this);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                dragging = false;
                tabViewHandler.selectTab(viewPager.getCurrentItem(), ThemeTabLayout.this);
            }
        }
    }

    public interface TabViewHandler {
        View createTabView(int position, ViewGroup tabContainer);

        void selectTab(int position, ViewGroup tabContainer);

        void animateToTab(int position, ViewGroup tabContainer);

        void followScroll(int position, float positionOffset, ViewGroup tabContainer);
    }
}
