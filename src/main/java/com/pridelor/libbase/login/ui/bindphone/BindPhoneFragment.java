/*
 * Binds or changes the user's phone. It is opened from the profile page with the mode "bind" or
 * "update" in its arguments. The phone and SMS code go to /user/bindUuid; on success the phone is
 * stored, the activity-scoped UserInfoViewModel hears bindPhoneResult true and the page goes back.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;

public class BindPhoneFragment extends Fragment {

    private static final String ARG_MODE = "mode";

    /**
     * Returns only the arguments Bundle, not a fragment; the caller creates the page, as
     * AccountActivity.navigate does before calling setArguments.
     */
    public static Bundle newInstance(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MODE, mode);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bind_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the mode is "bind". Arguments without the key give null, which also
        // shows the bind label, since only an exact "update" picks the update text.
        String mode = getArguments() == null ? "bind" : getArguments().getString(ARG_MODE);
        TextView tvBind = view.findViewById(R.id.tv_bind_phone);
        tvBind.setText("update".equals(mode) ? R.string.bind_phone_update : R.string.bind_phone_bind);
        EditText etPhone = view.findViewById(R.id.et_bind_phone);
        EditText etCode = view.findViewById(R.id.et_bind_code);
        // Both fields are read at tap time, so each tap sends the current text, and each tap
        // starts its own request.
        tvBind.setOnClickListener(v -> bindPhone(etPhone.getText().toString(), etCode.getText().toString()));
    }

    private void bindPhone(String phone, String smsCode) {
        // Posts to /user/bindUuid with the fields type "2", phone and code; the result comes back
        // through the listener wrapped below.
        O000000o_2.O00000o("/user/bindUuid").O00000o("type", "2")
                .O00000o("phone", phone).O00000o("code", smsCode)
                .O000000o(new O00000Oo_2<QApiResult<LoginEntity>, LoginEntity>(new O0000Oo0<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        // The answer can arrive after the page has gone; without this check,
                        // requireActivity would throw IllegalStateException.
                        if (!isAdded()) {
                            return;
                        }
                        // Stores the phone as typed; the returned LoginEntity is not read.
                        UserInfoManager.getInstance().setPhone(phone);
                        // The activity-scoped provider hands back the same UserInfoViewModel the
                        // profile page uses. postValue delivers on the main thread afterwards, so
                        // the profile page sees true once it is back.
                        new ViewModelProvider(requireActivity()).get(UserInfoViewModel.class).bindPhoneResult.postValue(true);
                        // Pops the back-stack entry that navigate added, returning to the profile
                        // page.
                        requireActivity().onBackPressed();
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        // The error message is shown only while the page is still attached;
                        // otherwise requireContext would throw.
                        if (isAdded()) {
                            ToastUtils.showShortToast(requireContext(), e.getMessage());
                        }
                    }
                }) {});
    }
}
