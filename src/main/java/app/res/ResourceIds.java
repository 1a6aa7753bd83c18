/*
 * Holds two fixed integer resource identifiers, set once in a static block.
 */
package app.res;

public abstract class ResourceIds {
    public static final int primaryId;
    public static final int secondaryId;

    static {
        primaryId = 2131951693;
        secondaryId = 2131952285;
    }
}
