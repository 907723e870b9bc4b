package app.binding;

import status.Status;

public abstract class ResultCodeMap {
    // maps Status ordinals to the case labels of a switch
    public static final int[] $SwitchMap$status$Status;

    static {
        int[] map = new int[Status.values().length];
        map[1] = 1;
        map[3] = 2;
        $SwitchMap$status$Status = map;
    }
}
