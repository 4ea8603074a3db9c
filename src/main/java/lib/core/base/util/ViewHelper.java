/*
 * Another name for DisplayUtil; the static inflate methods are inherited, so
 * ViewHelper.inflate(parent, layout) returns the same unattached view.
 */
package lib.core.base.util;

import core.app.base.util.DisplayUtil;

public class ViewHelper extends DisplayUtil {
}
