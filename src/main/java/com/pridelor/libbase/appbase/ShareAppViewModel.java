package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

/**
 * App-wide pay state shared between BaseApp's pay listeners and the pay page: whether the order
 * of this run is paid. The pay page gets it back as its result and closes once it is paid.
 */
public class ShareAppViewModel extends ViewModel {

    private boolean orderPaid;

    public void updateOrderPay() {
        orderPaid = true;
    }

    public void clearPayState() {
        orderPaid = false;
    }

    public Object getPayParam() {
        return orderPaid;
    }

    public boolean shouldClosePage() {
        return orderPaid;
    }
}
