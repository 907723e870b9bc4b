// Renamed library type: a coroutine context; hands on to kotlin.coroutines.CoroutineContext.
package T2;

public interface i_2 extends kotlin.coroutines.CoroutineContext {
}
