/*
 * Stand-in for kotlin.O0o000, the obfuscated name of the Kotlin runtime's kotlin.Unit. The code
 * uses it only as the result type of a list callback.
 */
package kotlin;

public final class O0o000 {
}
