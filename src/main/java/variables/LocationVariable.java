/*
 * Supplies <location> by requesting a high-accuracy fix and passing 20 as the maximum age, which
 * the base treats as seconds.
 */
package variables;

public class LocationVariable extends LocationVariableBase {
    public LocationVariable() {
        super("<location>");
    }

    @Override
    public boolean isHighAccuracy() {
        return true;
    }

    @Override
    public Integer getMaxAge() {
        return 20;
    }
}
