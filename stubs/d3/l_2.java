// Renamed library type: a holder of one object (a captured local).
package d3;

public final class l_2 {
    public Object a;
}
