/*
 * Base of the library's dialogs. The content comes either from a data-bound BindingConfig
 * (createBindingConfig) or from a plain layout (getLayoutResId); initView runs once the view
 * exists. It keeps the host activity in activity, reads and writes the arguments bundle, makes
 * the dialog cancelable only when isCancelableByUser says so, and reports page visits under
 * getPageName.
 */
package com.pridelor.libbase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.data.DataReporter;

public abstract class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity activity;

    private ViewModelProvider viewModelProvider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a FragmentActivity host; attaching to any other context throws
        // ClassCastException. The stored activity is the context used for the page reports.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelability is set from the subclass hook when the dialog is created. Back presses and
        // outside taps then follow isCancelableByUser for the dialog's whole life.
        setCancelable(isCancelableByUser());
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A binding config wins over a plain layout. It inflates through data binding and uses
        // this dialog as lifecycle owner, so bound LiveData follows it. It sets the view model
        // variable and then each extra param by its variable id.
        BindingConfig config = createBindingConfig();
        if (config != null) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
            binding.setLifecycleOwner(this);
            binding.setVariable(config.getVmVariableId(), config.getViewModel());
            SparseArray<Object> params = config.getBindingParams();
            for (int i = 0; i < params.size(); i++) {
                binding.setVariable(params.keyAt(i), params.valueAt(i));
            }
            return binding.getRoot();
        }
        // A non-zero plain layout id is inflated only when no binding config is given. With both
        // hooks at their defaults, the DialogFragment default view is used instead.
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            return inflater.inflate(layoutResId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visits are reported only for dialogs that name their page. The default empty name skips
        // both the resume and the pause report.
        if (!TextUtils.isEmpty(getPageName())) {
            DataReporter.onPageResume(activity, getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            DataReporter.onPagePause(activity, getPageName());
        }
    }

    /**
     * Plain layout of the dialog; 0 when the dialog builds its content otherwise.
     */
    protected int getLayoutResId() {
        return 0;
    }

    protected BindingConfig createBindingConfig() {
        return null;
    }

    protected void initViewModel() {
    }

    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    protected <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        // The provider is created on first use and scoped to this dialog. Repeated calls for one
        // class return the same view model instance.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    public String getPageName() {
        return "";
    }

    /**
     * Whether back and outside taps may close the dialog.
     */
    public boolean isCancelableByUser() {
        return true;
    }

    private Bundle obtainArguments() {
        // On the first write this creates and attaches an empty bundle. That way setStringArgument
        // and setBooleanArgument also work on a dialog created without arguments.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }

    public void setStringArgument(String key, String value) {
        obtainArguments().putString(key, value);
    }

    public void setBooleanArgument(String key, boolean value) {
        obtainArguments().putBoolean(key, value);
    }

    protected String getStringArg(String key) {
        // The getters tolerate a missing bundle by returning null for strings and arrays, 0 for
        // int and false for boolean. These match what Bundle returns for a missing key.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    protected String[] getStringArrayArg(String key) {
        return getArguments() == null ? null : getArguments().getStringArray(key);
    }

    protected int getIntArg(String key) {
        return getArguments() == null ? 0 : getArguments().getInt(key);
    }

    protected boolean getBooleanArg(String key) {
        return getArguments() != null && getArguments().getBoolean(key);
    }
}
