/*
 * Stand-in for qndroidx.viewpager.widget.PagerAdapter, an obfuscated copy of
 * androidx.viewpager.widget.PagerAdapter. It is the real androidx PagerAdapter.
 */
package qndroidx.viewpager.widget;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
