// Receives a font result.
package callbacks;

public interface ResultReceiver {
    void deliver(Object result);
}
