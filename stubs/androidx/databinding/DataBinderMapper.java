/*
 * Stand-in for androidx.databinding.DataBinderMapper (androidx data binding runtime): maps a
 * layout id to the binding class for a root view (or the root views of a merge layout), a layout
 * tag to its layout id and a BR id to its name. A module's mapper names the mappers of the modules
 * it depends on in collectDependencies.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
