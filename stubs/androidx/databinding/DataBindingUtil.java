/*
 * Stand-in for androidx.databinding.DataBindingUtil (androidx data binding runtime): inflates a
 * data-bound layout and returns its binding, which the app's merged mapper (DataBinderMapperImpl)
 * makes from the layout id.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    /**
     * When the layout is attached to parent, the binding is made from the views the layout added
     * to it (several for a merge layout).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return (T) sMapper.getDataBinder(null, view, layoutId);
        }
        final int childrenAdded = parent.getChildCount() - startChildren;
        if (childrenAdded == 1) {
            return (T) sMapper.getDataBinder(null, parent.getChildAt(startChildren), layoutId);
        }
        final View[] children = new View[childrenAdded];
        for (int index = 0; index < childrenAdded; index++) {
            children[index] = parent.getChildAt(index + startChildren);
        }
        return (T) sMapper.getDataBinder(null, children, layoutId);
    }
}
