package com.fenvolia.trial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.SystemClock;

import com.fenvolia.common.SettingsPrefs;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.TrialServer;

/**
 * A trial the (loopback) trial server starts reports in trial; one that started more than
 * its days ago reports finished.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    @Test
    public void aTrialWithinItsDaysIsInTrialAndAfterThemFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's clock (Robolectric's starts in 1970) shows today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TrialServer server = new TrialServer(ConstantsCommonTrial.getAppTrialDays(app.getPackageName()));
        try {
            SettingsPrefs.setString(app, CommunicatorTrial.PREF_TRIAL_SERVER, server.url());
            assertFalse(UtilTrial.hasStartedTrial());

            shadowOf(AccountManager.get(app)).addAccount(new Account("new@example.com", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
            UtilTrial.setSavedAccountName("new@example.com");
            UtilTrial.startTrial(null);
            assertTrue(UtilTrial.isInTrialPeriod());
            assertFalse(UtilTrial.hasFinishedTrial());

            shadowOf(AccountManager.get(app)).addAccount(new Account("old@example.com", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
            server.start("old@example.com", app.getPackageName(), System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
            UtilTrial.setSavedAccountName("old@example.com");
            UtilTrial.setTrialDateCache(null);
            UtilTrial.startTrial(null);
            assertFalse(UtilTrial.isInTrialPeriod());
            assertTrue(UtilTrial.hasFinishedTrial());
        } finally {
            server.stop();
        }
    }
}
