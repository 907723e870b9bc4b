// Renamed library type: a continuation; hands on to kotlin.coroutines.Continuation.
package T2;

public interface d_2 extends kotlin.coroutines.Continuation<Object> {
}
