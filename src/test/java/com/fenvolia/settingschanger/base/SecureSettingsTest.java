package com.fenvolia.settingschanger.base;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import changers.SettingDifference;

/**
 * A snapshot of the system, global and secure settings taken before and after a change
 * reports that change, and only it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureSettingsTest {
    @Test
    public void snapshotsBeforeAndAfterAChangeReportIt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0);
        SecureSettings before = (SecureSettings) SecureSettings.get().blockingGet();

        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        SecureSettings after = (SecureSettings) SecureSettings.get().blockingGet();

        List<?> differences = (List<?>) after.getDifferences(before).blockingGet();
        assertEquals(1, differences.size());
        SettingDifference difference = (SettingDifference) differences.get(0);
        assertEquals("airplane_mode_on", difference.getAfter().getName());
        assertEquals("0", difference.getBefore().getValue());
        assertEquals("1", difference.getAfter().getValue());
    }
}
