/*
 * Turns power saving on or off from a toggle and shows the current state as "ON" or "OFF". If the
 * app cannot write system settings, a rationale dialog is shown instead, leading to
 * PermissionActivity. The fragment listens to PowerSaverManager between bind and detach and
 * redraws the status when the enabled state changes.
 */
package com.pridelor.revenges.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import common.lib.res.R;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.SettingsUtils;

public class PermissionToggleFragment extends MarvelItemPresenter implements PowerSaverManager.PowerSaverListener {

    private ThemeTextView statusText;

    /**
     * The rationale dialog is built once on first need and reused. Toggling is refused until
     * settings can be written.
     */
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        private ThemeDialog dialog;
        @Override
        public void onClick(View v) {

            if (!SettingsUtils.canWriteSettings(v.getContext())) {

                if(dialog == null) {
                    dialog = new ThemeDialog(view.getContext(), true, true);
                    dialog.setContentText(R.string.app_permission_write_rationale);
                    dialog.setTitleText(R.string.app_enable_app);
                    dialog.setListener(new ThemeDialog.ThemeDialogListener() {

                        @Override
                        public void onPositiveClick() {
                            Context context = viewFinder.getContext();
                            Intent intent = new Intent(context, PermissionActivity.class);
                            // PermissionActivity receives the write-settings action name under the
                            // "permission_name" extra.
                            intent.putExtra("permission_name", android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();

                return;
            }
            // The new state is the inverse of the current one. Settings are backed up before
            // enabling and restored before disabling, and only then is the state changed.
            boolean enabled = !PowerSaverManager.getInstance().isEnabled();
            if (enabled) {
                PowerSaverHelper.saveSettings();
            } else {
                PowerSaverHelper.restoreSettings();
            }
            PowerSaverManager.getInstance().setEnabled(enabled);
        }
    };

    @Override
    protected void bindModel(MarvelModel model) {
        View toggle = view.findViewById(R.id.ivToggle);
        statusText = (ThemeTextView) view.findViewById(R.id.biCurrentStatus);
        toggle.setOnClickListener(toggleClickListener);
        // Registered on every bind and removed in detach, so status updates stop once detached.
        PowerSaverManager.getInstance().addListener(this);
        refreshStatus();
    }

    @Override
    protected void detach() {
        PowerSaverManager.getInstance().removeListener(this);
    }

    private void refreshStatus() {
        // statusText is assigned in bindModel, so this must not run before a bind.
        statusText.setText(PowerSaverManager.getInstance().isEnabled() ? "ON" : "OFF");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        refreshStatus();
    }

    @Override
    public void onModeChanged(String mode) {
    }

    @Override
    public void onDisplayUpdate() {

    }
}
