/*
 * Marks an activity as one on which ads may be shown.
 */
package com.pridelor.libbase.appbase.ad;

public interface ShowAdTagInterface {
}
