/*
 * Function2 folds over CoroutineContext elements that find, count or apply ThreadContextElement
 * entries. The three shared instances differ only in mode, chosen at construction, and each is
 * meant to be passed to a context fold with a matching initial value: an Integer for counting,
 * null for finding, a SuspendState for updating.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class ContextFolder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Needs a SuspendState with enough free slots for every ThreadContextElement in the context.
     */
    public static final ContextFolder UPDATE_STATE = new ContextFolder(2, 2);
    public static final ContextFolder FIND_FIRST = new ContextFolder(2, 1);
    /**
     * The fold result is 0 when none is found, the element itself when there is one, and the count
     * once there are two or more.
     */
    public static final ContextFolder COUNT_ALL = new ContextFolder(2, 0);
    public final int mode;

    /**
     * arity is the Lambda parameter count; all three instances pass 2.
     */
    public ContextFolder(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object accumulated, Object next) {
        // Mode 0 counts ThreadContextElement elements, mode 1 finds the first one, and any other
        // mode folds into a SuspendState.
        switch (this.mode) {
            case 0: {
                CoroutineContext.Element element = (CoroutineContext.Element) next;
                if (element instanceof ThreadContextElement) {
                    Integer count;
                    // After the first match, accumulated holds an element, not an Integer, so
                    // count becomes null and falls back to 1.
                    if (accumulated instanceof Integer) {
                        count = (Integer) accumulated;
                    } else {
                        count = null;
                    }
                    int intValue;
                    if (count != null) {
                        intValue = count;
                    } else {
                        intValue = 1;
                    }
                    // Trace from 0: the first match stores the element, the second gives 1 + 1 =
                    // 2, and the third gives 3.
                    if (intValue == 0) {
                        accumulated = element;
                    } else {
                        accumulated = intValue + 1;
                    }
                }
                return accumulated;
            }
            case 1: {
                // The initial value must be null or a ThreadContextElement, or this cast fails.
                ThreadContextElement found = (ThreadContextElement) accumulated;
                CoroutineContext.Element element = (CoroutineContext.Element) next;
                // Once an element is found, later elements are ignored, so the first ThreadContextElement in
                // fold order wins.
                if (found == null) {
                    if (element instanceof ThreadContextElement) {
                        found = (ThreadContextElement) element;
                    } else {
                        found = null;
                    }
                }
                return found;
            }
            default: {
                SuspendState state = (SuspendState) accumulated;
                CoroutineContext.Element element = (CoroutineContext.Element) next;
                if (element instanceof ThreadContextElement) {
                    ThreadContextElement contextElement = (ThreadContextElement) element;
                    CoroutineContext context = state.context;
                    // The element and the value it sets for this context fill the next slot.
                    state.values[state.count] = contextElement.updateThreadContext(context);
                    // count is advanced here, so a state with too few slots throws
                    // ArrayIndexOutOfBoundsException on the extra element.
                    state.elements[state.count++] = contextElement;
                }
                // Elements that are not ThreadContextElement leave the state unchanged.
                return state;
            }
        }
    }
}
