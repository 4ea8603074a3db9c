/*
 * ThemeTextView subclass whose protected constructor passes null to its parent.
 */
package com.pridelor.move.theme;

public class ThemeBreakTextView extends ThemeTextView {

    protected ThemeBreakTextView() {
        super(null);
    }
}
