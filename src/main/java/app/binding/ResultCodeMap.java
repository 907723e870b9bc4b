package app.binding;

import status.Status;

public abstract class ResultCodeMap {
    // maps Status ordinals to the case labels of a switch
    public static final int[] $SwitchMap$status$Status;

    static {
        int[] map = new int[Status.values().length];
        map[Status.SERVICE_DISCONNECTED.ordinal()] = 1;
        map[Status.SIGNATURE_CHECK_FAILED.ordinal()] = 2;
        $SwitchMap$status$Status = map;
    }
}
