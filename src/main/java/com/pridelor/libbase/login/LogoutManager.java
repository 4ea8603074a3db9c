/*
 * Follows an account deletion. prepareLogout takes the account to delete from the stored user;
 * clearState, called once the server confirms, drops it and tells every OnLogoutListener.
 */
package com.pridelor.libbase.login;

import java.util.ArrayList;

/**
 * Single shared instance, built by the JVM the first time getInstance touches SingletonHolder, so
 * listeners and accountInfo are shared by every caller.
 */
public class LogoutManager {

    /**
     * Kept in the order added; addLogoutListener drops null but not duplicates, so a listener
     * added twice is called twice, and removeListener takes out only its first occurrence.
     */
    private final ArrayList<OnLogoutListener> listeners = new ArrayList<>();
    /**
     * Null before prepareLogout and again after clearState, so getAccountInfo can return null.
     */
    private AccountInfo accountInfo;

    private LogoutManager() {
    }

    private static class SingletonHolder {
        private static final LogoutManager INSTANCE = new LogoutManager();
    }

    public static LogoutManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnLogoutListener listener) {
        listeners.remove(listener);
    }

    public void prepareLogout() {
        // Takes the bean's id, not its openId; for a logged-out bean the id is normally unset,
        // giving an AccountInfo that holds null.
        accountInfo = new AccountInfo(UserInfoManager.getInstance().getUserInfo().getId());
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void clearState() {
        accountInfo = null;
        // Loops over a copy, so a listener that removes itself inside onLogoutAccount cannot cause
        // a ConcurrentModificationException.
        for (OnLogoutListener listener : new ArrayList<>(listeners)) {
            listener.onLogoutAccount();
        }
    }

    public static class AccountInfo {

        private final String accountId;

        public AccountInfo(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }
    }

    public interface OnLogoutListener {
        void onLogoutAccount();
    }
}
