/*
 * Another name for ColorUtils; getModeColor and loadFont are inherited.
 */
package core.widget.theme.util;

import core.ui.base.util.ColorUtils;

public class ThemeColorUtils extends ColorUtils {
}
