package com.fenvolia.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.fenvolia.common.billing.NullCheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The licence check asks the licensing service, whose licence server (the stand-in) refuses,
 * so the app reports unlicensed (lite). Only the app itself can start the service.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {
    @Test
    public void theLicenceCheckReportsUnlicensed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(app.getPackageManager().getServiceInfo(new ComponentName(app, ServiceCheckLicense.class), 0).exported);
        AtomicReference<Boolean> lite = new AtomicReference<>();
        NullCheckUtil.checkIsLite(app, "publicKey", lite::set);

        // The system runs the licensing service the check started, then the answer it sends back.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(ServiceCheckLicense.CALLBACK_SERVICE_CLASS, request.getComponent().getClassName());
        Robolectric.buildService(ServiceCheckLicense.class, request).create().startCommand(0, 1);
        Intent answer = shadowOf(app).getNextStartedService();
        assertTrue(answer.hasExtra(ServiceCheckLicense.IS_NOT_LICENSED));
        Robolectric.buildService(ServiceCheckLicense.class, answer).create().startCommand(0, 2);

        for (int i = 0; i < 100 && lite.get() == null; i++) Thread.sleep(50);
        assertEquals(Boolean.TRUE, lite.get());
        assertTrue(NullCheckUtil.isLite(app));
        assertFalse(NullCheckUtil.isLicensed(app, false, null, null, null));
    }
}

