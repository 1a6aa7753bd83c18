package com.fenvolia.ixvonex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.PeerDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests that play the phone share: waiting for the app's work, reading what the phone got. */
public final class PeerTestSupport {
    private PeerTestSupport() {
    }

    /** Runs the main looper until the condition holds, at most about five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The texts of the messages the app sent to the phone, oldest first. */
    public static List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        for (PeerDevice.SentMessage sent : PeerDevice.sentMessages()) texts.add(sent.getText());
        return texts;
    }

    /** The texts of the messages the app sent to the phone on that path, oldest first. */
    public static List<String> sentTexts(String path) {
        List<String> texts = new ArrayList<>();
        for (PeerDevice.SentMessage sent : PeerDevice.sentMessages()) {
            if (path.equals(sent.getPath())) texts.add(sent.getText());
        }
        return texts;
    }
}
