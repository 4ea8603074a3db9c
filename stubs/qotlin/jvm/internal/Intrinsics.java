/*
 * Stand-in for qotlin.jvm.internal.Intrinsics, an obfuscated copy of the Kotlin runtime's
 * kotlin.jvm.internal.Intrinsics: b is checkNotNullExpressionValue and c is checkNotNullParameter,
 * done by the real ones.
 */
package qotlin.jvm.internal;

public class Intrinsics {

    /**
     * checkNotNullExpressionValue.
     */
    public static void b(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * checkNotNullParameter.
     */
    public static void c(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
