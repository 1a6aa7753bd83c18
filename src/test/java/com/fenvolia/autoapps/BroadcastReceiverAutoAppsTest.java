package com.fenvolia.autoapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvolia.ixvonex.util.IxvoNex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The AutoApps hub protocol: the hub's compatibility query is answered (this app's package, not
 * unlocked: it has no licence), and the hub hides and shows the app's launcher entry.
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

    /** What the launcher lists of this app (MAIN / LAUNCHER). */
    private List<String> launcherEntries() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(launcher, 0).stream().map(r -> r.activityInfo.name).collect(Collectors.toList());
    }

    @Test
    public void theHubHidesAndShowsTheLauncherEntry() {
        String alias = "com.fenvolia.autoapps.LauncherAliasActivity";
        assertTrue(launcherEntries().contains(alias));
        hubSends(new Intent("com.fenvolia.autoapps.ACTION_ENABLE_DISABLE_APP").putExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", false));
        assertFalse(launcherEntries().contains(alias));
        hubSends(new Intent("com.fenvolia.autoapps.ACTION_ENABLE_DISABLE_APP").putExtra("com.fenvolia.autoapps.EXTRA_ENABLE_DISABLE", true));
        assertTrue(launcherEntries().contains(alias));
    }
}
