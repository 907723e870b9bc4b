// Renamed library type: a coroutine context element; hands on to kotlin.coroutines.CoroutineContext.Element.
package T2;

public interface g extends kotlin.coroutines.CoroutineContext.Element {
}
