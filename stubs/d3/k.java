// Renamed library type: a holder of one long (a captured local).
package d3;

public final class k {
    public long a;
}
