/*
 * Stand-in for qndroidx.core.content.ContextCompat, an obfuscated copy of
 * androidx.core.content.ContextCompat. getColor is the real one.
 */
package qndroidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
