/*
 * Stand-in for qndroidx.multidex.MultiDex, an obfuscated copy of androidx.multidex.MultiDex.
 * Since API 21 the platform loads every dex file of the app itself, and the real install does
 * nothing there; so does this one.
 */
package qndroidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
