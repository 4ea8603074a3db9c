/*
 * Process-wide singleton over one private SharedPreferences file, with typed get/put helpers that
 * return the given default, or do nothing, when the file could not be opened. Feature methods
 * store timestamps from System.currentTimeMillis and later compare them against fixed windows to
 * decide whether boost, clean and cool results still count. Other fixed keys hold the theme,
 * language, night mode and counters. The editing flag lives only in memory, and setting it also
 * hands a begin or end EventMessage to the default EventBus.
 */
package com.pridelor.revenges.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import core.lib.base.util.ContextLocaleHelper;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppPreferences {

    /**
     * Created eagerly at class load, so BaseApplication.getInstance() must already work by then;
     * otherwise the caught exception leaves prefs null and every accessor falls back to defaults.
     */
    private static AppPreferences instance = new AppPreferences();
    /**
     * Not persisted, so it reads false again after every process restart.
     */
    private boolean editing;
    /**
     * Stays null when the constructor failed; every get and put helper checks this before touching
     * it.
     */
    private SharedPreferences prefs;


    private AppPreferences() {
        // Any exception here is swallowed, leaving prefs null instead of failing class
        // initialization.
        try {
            prefs = BaseApplication.getInstance()
                                   .getSharedPreferences(
                                           "com.pridelor.wonder",
                                           Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }

    public static AppPreferences getInstance() {
        return AppPreferences.instance;
    }

    // 设置上次加速时间
    public void setLastBoostTime() {
        putLong("KEY_LAST_BOOST_TIME", System.currentTimeMillis());
    }

    // 设置上次清理时间
    public void setLastCleanTime() {
        putLong("KEY_LAST_CLEAN_TIME", System.currentTimeMillis());
    }

    // 设置上次降温时间
    public void setLastCoolTime(){
        putLong("KEY_LAST_COOL_TIME",System.currentTimeMillis());
    }

    /**
     * 设置编辑模式并发送对应事件
     */
    public void setEditing(boolean editing) {
        // The flag is assigned before the event goes out, so anything that reacts to the event and
        // calls isEditing sees the new value.
        this.editing = editing;
        if (editing) {

            EventBus.getDefault()
                    .post(new EventMessage(EventBusHelper.Type.GAME_BOOST_EDIT_BEGIN));
        } else {
            EventBus.getDefault()
                    .post(new EventMessage(EventBusHelper.Type.GAME_BOOST_EDIT_END));
        }
    }

    /**
     * 读取单个偏好
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        if (prefs == null) return defValue;
        return prefs.getBoolean(key, defValue);
    }

    // 降温进度
    public float getCoolProgress() {
        // A key that was never set reads as 0, so time becomes the whole epoch offset and the
        // method returns 1.0.
        long time = System.currentTimeMillis() - getLong("KEY_LAST_COOL_TIME", 0); //距离上次降温时间
        long protectTime = TimeUnit.MINUTES.toMillis(5); //每一段的时长
        long totalCoolTime = TimeUnit.MINUTES.toMillis(10); //降温总时间

        // Any time of 10 minutes or more reports full progress.
        if (time >= totalCoolTime) {
            return 1.0f;
        }

        // Progress falls linearly from 1.0 to 0.8 over the first 5 minutes, then climbs back to
        // 1.0 over the next 5. At 2.5 min it is 1 - 0.5*0.2 = 0.9, at exactly 5 min it is 0.8, and
        // at 7.5 min it is 0.5*0.2 + 0.8 = 0.9.
        return time < protectTime ?
                1.0f - ((float) time / (float) protectTime) * 0.2f
                : ((float) (time - protectTime) / (float) protectTime) * 0.2f + 0.8f;
    }


    public long getLastCleanSize() {
        return getLong("KEY_LAST_CLEAN_SIZE", 0L);
    }

    public int getInt(String key, int defValue) {
        if (prefs == null) return defValue;
        return prefs.getInt(key, defValue);
    }

    public String getPreferenceLanguage() {
        // Only zh-cn and zh-tw (case-insensitive) keep the system language as the default; every
        // other system language defaults to "en".
        String locale = ContextLocaleHelper.systemLanguage;
        if (!locale.equalsIgnoreCase("zh-cn") &&
                !locale.equalsIgnoreCase("zh-tw")) {
            locale = "en";
        }
        // A stored language always wins over the computed default.
        return getString("KEY_PREFERENCE_LANGUAGE", locale);
    }

    public long getLong(String key, long defValue) {
        if (prefs == null) return defValue;
        return prefs.getLong(key, defValue);
    }

    public boolean isMarvelNightMode() {
        return getBoolean("KEY_MARVEL_NIGHT_MODE", false);
    }

    public String getString(String key, String defValue) {
        if (prefs == null) return defValue;
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        Set<String> defValue = new HashSet<>();
        if (prefs == null) return defValue;
        // A missing key yields a new empty set rather than null.
        return prefs.getStringSet(key, defValue);
    }

    public String getMarvelTheme() {
        return getString("KEY_MARVEL_THEME", "MARVEL_THEME_HULK");
    }

    public long getUltimateLastShowTime() {
        return getLong("KEY_ULTIMATE_LAST_SHOW_TIME", 0);
    }

    public int getUltimateShowCount() {
        return getInt("KEY_ULTIMATE_SHOW_COUNT", 0);
    }

    public void incrementUltimateShowCount() {
        // Reads the stored count (0 if absent) and writes back that count plus one; with prefs
        // null nothing is stored, so the count stays 0.
        putInt("KEY_ULTIMATE_SHOW_COUNT", getUltimateShowCount() + 1);
    }

    public void setUltimateLastShowTime() {
        putLong("KEY_ULTIMATE_LAST_SHOW_TIME", System.currentTimeMillis());
    }

    /**
     * 判断加速是否已失效
     *
     * @return 是否已失效
     */
    public boolean isBoostExpired() {
        // True once more than 5 minutes have passed since setLastBoostTime; with no stored time
        // the difference is huge, so this starts out expired.
        long diff = System.currentTimeMillis() - getLong("KEY_LAST_BOOST_TIME", 0);
        return diff > TimeUnit.MINUTES.toMillis(5);
    }

    /**
     * 判断清理是否可进行
     *
     * @return 是否可进行
     */
    public boolean isCleanAllowed() {
        // On API 29 and below cleaning is never throttled. Above it, a 5-minute wait after
        // setLastCleanTime applies, so a clean 3 minutes ago returns false.
        if (Build.VERSION.SDK_INT <= 29) {
            return true;
        }

        long diff = System.currentTimeMillis() - getLong("KEY_LAST_CLEAN_TIME", 0);
        return diff > TimeUnit.MINUTES.toMillis(5);
    }


    public boolean isCoolExpired() {
        long diff = System.currentTimeMillis() - getLong("KEY_LAST_COOL_TIME", 0);

        // Uses the full 10-minute window, the same point where getCoolProgress returns to 1.0.
        return diff > TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * 是否处于编辑模式
     *
     * @return 是否处于编辑模式
     */
    public boolean isEditing() {
        return editing;
    }

    /**
     * 是否开启了桌面浮动加速框
     *
     * @return 是否开启了桌面浮动加速框
     */
    public boolean isFloatingDesktopOn() {
        // getInstance returns this same singleton, so this is equivalent to calling getBoolean
        // directly.
        return getInstance().getBoolean("KEY_FLOATING_DESKTOP_SWITCH", false);
    }

    /**
     * 是否开启了通知栏消息
     *
     * @return 是否开启了通知栏消息
     */
    public boolean isNotifyEnabled() {
        // Defaults to true unless the running package name equals either of the two listed names,
        // in which case it defaults to false.
        return getBoolean("KEY_NOTIFY_SWITCH",
                !BaseApplication.getInstance()
                                 .getPackageName()
                                 .equals("com.pridelor.game.booster.pro") &&
                        !BaseApplication.getInstance()
                                        .getPackageName()
                                        .equals("com.pridelor.game.booster.lite"));
    }

    /**
     * 写入单个偏好
     */
    public void putBoolean(String key, Boolean value) {
        if (prefs == null) return;
        // apply updates the in-memory map at once and writes to disk asynchronously, so a
        // following get on this prefs already sees the value.
        prefs.edit()
                .putBoolean(key, value)
                .apply();
    }

    public void putInt(String key, int value) {
        if (prefs == null) return;
        prefs.edit()
                .putInt(key, value)
                .apply();
    }

    public void putLong(String key, long value) {
        if (prefs == null) return;
        prefs.edit()
                .putLong(key, value)
                .apply();
    }

    public void putString(String key, String value) {
        if (prefs == null) return;
        prefs.edit()
                .putString(key, value)
                .apply();
    }

    public void putStringSet(String key, Set<String> value) {
        if (prefs == null) return;
        prefs.edit()
                .putStringSet(key, value)
                .apply();
    }

    public void setLastCleanSize(long size) {
        putLong("KEY_LAST_CLEAN_SIZE", size);
    }

    public void setMarvelNightMode(boolean nightMode) {
        putBoolean("KEY_MARVEL_NIGHT_MODE", nightMode);
    }

    public void setMarvelTheme(String theme) {
        putString("KEY_MARVEL_THEME", theme);
    }

    public void setPreferenceLanguage(String language) {
        putString("KEY_PREFERENCE_LANGUAGE", language);
    }
}
