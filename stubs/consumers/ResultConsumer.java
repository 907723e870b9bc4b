// Renamed library type: consumes a font result.
package consumers;

public interface ResultConsumer {
    void accept(Object result);
}
