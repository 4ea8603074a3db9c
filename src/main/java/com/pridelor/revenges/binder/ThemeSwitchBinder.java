/*
 * Shows one power-saver mode as a selectable row with an expandable detail panel and keeps it in
 * step with PowerSaverManager. bindModel stores the row's mode name, fills the title, description
 * and icon, draws the current state, wires the clicks and registers the row as a manager listener;
 * detach unregisters it. A header click only shows or hides the panel. A click on the action area
 * or icon selects this mode, or, when the saver is off, first asks for the write-settings
 * permission if needed and then for confirmation. Mode and enabled callbacks redraw the row
 * through refreshState.
 */
package com.pridelor.revenges.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import core.app.res.DrawableIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.SettingsUtils;

/**
 * Power saver mode switch
 */

public class ThemeSwitchBinder extends MarvelItemPresenter implements PowerSaverManager.PowerSaverListener {

    /**
     * Mode name from the bound model; refreshState and the click listener compare it with the
     * manager's current mode to decide whether this row is the selected one.
     */
    private String modeName;
    /**
     * Assigned in refreshState, so the header toggle depends on bindModel having run first.
     */
    private ViewGroup panel;

    /**
     * Only flips the panel's visibility. The arrow is visible exactly when the panel is hidden,
     * the same pairing refreshState uses.
     */
    private View.OnClickListener panelToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
                viewFinder.find(ViewIds.expandArrow).visibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.VISIBLE);
                viewFinder.find(ViewIds.expandArrow).visibility(View.INVISIBLE);
            }
        }
    };

    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        // Kept in a field so that the dialog's own button callbacks can dismiss it; each click
        // that needs a dialog replaces it with a new one.
        private ThemeDialog dialog;

        @Override
        public void onClick(View v) {
            // Clicking the row of the mode that is already current does nothing, whether the saver
            // is on or off.
            if (PowerSaverManager.getInstance().getMode().equals(modeName)) {
                return;
            }

            // While the saver is on, switching to this mode takes effect at once with no dialog.
            if (PowerSaverManager.getInstance().isEnabled()) {
                PowerSaverManager.getInstance().setMode(modeName);
            } else {
                // Without write-settings permission, the dialog's positive button opens
                // PermissionActivity with the system manage-write-settings action as the
                // permission name. The click stops here, so the user has to tap again after
                // granting it.
                if (!SettingsUtils.canWriteSettings(v.getContext())) {
                    dialog = new ThemeDialog(view.getContext(), true, true);
                    dialog.setContentText(StringIds.writeSettingsMessage);
                    dialog.setTitleText(StringIds.permissionTitle);
                    dialog.setListener(new ThemeDialog.ThemeDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            Context context = viewFinder.getContext();
                            Intent intent = new Intent(context, PermissionActivity.class);
                            intent.putExtra("permission_name", "android.settings.action.MANAGE_WRITE_SETTINGS");
                            context.startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    return;
                }

                dialog = new ThemeDialog(view.getContext(), true, true);
                dialog.setContentText(StringIds.enableModeMessage);
                dialog.setTitleText(StringIds.enableModeTitle);
                dialog.setListener(new ThemeDialog.ThemeDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // The mode is stored first, and then the enabled flag is flipped from its
                        // current value. Turning the saver on backs up the current settings before
                        // setEnabled(true); turning it off restores the old settings before
                        // setEnabled(false).
                        PowerSaverManager.getInstance().setMode(modeName);
                        boolean enabled = !PowerSaverManager.getInstance().isEnabled();

                        if (enabled) {
                            PowerSaverHelper.saveSettings();
                        } else {
                            PowerSaverHelper.restoreSettings();
                        }
                        PowerSaverManager.getInstance().setEnabled(enabled);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    };

    @Override
    protected void detach() {
        // This undoes the addListener call at the end of bindModel, so a detached row no longer
        // runs refreshState on manager callbacks.
        PowerSaverManager.getInstance().removeListener(this);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        modeName = model.batteryInfo.mode;

        // Here model.data and model.payload hold string resource ids and model.extra holds a
        // drawable id. Each is cast to Integer, so any other type throws ClassCastException.
        viewFinder.find(ViewIds.title).textRes((Integer) model.data);

        viewFinder.find(ViewIds.modeDescription).textRes((Integer) model.payload);

        ThemeIcon imageView = (ThemeIcon) view.findViewById(ViewIds.modeIcon);
        imageView.setImageResId((Integer) model.extra);

        // This has to run after modeName is assigned, because refreshState compares it with the
        // manager's mode.
        refreshState();

        viewFinder.find(ViewIds.header).clicked(panelToggleListener);
        viewFinder.find(ViewIds.actionArea).clicked(modeClickListener);
        viewFinder.find(ViewIds.actionIcon).clicked(modeClickListener);

        PowerSaverManager.getInstance().addListener(this);
    }

    private void refreshState() {
        panel = (ViewGroup) view.findViewById(ViewIds.detailPanel);

        ThemeIcon imageView = (ThemeIcon) view.findViewById(ViewIds.modeIcon);
        ThemeTextView textView = (ThemeTextView) view.findViewById(ViewIds.title);

        // The title's color mode stays 5 unless this row's mode is current and the saver is
        // enabled, in which case it becomes 2.
        int colorMode = 5;

        // For the current mode the panel opens, the arrow hides and the radio shows on. For
        // example, if the mode matches but the saver is off, the icon and title both get 5. Any
        // other row collapses, shows the arrow and the radio off, and gets 5.
        if (PowerSaverManager.getInstance().getMode().equals(modeName)) {
            boolean isEnabled = PowerSaverManager.getInstance().isEnabled();

            panel.setVisibility(View.VISIBLE);

            viewFinder.find(ViewIds.expandArrow).visibility(View.INVISIBLE);

            ThemeIcon icon = (ThemeIcon) viewFinder.find(ViewIds.actionIcon).getView();
            icon.setImageResId(DrawableIds.radioOn);

            imageView.setColorMode(isEnabled ? 2 : 5);
            colorMode = isEnabled ? 2 : 5;
        } else {
            panel.setVisibility(View.GONE);

            viewFinder.find(ViewIds.expandArrow).visibility(View.VISIBLE);

            ThemeIcon icon = (ThemeIcon) viewFinder.find(ViewIds.actionIcon).getView();
            icon.setImageResId(DrawableIds.radioOff);

            imageView.setColorMode(5);
        }
        // Applied once after the branch so that both paths set the title color.
        textView.setColorMode(colorMode);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        refreshState();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onModeChanged(String mode) {
        refreshState();
    }

    @Override
    public void onDisplayUpdate() {
    }
}
