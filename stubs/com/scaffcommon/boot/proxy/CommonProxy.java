/*
 * Stands in for the maker's VIP gate (com.scaffcommon.boot.proxy.CommonProxy). The VIP check stays in
 * force: it always answers "not VIP" and refuses like the gate does: a switch the tap just flipped is
 * flipped back, and the app's VIP entry (the pay page) is offered instead.
 */
package com.scaffcommon.boot.proxy;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.pridelor.libbase.paylibrary.PayEntryHelper;

public class CommonProxy {

    public static boolean checkVip(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            button.setChecked(!button.isChecked());
        }
        return checkVip(view.getContext());
    }

    public static boolean checkVip(Context context) {
        new PayEntryHelper().startPay(context);
        return false;
    }

    /** Shows the card's VIP tag (view id "iv_vip_tag") while paying is open, as the home page does. */
    public static void showVipTagView(View rootView) {
        Context context = rootView.getContext();
        int id = context.getResources().getIdentifier("iv_vip_tag", "id", context.getPackageName());
        View tag = id == 0 ? null : rootView.findViewById(id);
        if (tag != null) {
            tag.setVisibility(new PayEntryHelper().isPayOpen() ? View.VISIBLE : View.GONE);
        }
    }
}
