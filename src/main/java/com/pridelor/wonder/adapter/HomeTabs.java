/*
 * Declaration order sets the ordinals: CPU is 0, RAM 1, BAT 2, DEVICE 3.
 */
package com.pridelor.wonder.adapter;

public enum HomeTabs {
    CPU,
    RAM,
    BAT,
    DEVICE
}
