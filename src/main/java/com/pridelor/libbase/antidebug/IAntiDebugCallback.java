/*
 * Told when a debugger or tracer is found attached to the process.
 */
package com.pridelor.libbase.antidebug;

public interface IAntiDebugCallback {
    void beInjectedDebug();
}
