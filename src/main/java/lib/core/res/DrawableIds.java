/*
 * Holds drawable ids from R.drawable. The camelCase fields read snake_case resources, for example
 * autoRotateOff reads auto_rotate_off, while the ic_ fields keep the resource name.
 */
package lib.core.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    /**
     * Four toggles come as On and Off pairs: autoRotate, autoSync, hapticFeedback and
     * soundEffects. ic_checked and ic_unchecked form one more pair.
     */
    public static final int autoRotateOff = R.drawable.auto_rotate_off;
    public static final int autoRotateOn = R.drawable.auto_rotate_on;
    public static final int autoSyncOff = R.drawable.auto_sync_off;
    public static final int autoSyncOn = R.drawable.auto_sync_on;
    public static final int feedback = R.drawable.feedback;
    public static final int hapticFeedbackOff = R.drawable.haptic_feedback_off;
    public static final int hapticFeedbackOn = R.drawable.haptic_feedback_on;
    public static final int ic_checked = R.drawable.ic_checked;
    public static final int ic_language = R.drawable.ic_language;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_unchecked = R.drawable.ic_unchecked;
    /**
     * nightMode, temperatureUnit and feedback each have a single drawable here, with no on or off
     * variant.
     */
    public static final int nightMode = R.drawable.night_mode;
    public static final int soundEffectsOff = R.drawable.sound_effects_off;
    public static final int soundEffectsOn = R.drawable.sound_effects_on;
    public static final int temperatureUnit = R.drawable.temperature_unit;
}
