// Renamed library type: an LRU cache; hands on to android.util.LruCache.
package U;

public final class f_2 extends android.util.LruCache<Object, Object> {
    public f_2(int maxSize) {
        super(maxSize);
    }
}
