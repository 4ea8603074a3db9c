/*
 * Stand-in for qndroidx.recyclerview.widget.RecyclerView, an obfuscated copy of
 * androidx.recyclerview.widget.RecyclerView. It is the real androidx RecyclerView; j is
 * addOnScrollListener, taking the copy's own OnScrollListener, whose callback names this view as
 * the obfuscated type.
 */
package qndroidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * addOnScrollListener.
     */
    public void j(final OnScrollListener listener) {
        addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(RecyclerView.this, dx, dy);
            }
        });
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
