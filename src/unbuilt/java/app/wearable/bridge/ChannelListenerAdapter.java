/*
 * Adapts a ChannelClient.a_2 listener to the a_2.a_3 interface. Each callback unwraps its Channel
 * through ChannelClientBase.unwrapChannel and forwards it, with the int arguments unchanged, to
 * the wrapped listener. Callback a goes to the listener's b and callback b goes to its a, while c
 * and d keep their names.
 */
package app.wearable.bridge;

import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelClient;

public final class ChannelListenerAdapter implements com.google.android.gms.wearable.a_2.a_3 {
    private final ChannelClient.a_2 listener;

    public ChannelListenerAdapter(ChannelClient.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void a(Channel channel) {
        this.listener.b(ChannelClientBase.unwrapChannel(channel));
    }

    @Override
    public final void b(Channel channel, int closeReason, int errorCode) {
        this.listener.a(ChannelClientBase.unwrapChannel(channel), closeReason, errorCode);
    }

    @Override
    public final void c(Channel channel, int closeReason, int errorCode) {
        this.listener.c(ChannelClientBase.unwrapChannel(channel), closeReason, errorCode);
    }

    @Override
    public final void d(Channel channel, int closeReason, int errorCode) {
        this.listener.d(ChannelClientBase.unwrapChannel(channel), closeReason, errorCode);
    }

    /**
     * Equality and hashCode both delegate to the wrapped listener, so a hash-based collection
     * treats two adapters around the same listener as one entry.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ChannelListenerAdapter.class == obj.getClass()) {
            return this.listener.equals(((ChannelListenerAdapter) obj).listener);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
