/*
 * Empty final implementation of com.google.android.gms.wearable.a_2 that adds no members.
 */
package app.wearable.bridge;

public final class WearableApiImpl implements com.google.android.gms.wearable.a_2 {
}
