/*
 * Abstract ChannelClient base with one helper, unwrapChannel, used by ChannelListenerAdapter on
 * each callback. It null-checks a Channel and casts it to zzbu; a Channel of any other class fails
 * the cast.
 */
package app.wearable.bridge;

import com.google.android.gms.wearable.ChannelClient;
import com.google.android.gms.wearable.internal.zzbu;

import util.Preconditions;

public abstract class ChannelClientBase extends ChannelClient {
    static zzbu unwrapChannel(com.google.android.gms.wearable.Channel channel) {
        return checkedChannel(channel);
    }

    private static zzbu checkedChannel(com.google.android.gms.wearable.Channel channel) {
        Preconditions.checkNotNull(channel, "channel must not be null");
        return (zzbu) channel;
    }
}
