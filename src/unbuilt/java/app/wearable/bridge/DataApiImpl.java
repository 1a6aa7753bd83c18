/*
 * Empty final implementation of wearable.DataApi with no members.
 */
package app.wearable.bridge;

import wearable.DataApi;

public final class DataApiImpl implements DataApi {
}
