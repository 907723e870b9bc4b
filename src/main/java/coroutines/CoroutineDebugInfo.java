/*
 * Computes, once at class load, the names used to mark coroutine boundaries in stack traces. It
 * declares no members other than the NONE constant.
 */
package coroutines;

import errors.ErrorFormatter;

public abstract class CoroutineDebugInfo {
    public static final int NONE = 0;

    // Builds the artificial coroutine boundary frame and resolves the class names used for stack trace recovery.
    static {
        // The fresh exception's top frame supplies the file name and line number for the boundary
        // frame.
        Throwable exception = new Exception();
        String simpleName = ErrorFormatter.class.getSimpleName();
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object baseContinuationName;
        try {
            baseContinuationName = kotlin.coroutines.jvm.internal.BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable e) {
            // A failure from the lookup is wrapped as a Kotlin Result failure instead of escaping
            // the initializer.
            baseContinuationName = kotlin.ResultKt.createFailure(e);
        }
        // When the lookup failed, the literal class name is used in its place.
        String baseContinuationClass = (String) (Results.exceptionOrNull(baseContinuationName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseContinuationName);
        Object recoveryName;
        try {
            recoveryName = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable e) {
            recoveryName = kotlin.ResultKt.createFailure(e);
        }
        // Same fallback: a failed lookup gives the fixed StackTraceRecoveryKt name.
        String stackTraceRecoveryClass = (String) (Results.exceptionOrNull(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
    }
}
