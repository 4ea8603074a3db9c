/*
 * Application-wide executors holder, created once by BaseApplication and handed out through
 * getAppExecutors.
 */
package com.pridelor.libbase;

public class AppExecutors {

    public AppExecutors() {
    }
}
