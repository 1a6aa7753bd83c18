/*
 * Holds one static int, starting at 0, that all callers share through its getter and setter.
 */
package com.fenvolia.ixvonex.tiles;

public abstract class TileState {
    private static int value = 0;

    public static final int getValue() {
        return value;
    }

    public static final void setValue(int value) {
        TileState.value = value;
    }
}
