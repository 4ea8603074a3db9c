/*
 * Packages the booster never counts as cleanable, whatever the user's own whitelist holds: the
 * system's core processes, the phone, the keyboard and the play services.
 */
package com.pridelor.revenges.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class CleanWhitelist {

    public static final Collection<String> defaultPackages = new HashSet<>(Arrays.asList(
            "android",
            "system",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings",
            "com.android.inputmethod.latin",
            "com.google.android.inputmethod.latin",
            "com.google.android.gms",
            "com.android.vending"
    ));
}
