/*
 * Stand-in for qndroidx.viewpager.widget.ViewPager, an obfuscated copy of
 * androidx.viewpager.widget.ViewPager. It is the real androidx ViewPager: c is
 * addOnPageChangeListener, getAdapter hands back the adapter as the obfuscated PagerAdapter it was
 * given, and the listener j carries the obfuscated callback names (a = onPageScrolled,
 * c = onPageScrollStateChanged, d = onPageSelected).
 */
package qndroidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    /**
     * addOnPageChangeListener.
     */
    public void c(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /**
     * OnPageChangeListener under its obfuscated method names.
     */
    public interface j extends OnPageChangeListener {
        /**
         * onPageScrolled.
         */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /**
         * onPageScrollStateChanged.
         */
        void c(int state);

        /**
         * onPageSelected.
         */
        void d(int position);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset, positionOffsetPixels);
        }

        @Override
        default void onPageSelected(int position) {
            d(position);
        }

        @Override
        default void onPageScrollStateChanged(int state) {
            c(state);
        }
    }
}
