/*
 * View model of the phone-already-bound dialog, bound to its layout as viewModel.
 */
package com.pridelor.libbase.login.ui.dialog;

import androidx.lifecycle.ViewModel;

public class BindPhoneRepeatViewModel extends ViewModel {
}
