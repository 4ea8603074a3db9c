/*
 * Stand-in for qndroidx.recyclerview.widget.GridLayoutManager, an obfuscated copy of
 * androidx.recyclerview.widget.GridLayoutManager. It is the real one.
 */
package qndroidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
