/*
 * Base for callback objects over WearableCallbacksStub in which every method throws
 * UnsupportedOperationException. A subclass overrides only the callbacks it expects, and any other
 * delivery fails at once. Methods marked final can never be overridden, so no subclass can handle
 * those callbacks; the non-final ones may be replaced.
 */
package app.wearable.bridge;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzca;
import com.google.android.gms.wearable.internal.zzcc;
import com.google.android.gms.wearable.internal.zzcg;
import com.google.android.gms.wearable.internal.zzcl;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdv;
import com.google.android.gms.wearable.internal.zzdx;
import com.google.android.gms.wearable.internal.zzdz;
import com.google.android.gms.wearable.internal.zzeb;
import com.google.android.gms.wearable.internal.zzed;
import com.google.android.gms.wearable.internal.zzef;
import com.google.android.gms.wearable.internal.zzei;
import com.google.android.gms.wearable.internal.zzek;
import com.google.android.gms.wearable.internal.zzem;
import com.google.android.gms.wearable.internal.zzen;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzer;
import com.google.android.gms.wearable.internal.zzet;
import com.google.android.gms.wearable.internal.zzev;
import com.google.android.gms.wearable.internal.zzex;
import com.google.android.gms.wearable.internal.zzez;
import com.google.android.gms.wearable.internal.zzfb;
import com.google.android.gms.wearable.internal.zzfd;
import com.google.android.gms.wearable.internal.zzff;
import com.google.android.gms.wearable.internal.zzfh;
import com.google.android.gms.wearable.internal.zzfj;
import com.google.android.gms.wearable.internal.zzh;
import com.google.android.gms.wearable.internal.zzhi;
import com.google.android.gms.wearable.internal.zzhm;
import com.google.android.gms.wearable.internal.zzho;
import com.google.android.gms.wearable.internal.zzhs;
import com.google.android.gms.wearable.internal.zzhw;
import com.google.android.gms.wearable.internal.zzhy;
import com.google.android.gms.wearable.internal.zzic;
import com.google.android.gms.wearable.internal.zzs;
import com.google.android.gms.wearable.internal.zzx;

public abstract class WearableListenerAdapter extends WearableCallbacksStub {
    /**
     * Non-final, like most methods here: a subclass may override it to accept the event, and if it
     * does not, the call throws.
     */
    @Override
    public void onEventAck(zzev response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAssetReady(zzdr response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so no subclass can accept this callback, and every delivery here ends in
     * UnsupportedOperationException.
     */
    @Override
    public final void onNodeStatus(zzfj response) {
        throw new UnsupportedOperationException();
    }

    /**
     * The only callback taking a bare Status, so a subclass expecting a plain status reply
     * overrides this one.
     */
    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onConnectionChanged(zzhi response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataStatus(zzen response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAppInfo(zzh response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChannelStatus(zzcc response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final like onNodeStatus, so this callback throws regardless of subclass.
     */
    @Override
    public final void onPeerStatus(zzek response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onNodeInfo(zzx response) {
        throw new UnsupportedOperationException();
    }

    /**
     * onCapabilityInfo and onCapabilityDetails both receive zzcg. Overriding one leaves the other
     * throwing, so a subclass must override whichever one it is called through.
     */
    @Override
    public void onCapabilityInfo(zzcg response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so no subclass can handle this callback.
     */
    @Override
    public final void onStreamReady(zzhm response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFeatureStatus(zzeb response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Shares zzcg with onCapabilityInfo above, so the parameter type alone does not tell which
     * callback a result comes through.
     */
    @Override
    public void onCapabilityDetails(zzcg response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataChangedEvent(zzhw response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so this throws for every subclass; onMessageSent, by contrast, can be overridden.
     */
    @Override
    public final void onMessageStatus(zzem response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataItemStatus(zzef response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onNodeDeleted(zzfh response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSyncStatus(zzhy response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRecordStatus(zzfd response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, like onAssetStatus and onTransferStatus below; all three throw for every subclass.
     */
    @Override
    public final void onPutDataStatus(zzex response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAssetStatus(zzdx response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onTransferStatus(zzic response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onNodeUpdate(zzho response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDataItemStatusReport(zzed response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overridable; unless a subclass replaces it, it throws like every other method here.
     */
    @Override
    public void onMessageSent(zzfb response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onChannelInfo(zzdv response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes a DataHolder rather than a response object. It is overridable and throws by default.
     */
    @Override
    public void onDataHolder(DataHolder dataHolder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRpcStatus(zzff response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, as are onPeerEvent, onNodeEvent and onEntityStatus that follow; none of them can be
     * handled by a subclass.
     */
    @Override
    public final void onAppCapability(zzs response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onPeerEvent(zzez response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCloseStatus(zzca response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onNodeEvent(zzep response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onEntityStatus(zzdz response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overridable. onSyncStatus and onSyncResult are separate callbacks with different response
     * types, and each throws unless replaced.
     */
    @Override
    public void onSyncResult(zzhs response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, like onAckReceived and onSubscribeStatus below; the three throw for every subclass.
     */
    @Override
    public final void onPeerMessage(zzei response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAckReceived(zzcl response) {
        throw new UnsupportedOperationException();
    }

    /**
     * Overridable; without an override, this callback throws UnsupportedOperationException.
     */
    @Override
    public void onStreamResult(zzet response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onSubscribeStatus(zzer response) {
        throw new UnsupportedOperationException();
    }
}
