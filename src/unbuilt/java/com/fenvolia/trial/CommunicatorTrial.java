package com.fenvolia.trial;

import com.fenvolia.common.AppContextProvider;
import com.fenvolia.common.Util;
import com.fenvolia.common.file.Communicator;
import com.fenvolia.common.file.FileUpload;

import java.io.IOException;

import r3.a_2;
import r3.b_2;

public class CommunicatorTrial extends Communicator {
    public static final String TRIAL_SERVER = "https://trials.example/";

    private String getToken() throws IOException, a_2 {
        String savedAccountName = UtilTrial.getSavedAccountName();
        return b_2.e(AppContextProvider.getContext(), savedAccountName, "oauth2:email");
    }

    private String getUrl(String trialServer) {
        if (trialServer == null) trialServer = TRIAL_SERVER;
        return trialServer + "_ah/api/trials/v1/trial?app=" + AppContextProvider.getContext().getPackageName();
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
            Util.showToast(AppContextProvider.getContext(), "Error starting trial: " + trialResponse.errorMessage);
        return 0;
    }

    public long getTrialDate(String trialServer) throws IOException, a_2 {
        return handleResponseTrial(doRequest(getToken(), getUrl(trialServer), FileUpload.HttpMethod.GET, ResponseTrial.class, null), false);
    }

    public long startTrial(String trialServer) throws IOException, a_2 {
        return handleResponseTrial(doRequest(getToken(), getUrl(trialServer), FileUpload.HttpMethod.PUT, ResponseTrial.class, null), true);
    }
}
