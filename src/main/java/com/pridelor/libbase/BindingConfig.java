/*
 * What a data-bound fragment or dialog binds: its layout, the variable id and value of its view
 * model, and any further variables added with addBindingParam.
 */
package com.pridelor.libbase;

import android.util.SparseArray;

public class BindingConfig {

    private final int layoutId;
    private final int vmVariableId;
    private final Object viewModel;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public BindingConfig(int layoutId, int vmVariableId, Object viewModel) {
        this.layoutId = layoutId;
        this.vmVariableId = vmVariableId;
        this.viewModel = viewModel;
    }

    public BindingConfig addBindingParam(int variableId, Object object) {
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, object);
        }
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getVmVariableId() {
        return vmVariableId;
    }

    public Object getViewModel() {
        return viewModel;
    }

    public SparseArray<Object> getBindingParams() {
        return bindingParams;
    }
}
