/*
 * Holds the default version, 1, and the supported version list {1}.
 */
package util.concurrent;

public abstract class Constants {
    public static final int DEFAULT_VERSION;
    private static final int[] SUPPORTED_VERSIONS;

    static {
        DEFAULT_VERSION = 1;
        SUPPORTED_VERSIONS = new int[]{1};
    }
}
