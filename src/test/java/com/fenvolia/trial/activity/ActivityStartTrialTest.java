package com.fenvolia.trial.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.retrofit.activity.ActivityGivePermissionTest;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuthUtilKt;
import com.fenvolia.trial.ConstantsCommonTrial;
import com.fenvolia.trial.UtilTrial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import loopback.TrialServer;

/**
 * The trial start screen signs in with Google before it asks the trial server; Google
 * sign-in (the stand-in) signs nobody in, so the screen starts no trial and answers cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class ActivityStartTrialTest {
    @Test
    public void withNobodySignedInNoTrialStarts() throws Exception {
        TrialServer server = new TrialServer(ConstantsCommonTrial.getAppTrialDays(RuntimeEnvironment.getApplication().getPackageName()));
        try {
            // The user agreed to the privacy policy earlier (else the sign-in first asks for it).
            RxGoogleAuthUtilKt.setAgreedToPrivacyPolicy(true);
            Intent intent = ActivityStartTrial.getStartTrialIntent(server.url());
            Activity activity = Robolectric.buildActivity(ActivityStartTrial.class, intent).setup().get();
            ActivityGivePermissionTest.answerGoogleSignIn(activity);

            String error = "Error: User didn't sign in";
            for (int i = 0; i < 250 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertFalse(UtilTrial.hasStartedTrial());
        } finally {
            server.stop();
        }
    }
}
