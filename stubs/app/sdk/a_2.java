// Renamed library type: a source of Random.
package app.sdk;

import java.util.Random;

public abstract class a_2 {
    public abstract Random a();
}
