package com.fenvolia.retrofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.retrofit.auth.google.startactivityforresult.ExceptionSignInGoogle;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuthUtilKt;
import com.fenvolia.trial.ApiTrial;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The permission screen for a Google-authorized service asks Google sign-in, which (the
 * stand-in) signs nobody in: the screen tells that sign-in is needed and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class ActivityGivePermissionTest {
    @Test
    public void withNobodySignedInItReportsSignInNeededAndCloses() throws Exception {
        // The user agreed to the privacy policy earlier (else the sign-in first asks for it).
        RxGoogleAuthUtilKt.setAgreedToPrivacyPolicy(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGivePermission.class)
                .putExtra(ActivityGivePermission.EXTRA_SERVICE_CLASS, ApiTrial.class.getName());
        Activity activity = Robolectric.buildActivity(ActivityGivePermission.class, intent).setup().get();
        answerGoogleSignIn(activity);

        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(new ExceptionSignInGoogle(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)).getErrorMessage(),
                ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the Google sign-in screen the activity opens and hands its answer back. */
    public static void answerGoogleSignIn(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult signIn = null;
        for (int i = 0; i < 250 && signIn == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            signIn = shadow.getNextStartedActivityForResult();
            if (signIn == null) Thread.sleep(20);
        }
        assertNotNull("the Google sign-in screen is opened", signIn);
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signIn.intent.getAction());
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
    }
}
