/*
 * Binds the settings card for a floating desktop window: an on/off switch, three style choices and
 * a transparency toggle. Every choice is written to AppPreferences and posted on the event bus,
 * and the card then redraws from the stored state rather than from the click itself. bindModel
 * fills the card's icon and texts, inflates the options panel, wires all five controls to one
 * listener and draws their current state.
 */
package com.pridelor.revenges.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import core.ui.res.DrawableIds;
import core.ui.res.Ids;
import core.ui.res.Layouts;
import core.ui.res.Strings;
import core.app.base.util.DisplayUtil;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.move.theme.ThemeTextView;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.PromoHelper;
import com.pridelor.revenges.manager.FloatingWindowManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.SettingsUtils;
import com.scaffcommon.boot.proxy.CommonProxy;

import de.greenrobot.event.EventBus;

public class FloatingDesktopCard extends MarvelItemPresenter {

    /**
     * One listener serves all five controls; handleClick tells them apart by view id, and nothing
     * happens when CommonProxy.checkVip returns false.
     */
    private View.OnClickListener clickListener = v -> {
        if (CommonProxy.checkVip(v)) {
            handleClick(v);
        }
    };

    private void handleClick(View v) {
        final AppPreferences appPreferences = AppPreferences.getInstance();
        final int id = v.getId();
        // A CompoundButton flips its checked state before its click listener runs, so isChecked
        // here is the state the user asked for.
        if (id == Ids.floating_switch) {
            final CompoundButton cb = (CompoundButton) v;
            // When PromoHelper.showLiteUpgradeDialog or SettingsUtils.requestOverlayPermission
            // returns true, the switch is turned back off and nothing is saved or posted.
            if (PromoHelper.showLiteUpgradeDialog(v.getContext())) {
                cb.setChecked(false);
                return;
            }
            if (SettingsUtils.requestOverlayPermission(v.getContext())) {
                cb.setChecked(false);
                return;
            }
            saveSwitch(cb.isChecked());
        } else if (id == Ids.style_cpu) {
            // Each style button stores its type string, posts FLOAT_DESKTOP_STYLE, and redraws the
            // three markers from the value FloatingWindowManager reads back.
            appPreferences.putString("KEY_FLOATING_DESKTOP_TYPE", "FLOATING_TYPE_CPU");
            EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_DESKTOP_STYLE));
            refreshIcons();
        } else if (id == Ids.style_bat) {
            appPreferences.putString("KEY_FLOATING_DESKTOP_TYPE", "FLOATING_TYPE_BAT");
            EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_DESKTOP_STYLE));
            refreshIcons();
        } else if (id == Ids.style_ram) {
            appPreferences.putString("KEY_FLOATING_DESKTOP_TYPE", "FLOATING_TYPE_RAM");
            EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_DESKTOP_STYLE));
            refreshIcons();
        } else if (id == Ids.trans_icon) {
            // The new value is the inverse of what FloatingWindowManager reports now; it is
            // stored, sent with the event, and drawn on the icon.
            boolean transparent = !FloatingWindowManager.isTransparent();
            appPreferences.putBoolean("KEY_FLOATING_DESKTOP_TRANS", transparent);
            EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_DESKTOP_TRANS, transparent));
            viewFinder.select(Ids.trans_icon);
            ((ThemeIcon) viewFinder.currentView()).setImageResId(transparent ? DrawableIds.trans_on : DrawableIds.trans_off);
        }
    }

    private void saveSwitch(boolean enable) {
        final AppPreferences appPreferences = AppPreferences.getInstance();
        appPreferences.putBoolean("KEY_FLOATING_DESKTOP_SWITCH", enable);
        EventBus.getDefault().post(new EventMessage(EventBusHelper.Type.FLOAT_DESKTOP_SWITCH, enable));
        // Panel visibility comes from the preference as read back through isFloatingDesktopOn, not
        // from enable; when off, the options are GONE and take no space.
        boolean desktopOn = AppPreferences.getInstance().isFloatingDesktopOn();
        viewFinder.find(Ids.floating_options).setVisibility(desktopOn ? View.VISIBLE : View.GONE);
    }

    /**
     * Exactly one marker shows as selected, the one whose type string equals the stored type; if
     * the stored type matches none, all three show unselected.
     */
    private void refreshIcons() {
        String floatingType = FloatingWindowManager.getFloatingType(view.getContext());
        viewFinder.select(Ids.style_cpu);
        final ThemeIcon style1 = (ThemeIcon) viewFinder.currentView();
        viewFinder.select(Ids.style_bat);
        final ThemeIcon style2 = (ThemeIcon) viewFinder.currentView();
        viewFinder.select(Ids.style_ram);
        final ThemeIcon style3 = (ThemeIcon) viewFinder.currentView();
        style1.setImageResId(floatingType.equals("FLOATING_TYPE_CPU") ? DrawableIds.style_selected : DrawableIds.style_unselected);
        style2.setImageResId(floatingType.equals("FLOATING_TYPE_BAT") ? DrawableIds.style_selected : DrawableIds.style_unselected);
        style3.setImageResId(floatingType.equals("FLOATING_TYPE_RAM") ? DrawableIds.style_selected : DrawableIds.style_unselected);
    }

    @Override
    protected void bindModel(MarvelModel model) {
        View rootView = view;
        CommonProxy.showVipTagView(rootView);

        ((ThemeIcon) rootView.findViewById(Ids.card_icon))
                .setImageResId(DrawableIds.floating_desktop);
        ((ThemeTextView) rootView.findViewById(Ids.card_title)).setText(Strings.floating_desktop_title);
        ((ThemeTextView) rootView.findViewById(Ids.card_summary)).setText(Strings.floating_desktop_summary);

        // The options content is inflated here, so the style and transparency views looked up
        // below exist only after this line.
        final ViewGroup panel = (ViewGroup) rootView.findViewById(Ids.floating_options);
        panel.removeAllViews();
        panel.addView(DisplayUtil.inflateChild(panel, Layouts.floating_options_content));

        boolean desktopOn = AppPreferences.getInstance().isFloatingDesktopOn();
        viewFinder.find(Ids.floating_options).setVisibility(desktopOn ? View.VISIBLE : View.GONE);

        // The switch starts checked to match the stored state, so the first click flips it from
        // there.
        viewFinder.select(Ids.floating_switch);
        viewFinder.setChecked(desktopOn);
        viewFinder.select(Ids.floating_switch);
        viewFinder.setOnClickListener(clickListener);
        viewFinder.select(Ids.style_cpu);
        viewFinder.setOnClickListener(clickListener);
        viewFinder.select(Ids.style_bat);
        viewFinder.setOnClickListener(clickListener);
        viewFinder.select(Ids.style_ram);
        viewFinder.setOnClickListener(clickListener);
        viewFinder.select(Ids.trans_icon);
        viewFinder.setOnClickListener(clickListener);

        viewFinder.select(Ids.trans_icon);
        ((ThemeIcon) viewFinder.currentView()).setImageResId(
                FloatingWindowManager.isTransparent() ? DrawableIds.trans_on : DrawableIds.trans_off);

        refreshIcons();
    }
}
