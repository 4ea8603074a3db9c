/*
 * Reported to CrashReporter when a jump to an app market fails.
 */
package com.pridelor.libbase.error;

public class SkipMarketError extends Exception {

    public SkipMarketError(String message) {
        super(message);
    }

    public SkipMarketError(Throwable cause) {
        super(cause);
    }
}
