package com.fenvolia.ixvonex.accessibility;

import static com.fenvolia.ixvonex.PeerTestSupport.sentTexts;
import static com.fenvolia.ixvonex.PeerTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fenvolia.ixvonex.settings.IxvoNexSettingsWear;
import com.google.android.gms.wearable.PeerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * An input message from the phone clicks an element by its text, swipes and goes back through
 * the accessibility service, then answers the phone; the phone's picker gets the screen's clickable
 * elements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IxvoNexInputWearTest.ConnectedServiceShadow.class)
public class IxvoNexInputWearTest {
    /** The system's side of a connected service: its info, which Robolectric leaves null. */
    @Implements(AccessibilityService.class)
    public static class ConnectedServiceShadow extends ShadowAccessibilityService {
        @Implementation
        protected AccessibilityServiceInfo getServiceInfo() {
            return new AccessibilityServiceInfo();
        }
    }

    @Before
    public void setUp() {
        PeerDevice.clear();
    }

    private static AccessibilityNodeInfo okButton() {
        AccessibilityNodeInfo okButton = AccessibilityNodeInfo.obtain();
        okButton.setText("OK");
        okButton.setClickable(true);
        return okButton;
    }

    /** The accessibility service, connected as the system would, with that window in front. */
    private static ServiceAccessibility connectedServiceShowing(AccessibilityNodeInfo root) throws Exception {
        ServiceAccessibility service = Robolectric.setupService(ServiceAccessibility.class);
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        shadowOf(service).setRootInActiveWindow(root);
        return service;
    }

    @Test
    public void clickSwipeAndBackArePerformedAndAnswered() throws Exception {
        AccessibilityNodeInfo okButton = okButton();
        ShadowAccessibilityService shadow = shadowOf(connectedServiceShowing(okButton));

        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.accessibility.IxvoNexInputDevice\",\"object\":"
                + "{\"id\":\"input-1\",\"openNow\":true,\"commandId\":\"in-1\",\"commands\":\"click(text,ok),swipe(up),back\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> !shadow.getGesturesDispatched().isEmpty());
        assertTrue(shadowOf(okButton).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        ShadowAccessibilityService.GestureDispatch swipe = shadow.getGesturesDispatched().get(0);
        swipe.callback().onCompleted(swipe.description());

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("in-1")));
        // the keep-screen-on overlay, held while the steps ran, is taken down on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadow.getGlobalActionsPerformed());
        String answer = sentTexts().stream().filter(t -> t.contains("in-1")).findFirst().orElse("");
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void aFailedStepEndsTheRunAndTheScreenIsNoLongerKeptOn() throws Exception {
        connectedServiceShowing(okButton());

        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.accessibility.IxvoNexInputDevice\",\"object\":"
                + "{\"id\":\"input-2\",\"openNow\":true,\"commandId\":\"in-2\",\"commands\":\"click(text,cancel),back\",\"actionTimeout\":1}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("in-2")));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = sentTexts().stream().filter(t -> t.contains("in-2")).findFirst().orElse("");
        assertTrue(answer, answer.contains("Could not perform"));
        assertFalse(IxvoNexSettingsWear.isKeepScreenOnEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clickableElementsOfTheScreenAreSentWhenThePhoneAsks() throws Exception {
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        shadowOf(window).addChild(okButton());
        connectedServiceShowing(window);

        String json = "{\"objectClass\":\"com.fenvolia.ixvonex.accessibility.RequestClickByTextItems\",\"object\":{\"commandId\":\"items-1\"}}";
        PeerDevice.deliverMessage("/autowearmessage", json.getBytes(StandardCharsets.UTF_8));

        waitFor(() -> sentTexts().stream().anyMatch(t -> t.contains("items-1")));
        String answer = sentTexts().stream().filter(t -> t.contains("items-1")).findFirst().orElse("");
        assertTrue(answer, answer.contains("ResponseClickByTextItems") && answer.contains("OK"));
    }
}
