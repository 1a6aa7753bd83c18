/*
 * Declares one callback per result type that WearableCallbacksStub can decode from an incoming
 * transaction. The stub reads a transaction code, builds the argument from the matching CREATOR
 * and calls the matching method here, so adding a method means adding a case in the stub. Each
 * method takes exactly one decoded object.
 */
package app.wearable.bridge;

import android.os.IInterface;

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

public interface WearableCallbacks extends IInterface {
    void onCa(zzca zzca);

    void onCc(zzcc zzcc);

    /**
     * Receives the zzcg decoded under transaction code 15.
     */
    void onCg(zzcg zzcg);

    /**
     * Takes the same zzcg type as onCg but is reached only through transaction code 16, so the
     * code alone tells the two apart.
     */
    void onCgSecond(zzcg zzcg);

    void onCl(zzcl zzcl);

    /**
     * Reached through transaction code 5.
     */
    void onDataHolder(DataHolder dataHolder);

    void onDr(zzdr zzdr);

    void onDv(zzdv zzdv);

    void onDx(zzdx zzdx);

    void onDz(zzdz zzdz);

    void onEb(zzeb zzeb);

    void onEd(zzed zzed);

    void onEf(zzef zzef);

    void onEi(zzei zzei);

    void onEk(zzek zzek);

    void onEm(zzem zzem);

    void onEn(zzen zzen);

    void onEp(zzep zzep);

    void onEr(zzer zzer);

    void onEt(zzet zzet);

    void onEv(zzev zzev);

    void onEx(zzex zzex);

    void onEz(zzez zzez);

    void onFb(zzfb zzfb);

    void onFd(zzfd zzfd);

    void onFf(zzff zzff);

    void onFh(zzfh zzfh);

    /**
     * Reached through code 43, with zzfj being the type that IntBoolParcelCreator builds from an
     * int and a boolean.
     */
    void onFj(zzfj zzfj);

    void onH(zzh zzh);

    void onHi(zzhi zzhi);

    void onHm(zzhm zzhm);

    void onHo(zzho zzho);

    void onHs(zzhs zzhs);

    void onHw(zzhw zzhw);

    void onHy(zzhy zzhy);

    void onIc(zzic zzic);

    void onS(zzs zzs);

    /**
     * Reached through transaction code 11 with a decoded Status.
     */
    void onStatus(Status status);

    /**
     * Reached through code 46, with zzx being the type that IntBoolPairParcelCreator builds from
     * an int and a boolean.
     */
    void onX(zzx zzx);
}
