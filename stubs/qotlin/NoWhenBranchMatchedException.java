/*
 * Stand-in for qotlin.NoWhenBranchMatchedException, an obfuscated copy of the Kotlin runtime's
 * kotlin.NoWhenBranchMatchedException. It is the real one.
 */
package qotlin;

public class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {

    public NoWhenBranchMatchedException() {
        super();
    }
}
