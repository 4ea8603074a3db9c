/*
 * Stand-in for androidx.viewbinding.ViewBinding (androidx view binding runtime): the type that
 * generated and hand-written binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
