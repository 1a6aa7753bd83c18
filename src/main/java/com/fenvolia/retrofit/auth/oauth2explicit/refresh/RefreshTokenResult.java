/*
 * Extends the access token result with a refresh token and makes validation require it as well.
 */
package com.fenvolia.retrofit.auth.oauth2explicit.refresh;

import com.fenvolia.common.Util;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;

public class RefreshTokenResult extends AccessTokenResult {
    private String refresh_token;

    @Override
    public String getNotValidError() {
        // The parent check runs first, so a missing access token is reported before a missing
        // refresh token; null means both are present.
        String errorFromSuper = super.getNotValidError();
        if (Util.isNotEmpty(errorFromSuper))
            return errorFromSuper;

        if (Util.isEmpty(getRefresh_token()))
            return "Refresh token";

        return null;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

}
