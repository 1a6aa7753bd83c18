/*
 * Reports a build flag; isEnabled always returns true.
 */
package app.sensors;

public abstract class BuildFlags {
    public static boolean isEnabled() {
        return true;
    }
}
