/*
 * Queries or starts the app's trial on the trial server, using a Google OAuth token for the saved
 * account. Both public calls build the URL and send the request through the inherited doRequest.
 * They reduce the reply to an end time or 0, and a returned end date is cached through UtilTrial.
 */
package com.fenvolia.trial;

import com.fenvolia.common.App;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;
import com.fenvolia.common.file.Communicator;
import com.fenvolia.common.file.FileUpload;

import java.io.IOException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

public class CommunicatorTrial extends Communicator {
    public static final String TRIAL_SERVER = "https://trials.example/";

    private String getToken() throws IOException, GoogleAuthException {
        String savedAccountName = UtilTrial.getSavedAccountName();
        // Reads the account name saved by UtilTrial, so one must be stored before either request
        // is made.
        return GoogleAuthUtil.getToken(App.getContext(), savedAccountName, "oauth2:email");
    }

    // The setting that points the trial server elsewhere (a run's loopback stand-in)
    public static final String PREF_TRIAL_SERVER = "trialServer";

    private String getUrl(String trialServer) {
        // The server base comes from the argument, then the trialServer setting, then
        // TRIAL_SERVER, in that order. It must end with a slash, because the path is appended
        // directly.
        if (trialServer == null) trialServer = SettingsPrefs.getString2(App.getContext(), PREF_TRIAL_SERVER);
        if (trialServer == null) trialServer = TRIAL_SERVER;
        return trialServer + "_ah/api/trials/v1/trial?app=" + App.getContext().getPackageName();
    }

    private long handleResponseTrial(ResponseTrial trialResponse, boolean showError) {
        if (trialResponse.success) {
            Long dateEnd = trialResponse.getDateEnd();
            if (dateEnd != null) {
                UtilTrial.setTrialDateCache(dateEnd);
                return dateEnd;
            }
        }

        if (showError)
            Util.showToast(App.getContext(), "Error starting trial: " + trialResponse.errorMessage);
        // Zero stands for no end date, whether the reply failed or lacked one.
        return 0;
    }

    public long getTrialDate(String trialServer) throws IOException, GoogleAuthException {
        return handleResponseTrial(doRequest(getToken(), getUrl(trialServer), FileUpload.HttpMethod.GET, ResponseTrial.class, null), false);
    }

    public long startTrial(String trialServer) throws IOException, GoogleAuthException {
        return handleResponseTrial(doRequest(getToken(), getUrl(trialServer), FileUpload.HttpMethod.PUT, ResponseTrial.class, null), true);
    }
}
