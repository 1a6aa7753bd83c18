/*
 * Tracks trial state around one value, the trial end time. It is read from a preference cache when
 * present; otherwise it is fetched from the server through CommunicatorTrial, which also fills the
 * cache. The status checks compare that time with now, and the saved Google account name supplies
 * the token used for requests.
 */
package com.fenvolia.trial;

import android.text.format.Time;

import com.fenvolia.common.App;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.common.Util;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import com.google.android.gms.auth.GoogleAuthException;

public class UtilTrial {
    public static final String DATE = "DATE";
    public static final String EXTRA_ACCOUNT_SIGNED_IN_FOR_TRIAL = "EXTRA_ACCOUNT_SIGNED_IN_FOR_TRIAL";
    private static final String PREF_ACCOUNT_NAME = "ACCOUNTNAME";
    /**
     * When non-null, overrides the account name read from preferences.
     */
    private static String testSavedAccountName;
    // Preference key of the encoded trial end date cache
    public static final String INNER_HUS = "Inr_";

    public static Integer getAppTrialDays() {
        return ConstantsCommonTrial.getAppTrialDays(App.getContext().getPackageName());
    }

    public static String getFormattedTrialEndDate() throws IOException, GoogleAuthException {
        long trialDate = getTrialDate();
        // An end time of 0 from the server formats as the epoch instant.
        return DateFormat.getDateTimeInstance().format(trialDate);
    }

    public static String getSavedAccountName() {
        if (testSavedAccountName != null) return testSavedAccountName;
        return SettingsPrefs.getString2(App.getContext(), PREF_ACCOUNT_NAME);
    }

    public static long getTrialDate() throws IOException, GoogleAuthException {
        return getTrialDate(null);
    }

    public static Long getTrialDateCache() {
        String hus = SettingsPrefs.getString2(App.getContext(), INNER_HUS);
        // An empty or missing value means no end date has been cached.
        if (Util.isEmpty(hus)) return null;
        byte[] byteCollection = Util.decodeBytes(hus);
        return ByteUtils.fromBytes(byteCollection);
    }

    public static Time getTrialLimit() {
        Long trialDateCache = getTrialDateCache();
        if (trialDateCache == null) return null;

        Time trialLimit = new Time();
        trialLimit.set(trialDateCache);
        // Passing false lets normalize take daylight saving time into account when it recomputes
        // the fields.
        trialLimit.normalize(false);

        return trialLimit;
    }

    public static boolean hasFinishedTrial() {
        try {
            long trialDate = getTrialDate();
            long currentTimeMillis = new Date().getTime();
            // With no cache and a server answer of 0, this is 0 < now, so the trial is reported as
            // finished.
            return trialDate < currentTimeMillis;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (GoogleAuthException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            String message = e.getMessage();
            // Only an IllegalArgumentException whose message contains this text counts as not
            // finished; any other is rethrown.
            if (message != null && message.contains("name must not be")) {
                return false;
            } else {
                throw e;
            }
        }
    }

    public static boolean hasStartedTrial(){
        try {
            return isInTrialPeriod() || hasFinishedTrial();
        }
        catch (Throwable ignored){
            return false;
        }
    }

    public static boolean isInTrialOrCanStartTrial() {
        return hasFinishedTrial() == false;
    }

    public static boolean isInTrialPeriod() {
        Time trialLimit = getTrialLimit();
        // Only the cache is consulted here, so with no cached end date this reports not in trial
        // without contacting the server.
        if (trialLimit == null) return false;
        Time now = new Time();
        now.setToNow();
        return now.before(trialLimit);
    }

    public static void setSavedAccountName(String accountName) {
        SettingsPrefs.setString(App.getContext(), PREF_ACCOUNT_NAME, accountName);
    }

    public static void setTrialDateCache(Long dateEnd) {
        String hus = null;
        if (dateEnd != null) {
            byte[] byteCollection = ByteUtils.toBytes(dateEnd);
            // The end time is stored as its decimal digits, so 1700000000000 becomes the 13 bytes
            // of that string, and then goes through Util.encodeBytes. A null date stores null and
            // clears the cache.
            hus = Util.encodeBytes(byteCollection);
        }
        SettingsPrefs.setString(App.getContext(), INNER_HUS, hus);
    }

    public static long startTrial(String trialServer) throws IOException, GoogleAuthException {
        Long trialDateCache = getTrialDateCache();
        if (trialDateCache == null) {
            // A cached end date is returned as is, so the server is asked to start a trial only
            // while the cache is empty.
            return new CommunicatorTrial().startTrial(trialServer);
        }
        return trialDateCache;
    }

    public static long getTrialDate(String trialServer) throws IOException, GoogleAuthException {
        Long trialDateCache = getTrialDateCache();
        if (trialDateCache == null) {
            return new CommunicatorTrial().getTrialDate(trialServer);
        }
        return trialDateCache;
    }

    private static class ByteUtils {
        static Long fromBytes(byte[] byteCollection) {
            return bytesToLong(byteCollection);
        }

        static byte[] toBytes(Long dateEnd) {
            return longToBytes(dateEnd);
        }

        private static Long bytesToLong(byte[] bytes) {
            if (bytes == null) return null;

            String obfuscated = new String(bytes);
            return Util.parseLong(obfuscated, null);
        }

        private static byte[] longToBytes(Long trialDate) {
            if (trialDate == null) return null;
            String trialDateString = "" + trialDate;
            return trialDateString.getBytes();
        }
    }
}
