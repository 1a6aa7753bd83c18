package com.fenvolia.common.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.GlobalScope;

/**
 * Purchase: with no store to connect to, the purchase check reports nothing bought; the buy
 * screen hands off to the AutoApps hub's store page (the hub is not installed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.fenvolia.ixvonex.util.IxvoNex.class)
public class PurchaseTest {
    @Test
    public void thePurchaseCheckReportsNothingBought() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        PurchaseChecker.checkPurchasesInApp(GlobalScope.INSTANCE, "fullversion", "unlock")
                .subscribe(result::set, result::set);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Boolean.FALSE, result.get());
    }

    @Test
    public void theBuyScreenHandsOffToTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityBuyFullVersion.startPurchase(app, "publicKey", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<ActivityBuyFullVersion> controller =
                Robolectric.buildActivity(ActivityBuyFullVersion.class, started).setup();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent handedOff = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOff.getAction());
        assertEquals("market://details?id=com.fenvolia.autoappshub", handedOff.getDataString());
        assertTrue(controller.get().isFinishing());
    }
}
