/*
 * Stand-in for qndroidx.recyclerview.widget.LinearLayoutManager, an obfuscated copy of
 * androidx.recyclerview.widget.LinearLayoutManager. It is the real one.
 */
package qndroidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
