/*
 * Wraps one HashMap, which is created empty whatever int is passed, and has a static instance
 * field for a shared object.
 */
package app.binding;

import java.util.HashMap;

public final class MapStore {
    public static MapStore instance;
    public final HashMap entries;

    public MapStore(int i) {
        switch (i) {
            case 1:
                this.entries = new HashMap();
                return;
            default:
                this.entries = new HashMap();
                return;
        }
    }
}
