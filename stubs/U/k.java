// Renamed library type: a simple array map; hands on to androidx.collection.SimpleArrayMap.
package U;

public final class k extends androidx.collection.SimpleArrayMap<Object, Object> {
}
