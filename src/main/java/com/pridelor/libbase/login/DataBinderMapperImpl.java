/*
 * Data-binding mapper of the login module: makes the binding of each login layout from its
 * inflated root, and names the login BR ids.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBinding;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBinding;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBinding;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch matches one login layout and wraps its root view in that layout's binding
        // class; any other layout id falls through.
        if (layoutId == R.layout.login_my_fragment_top_container) {
            return new LoginMyFragmentTopContainerBinding(component, view);
        }
        if (layoutId == R.layout.user_info_fragment) {
            return new UserInfoFragmentBinding(component, view);
        }
        if (layoutId == R.layout.safe_center_fragment) {
            return new SafeCenterFragmentBinding(component, view);
        }
        if (layoutId == R.layout.logout_account_fragment) {
            return new LogoutAccountFragmentBinding(component, view);
        }
        if (layoutId == R.layout.bind_phone_repeat_bind_dialog) {
            return new BindPhoneRepeatBindDialogBinding(component, view);
        }
        // Null for any layout this mapper does not know.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null; otherwise only the first root view is bound and the
        // rest are ignored.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    /**
     * The login layouts carry no binding tag, so no tag names one of them.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not in the table, e.g. any id above 3.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        /**
         * Sized for the four ids of BR, which run from 0 to 3.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Filled once, when convertBrIdToString first touches InnerBrLookup.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.click, "click");
            sKeys.put(BR.clickHandler, "clickHandler");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }
}
