/*
 * Reported to CrashReporter; carries only its message.
 */
package com.pridelor.libbase.error;

public class BrowserUrlIsNullException extends Exception {

    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
