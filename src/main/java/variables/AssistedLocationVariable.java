/*
 * Supplies <location-assisted> by asking the location lookup for a fix that is not high accuracy,
 * with a null maximum age.
 */
package variables;

public class AssistedLocationVariable extends LocationVariableBase {
    public AssistedLocationVariable() {
        super("<location-assisted>");
    }

    @Override
    public boolean isHighAccuracy() {
        return false;
    }

    @Override
    public Integer getMaxAge() {
        return null;
    }
}
