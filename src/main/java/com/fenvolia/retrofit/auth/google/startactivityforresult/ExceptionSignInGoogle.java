/*
 * Unchecked error for a failed Google sign-in that carries either a plain message or a Google Play
 * services Status. getMessage returns the plain message when there is one and otherwise derives
 * text from the status. Callers can therefore show getMessage without knowing which constructor
 * was used.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult;

import com.google.android.gms.common.api.Status;
import com.fenvolia.common.Util;

import java.util.HashMap;

import com.google.android.gms.common.api.CommonStatusCodes;

public class ExceptionSignInGoogle extends RuntimeException {
    private Status status;

    public ExceptionSignInGoogle(Status status) {
        this.status = status;
    }

    public ExceptionSignInGoogle(String message) {
        super(message);
    }

    /**
     * Looks the code up in a fixed English table, then in CommonStatusCodes, and falls back to the
     * bare number only if both give empty text. Example: 7 gives "Network error. Please try again.
     * (code: 7)".
     */
    private String getErrorMessageFromCode(int code) {
        HashMap<Integer, String> mapCodeMessage = new HashMap<>();
        mapCodeMessage.put(17, "Api not connected. Your device may not support signing in with Google.");
        mapCodeMessage.put(16, "Cancelled");
        mapCodeMessage.put(10, "Developer Error. Please contact developer.");
        mapCodeMessage.put(13, "Unknown error.");
        mapCodeMessage.put(8, "Internal error. Please try again.");
        mapCodeMessage.put(14, "Interrupted. Please try again.");
        mapCodeMessage.put(5, "Invalid account. Please select a valid account.");
        mapCodeMessage.put(7, "Network error. Please try again.");
        mapCodeMessage.put(4, "Sign in is required.");
        mapCodeMessage.put(15, "Timeout. Please try again.");

        String codeString = mapCodeMessage.get(code);
        if (Util.isEmpty(codeString)) {
            codeString = CommonStatusCodes.getStatusCodeString(code);
        }
        if (Util.isEmpty(codeString)) {
            return Integer.toString(code);
        }
        return codeString + " (code: " + code + ")";
    }

    /**
     * Prefers the status's own message. Only when that is empty is the text built from the status
     * code, with "Error: " in front.
     */
    public String getErrorMessage() {
        Status status = getStatus();
        String statusString = status.getStatusMessage();
        if (Util.isEmpty(statusString)) {
            return "Error: " + getErrorMessageFromCode(status.getStatusCode());
        } else {
            return statusString;
        }
    }

    /**
     * A non-empty constructor message wins. Otherwise the text is built from the status; with
     * neither, null.
     */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (Util.isNotEmpty(message)) return message;
        if (!hasStatus()) return message;
        return getErrorMessage();
    }

    public Status getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return status != null;
    }
}
