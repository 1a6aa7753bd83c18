package resources;

import com.fenvolia.ixvonex.R;

/**
 * The string resources the shared retrofit code names.
 */
public abstract class StringResources {
    public static final int titleServiceAuth = R.string.titleServiceAuth;
    public static final int noRefreshToken = R.string.noRefreshToken;
    public static final int permissionGiven = R.string.permissionGiven;
}
