// A thread-local that gives each thread its own Random.
package app.sdk;

public final class PerThreadRandom extends ThreadLocal<java.util.Random> {
    @Override
    protected java.util.Random initialValue() {
        return new java.util.Random();
    }
}
