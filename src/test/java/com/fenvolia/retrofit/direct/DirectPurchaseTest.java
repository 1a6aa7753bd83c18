package com.fenvolia.retrofit.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.SettingsPrefs;
import com.fenvolia.ixvonex.util.IxvoNex;
import com.fenvolia.retrofit.Client;
import com.fenvolia.retrofit.RetrofitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import loopback.LicenseServer;

/**
 * The direct-purchase key check asks the licence server (the loopback stand-in, which always
 * refuses) and reports not licensed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class DirectPurchaseTest {
    @Test
    public void theKeyCheckReportsNotLicensedWhenTheServerRefuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LicenseServer server = new LicenseServer();
        try {
            SettingsPrefs.setString(app, Client.PREF_BASE_URL + ApiTaskerServerLicense.class.getName(), server.url());
            DirectPurchase directPurchase = DirectPurchaseKt.getDirectPurchase();
            // The client hands its answer on on the main thread.
            TestObserver<ResponseTaskerServerLicense> check = directPurchase.checkLicense("KEY-1").test();
            for (int i = 0; i < 250 && check.errorCount() == 0 && check.valueCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            check.assertNoValues();
            RetrofitException e = (RetrofitException) check.errors().get(0);
            assertEquals(403, e.getResponse().code());
            ErrorTaskerServer error = GsonHolder.getGson().fromJson(e.getResponse().errorBody().string(), ErrorTaskerServer.class);
            assertEquals("License refused in path /_ah/api/license/v1/check/KEY-1", error.getErrorMessage());
            assertFalse(directPurchase.getLastLicenseCheck());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutThePhoneStatePermissionTheCheckFailsAtOnce() {
        DirectPurchase directPurchase = new DirectPurchase(RuntimeEnvironment.getApplication());
        TestObserver<ResponseTaskerServerLicense> check = directPurchase.checkLicense("KEY-1").test();
        check.awaitTerminalEvent();
        check.assertErrorMessage("Needs Phone State permissions");
        assertFalse(directPurchase.getLastLicenseCheck());
    }
}
