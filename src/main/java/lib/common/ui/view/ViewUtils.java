/*
 * Another name for DisplayUtil; the static inflate methods are inherited, so
 * ViewUtils.inflate(parent, layout) returns the same unattached view.
 */
package lib.common.ui.view;

import core.app.base.util.DisplayUtil;

public class ViewUtils extends DisplayUtil {
}
