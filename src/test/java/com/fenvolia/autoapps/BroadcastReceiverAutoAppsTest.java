package com.fenvolia.autoapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fenvolia.ixvonex.util.IxvoNex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * P7: the AutoApps hub protocol: the hub's compatibility query is answered (this app's package, not
 * unlocked: it has no licence), and the hub can hide the app's launcher alias.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxvoNex.class)
public class BroadcastReceiverAutoAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void hubSends(Intent intent) {
        app.sendBroadcast(intent.setClassName(app, BroadcastReceiverAutoApps.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersTheHubsCompatibilityQuery() {
        hubSends(new Intent("com.fenvolia.autoapps.ACTION_QUERY_COMPATIBILITY"));
        Intent response = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if ("com.fenvolia.autoapps.ACTION_RESPONSE_COMPATIBILITY".equals(sent.getAction())) response = sent;
        assertEquals(app.getPackageName(), response.getStringExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME"));
        assertFalse(response.getBooleanExtra("com.fenvolia.autoapps.EXTRA_IS_UNLOCKED", true));
    }

    @Test
    public void theHubDisablesTheLauncherAlias() {
        hubSends(new Intent("com.fenvolia.autoapps.ACTION_ENABLE_DISABLE_APP").putExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", false));
        ComponentName alias = new ComponentName(app, "com.fenvolia.autoapps.LauncherAliasActivity");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(alias));
    }
}
