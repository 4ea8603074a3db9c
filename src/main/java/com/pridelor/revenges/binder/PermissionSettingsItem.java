/*
 * Battery details panel plus six buttons that toggle system settings. bindModel registers for
 * temperature-unit changes, stores the application context, sets the toggle icons and wires the
 * buttons, fills the battery texts from the model, and then subscribes to battery updates that
 * rewrite the same texts; detach removes both listeners. Each button click first checks the
 * write-settings permission and, if it is missing, shows a dialog leading to PermissionActivity.
 * Otherwise the setting is flipped, its icon updated, and for some buttons PowerSaverManager is
 * refreshed.
 */
package com.pridelor.revenges.binder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lib.core.res.DrawableIds;
import lib.core.res.ViewIds;
import lib.core.res.StringIds;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.manager.TemperatureUnitManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.utils.SettingsUtils;

public class PermissionSettingsItem extends MarvelItemPresenter implements TemperatureUnitManager.TemperatureListener {
  /**
   * Assigned in bindModel before refreshIcons, which reads settings with it and wires the click
   * listener that uses it; that order must stay.
   */
  private Context appContext;

  /**
   * Only info changes are handled; battery events are ignored. The texts written here match the
   * ones bindModel fills from the model.
   */
  private BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {
    @Override
    public void onBatteryUpdated(MarvelModel.BatteryInfo info) {

    }

    @Override
    public void onBatteryChanged(MarvelModel.BatteryInfo info) {
      viewFinder.select(ViewIds.statusText);
      viewFinder.setText(FormatHelper.getStatusText(info.status));

      viewFinder.select(ViewIds.healthText);
      viewFinder.setText(FormatHelper.getHealthText(info.health));

      viewFinder.select(ViewIds.plugTypeText);
      viewFinder.setText(FormatHelper.getPluggedText(info.plugged));

      viewFinder.select(ViewIds.voltageText);
      viewFinder.setText(FormatHelper.formatVoltage((long) info.voltage));

      viewFinder.select(ViewIds.temperatureText);
      viewFinder.setText(FormatHelper.formatTemperature(info.temperature));

      viewFinder.select(ViewIds.levelText);
      // Level is scaled by 100 and cast, which truncates toward zero: 0.999 gives 99%.
      viewFinder.setText((int)(info.percent * 100) + "%");
    }
  };

  private View.OnClickListener optionClickListener = new View.OnClickListener() {
    // Built on the first click that lacks permission, then reused; each item instance has its own
    // listener and so its own dialog.
    private ThemeDialog dialog;

    @Override
    public void onClick(View v) {
      // Every option needs the write-settings permission; ask for it first
      if (!SettingsUtils.canWriteSettings(appContext)) {
        if (dialog == null) {
          dialog = new ThemeDialog(view.getContext(), true, true);
          dialog.setTitleText(StringIds.writeSettingsTitle);
          dialog.setContentText(StringIds.writeSettingsMessage);
          dialog.setListener(new ThemeDialog.ThemeDialogListener() {
            @Override
            public void onPositiveClick() {
              Context context = viewFinder.getContext();
              Intent intent = new Intent(context, PermissionActivity.class);
              // Names the standard platform action for the write-settings screen.
              intent.putExtra("permission_name", "android.settings.action.MANAGE_WRITE_SETTINGS");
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

      int id = v.getId();

      // Brightness and screen timeout return early and never reach the PowerSaverManager refresh
      // at the end.
      if (id == ViewIds.brightnessButton) {
        SettingsUtils.toggleBrightness(appContext);
        return;
      } else if (id == ViewIds.screenTimeoutButton) {
        SettingsUtils.toggleScreenTimeout(appContext);
        return;
      } else if (id == ViewIds.autoRotateButton) {
        ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.autoRotateIcon);

        // Reads the current value and writes its opposite, then sets the icon to match the new
        // state; the same pattern repeats for the toggles below.
        if (SettingsUtils.isAutoRotateOn(appContext)) {
          SettingsUtils.setAutoRotate(appContext, false);
          icon.setImageResId(DrawableIds.autoRotateOff);
        } else {
          SettingsUtils.setAutoRotate(appContext, true);
          icon.setImageResId(DrawableIds.autoRotateOn);
        }
      } else if (id == ViewIds.hapticFeedbackButton) {
        ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.hapticFeedbackIcon);
        if (SettingsUtils.isHapticFeedbackEnabled(appContext)) {
          SettingsUtils.setHapticFeedbackEnabled(appContext, false);
          icon.setImageResId(DrawableIds.hapticFeedbackOff);
        } else {
          SettingsUtils.setHapticFeedbackEnabled(appContext, true);
          icon.setImageResId(DrawableIds.hapticFeedbackOn);
        }
      } else if (id == ViewIds.soundEffectsButton) {
        ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.soundEffectsIcon);
        if (SettingsUtils.isSoundEffectsEnabled(appContext)) {
          SettingsUtils.setSoundEffectsEnabled(appContext, false);
          icon.setImageResId(DrawableIds.soundEffectsOff);
        } else {
          SettingsUtils.setSoundEffectsEnabled(appContext, true);
          icon.setImageResId(DrawableIds.soundEffectsOn);
        }
      } else if (id == ViewIds.autoSyncButton) {
        ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.autoSyncIcon);
        if (SettingsUtils.isMasterSyncEnabled()) {
          SettingsUtils.setAutoSyncEnabled(appContext, false);
          icon.setImageResId(DrawableIds.autoSyncOff);
        } else {
          SettingsUtils.setAutoSyncEnabled(appContext, true);
          icon.setImageResId(DrawableIds.autoSyncOn);
        }
        // Auto-sync also returns before the refresh, as does any unknown id in the else branch.
        return;
      } else {
        return;
      }

      // Reached only from the auto-rotate, haptic-feedback and sound-effects branches.
      PowerSaverManager.getInstance().refreshAll();
    }
  };

  /**
   * Only enabled settings get their On icon here; disabled ones keep whatever icon the layout or
   * an earlier bind set. The null checks skip icons missing from the layout. It also wires the
   * button listeners.
   */
  private void refreshIcons() {
    if (SettingsUtils.isAutoRotateOn(appContext)) {
      viewFinder.select(ViewIds.autoRotateIcon);
      if (viewFinder.getView() != null) {
        viewFinder.select(ViewIds.autoRotateIcon);
        ((ThemeIcon)viewFinder.getView()).setImageResId(DrawableIds.autoRotateOn);
      }
    }
    if (SettingsUtils.isHapticFeedbackEnabled(appContext)) {
      viewFinder.select(ViewIds.hapticFeedbackIcon);
      if (viewFinder.getView() != null) {
        viewFinder.select(ViewIds.hapticFeedbackIcon);
        ((ThemeIcon)viewFinder.getView()).setImageResId(DrawableIds.hapticFeedbackOn);
      }
    }
    if (SettingsUtils.isMasterSyncEnabled()) {
      viewFinder.select(ViewIds.autoSyncIcon);
      if (viewFinder.getView() != null) {
        viewFinder.select(ViewIds.autoSyncIcon);
        ((ThemeIcon)viewFinder.getView()).setImageResId(DrawableIds.autoSyncOn);
      }
    }
    if (SettingsUtils.isSoundEffectsEnabled(appContext)) {
      viewFinder.select(ViewIds.soundEffectsIcon);
      if (viewFinder.getView() != null) {
        viewFinder.select(ViewIds.soundEffectsIcon);
        ((ThemeIcon)viewFinder.getView()).setImageResId(DrawableIds.soundEffectsOn);
      }
    }

    // All six buttons share one listener, which tells them apart by view id.
    viewFinder.select(ViewIds.brightnessButton);
    viewFinder.setOnClickListener(optionClickListener);
    viewFinder.select(ViewIds.screenTimeoutButton);
    viewFinder.setOnClickListener(optionClickListener);
    viewFinder.select(ViewIds.autoRotateButton);
    viewFinder.setOnClickListener(optionClickListener);
    viewFinder.select(ViewIds.hapticFeedbackButton);
    viewFinder.setOnClickListener(optionClickListener);
    viewFinder.select(ViewIds.soundEffectsButton);
    viewFinder.setOnClickListener(optionClickListener);
    viewFinder.select(ViewIds.autoSyncButton);
    viewFinder.setOnClickListener(optionClickListener);
  }

  @Override
  public void onCelsiusChanged(boolean isCelsius) {
    ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.unitIcon);
    icon.setImageResId(FormatHelper.getTemperatureIcon());

    viewFinder.select(ViewIds.temperatureText);
    // Reads the latest battery temperature from BatteryMonitor rather than the bound model, so the
    // text shows the newest reading in the new unit.
    viewFinder.setText(FormatHelper.formatTemperature(BatteryMonitor.currentBattery().temperature));
  }

  @Override
  protected void detach() {
    BaseApplication.getInstance().getBatteryMonitor().removeListener(batteryListener);
    TemperatureUnitManager.getInstance().removeListener(this);
  }

  @Override
  protected void bindModel(MarvelModel model) {
    // Registered before the views below are filled, so later unit changes reach onCelsiusChanged.
    TemperatureUnitManager.getInstance().addListener(this);

    appContext = BaseApplication.getInstance().getApplicationContext();

    refreshIcons();

    viewFinder.select(ViewIds.statusText);
    viewFinder.setText(FormatHelper.getStatusText(model.batteryInfo.status));

    viewFinder.select(ViewIds.healthText);
    viewFinder.setText(FormatHelper.getHealthText(model.batteryInfo.health));

    viewFinder.select(ViewIds.plugTypeText);
    viewFinder.setText(FormatHelper.getPluggedText(model.batteryInfo.plugged));

    viewFinder.select(ViewIds.voltageText);
    viewFinder.setText(FormatHelper.formatVoltage((long) model.batteryInfo.voltage));

    viewFinder.select(ViewIds.temperatureText);
    viewFinder.setText(FormatHelper.formatTemperature(model.batteryInfo.temperature));

    viewFinder.select(ViewIds.levelText);
    viewFinder.setText((int)(model.batteryInfo.percent * 100) + "%");
    
    ThemeIcon icon = (ThemeIcon) view.findViewById(ViewIds.unitIcon);
    icon.setImageResId(FormatHelper.getTemperatureIcon());

    // Subscribed last, so the texts are first filled from the model and later battery updates
    // overwrite them.
    BaseApplication.getInstance().getBatteryMonitor().addListener(batteryListener);
  }
}
