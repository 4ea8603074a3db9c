/*
 * Declares an empty class with no fields or methods.
 */
package com.core.cpu.device;

public class Placeholder {
}
