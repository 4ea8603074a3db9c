/*
 * Grid layout manager that gives headers, footers and positions flagged by isSpecialPosition a
 * full row, and one span to every other item.
 */
package com.pridelor.move.presenter;

import android.content.Context;

import com.pridelor.move.view.WalkrRecyclerView;

import androidx.recyclerview.widget.GridLayoutManager;

public class MixedLayoutManager extends GridLayoutManager {

    public MixedLayoutManager(final Context context, final int spanCount,
                              final WalkrRecyclerView.HeaderFooterAdapter adapter) {
        super(context, spanCount);
        // With spanCount 3, a header at position 0 returns 3 and fills a row alone, while an
        // ordinary item at position 1 returns 1 and shares its row with two others.
        this.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isHeader(position) || adapter.isFooter(position)
                        || MixedLayoutManager.this.isSpecialPosition(position)) {
                    return spanCount;
                }
                return 1;
            }
        });
    }

    /**
     * Hook for subclasses to widen more positions to a full row; the base returns false, so only
     * headers and footers are widened.
     */
    protected boolean isSpecialPosition(int position) {
        return false;
    }

}
