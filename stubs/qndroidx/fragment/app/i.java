/*
 * Stand-in for qndroidx.fragment.app.i, the obfuscated name of FragmentPagerAdapter in the
 * obfuscated androidx copy. It is a pager adapter that does its paging with a real androidx
 * FragmentPagerAdapter on the real manager the wrapper stands for. The page fragment comes from getItem, which by default asks the
 * obfuscated v.
 */
package qndroidx.fragment.app;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public abstract class i extends PagerAdapter {
    private final FragmentPagerAdapter pages;

    @SuppressWarnings("deprecation")
    public i(FragmentManager fm) {
        pages = new FragmentPagerAdapter(fm.real) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                return i.this.getItem(position);
            }

            @Override
            public int getCount() {
                return i.this.getCount();
            }
        };
    }

    public androidx.fragment.app.Fragment getItem(int position) {
        return v(position);
    }

    /**
     * getItem.
     */
    public Fragment v(int position) {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        pages.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        pages.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pages.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return pages.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return pages.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        pages.restoreState(state, loader);
    }
}
