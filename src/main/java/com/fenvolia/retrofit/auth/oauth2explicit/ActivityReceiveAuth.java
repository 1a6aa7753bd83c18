/*
 * Handles the OAuth redirect when it arrives as an activity launch. It takes the URI authority as
 * the service name and the code and state query parameters, then passes them to
 * AuthManagerOAuth2Explicit.announce. It closes itself whether it succeeds, returns early or
 * throws.
 */
package com.fenvolia.retrofit.auth.oauth2explicit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvolia.common.Util;

import java.util.Map;

public class ActivityReceiveAuth extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // A missing intent, URI or authority ends the method early. The finally block still
            // closes the activity.
            if(intent == null) return;
            Uri uri = intent.getData();
            if(uri == null) return;
            String service = uri.getAuthority();
            if(Util.isEmpty(service)) return;
            AuthDetails authDetails = new AuthDetails().setService(service);
            // A missing code or state parameter is stored as null, and getRefreshTokenFlow later
            // rejects it.
            Map<String, String> queryMap = Util.getQueryMap(uri.getQuery());
            authDetails.setCode(queryMap.get("code"));
            authDetails.setState(queryMap.get("state"));
            AuthManagerOAuth2Explicit.announce(authDetails);
        } finally {
            finish();
        }
        finish();
    }
}
