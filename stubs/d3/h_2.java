// Renamed library type: Kotlin's intrinsic checks; hands on to kotlin.jvm.internal.Intrinsics.
package d3;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    public static String g(Object value, String prefix) {
        return Intrinsics.stringPlus(prefix, value);
    }
}
