package com.fenvolia.ixvonex.accessibility;

import com.fenvolia.ixvonex.PeerTestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J6: the accessibility service tells the phone which app came to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAccessibilityTest {
    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static List<String> sentTexts() {
        return PeerTestSupport.sentTexts("/autowearmessage");
    }

    @Test
    public void windowOfAnotherAppSendsTheAppChangeToThePhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = "com.example.maps";
        maps.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(context.getPackageManager()).installPackage(maps);

        ServiceAccessibility service = Robolectric.setupService(ServiceAccessibility.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.maps");
        service.onAccessibilityEvent(event);

        for (int i = 0; i < 200 && sentTexts().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(Collections.singletonList("autowearappchange=:=com.example.maps=:=Maps"), sentTexts());
    }
}
