/*
 * View model of the safety-centre page, bound to its layout as viewModel.
 */
package com.pridelor.libbase.login.ui.safe;

import androidx.lifecycle.ViewModel;

public class SafeCenterViewModel extends ViewModel {
}
