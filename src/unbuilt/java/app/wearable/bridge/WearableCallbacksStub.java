/*
 * Receives IWearableCallbacks transactions and sends each one to a single WearableCallbacks
 * method. The transaction code picks a case. Each case passes the incoming parcel and its type's
 * CREATOR to a0_2.a, calls a0_2.b on the parcel, and then hands the cast result to the callback.
 * Subclasses supply the callbacks. A reply with no exception is written only when a case ran.
 */
package app.wearable.bridge;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.a0_2;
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

/**
 * Abstract because all the callback methods come from WearableCallbacks and are left to
 * subclasses.
 */
public abstract class WearableCallbacksStub extends com.google.android.gms.internal.wearable.A_2 implements WearableCallbacks {
    public WearableCallbacksStub() {
        // The interface name passed here is the one given to the superclass for this stub, and it
        // differs from the IRpcResponseCallback name used by RpcResponseCallbackProxy.
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    @Override // com.google.android.gms.internal.wearable.A_2
    protected final boolean a(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Codes 2 through 20 are handled at this level, and any other code falls to the nested
        // switches in the default branch.
        switch (i) {
            case 2:
                // The cast must name the same type as the CREATOR passed in, and every case keeps
                // that pairing. A mismatch would throw ClassCastException before the callback
                // runs.
                zzep ep = (zzep) a0_2.a(parcel, zzep.CREATOR);
                // In every case this call comes after decoding and before the callback, so the
                // callback runs only once both calls on the parcel have returned.
                a0_2.b(parcel);
                onEp(ep);
                break;
            case 3:
                zzho ho = (zzho) a0_2.a(parcel, zzho.CREATOR);
                a0_2.b(parcel);
                onHo(ho);
                break;
            case 4:
                zzev ev = (zzev) a0_2.a(parcel, zzev.CREATOR);
                a0_2.b(parcel);
                onEv(ev);
                break;
            case 5:
                // DataHolder and Status, in code 11, are the only argument types here that come
                // from outside the wearable internal package.
                DataHolder dataHolder = (DataHolder) a0_2.a(parcel, DataHolder.CREATOR);
                a0_2.b(parcel);
                onDataHolder(dataHolder);
                break;
            case 6:
                zzdr dr = (zzdr) a0_2.a(parcel, zzdr.CREATOR);
                a0_2.b(parcel);
                onDr(dr);
                break;
            case 7:
                zzhy hy = (zzhy) a0_2.a(parcel, zzhy.CREATOR);
                a0_2.b(parcel);
                onHy(hy);
                break;
            case 8:
                zzfb fb = (zzfb) a0_2.a(parcel, zzfb.CREATOR);
                a0_2.b(parcel);
                onFb(fb);
                break;
            case 9:
                zzfd fd = (zzfd) a0_2.a(parcel, zzfd.CREATOR);
                a0_2.b(parcel);
                onFd(fd);
                break;
            case 10:
                zzet et = (zzet) a0_2.a(parcel, zzet.CREATOR);
                a0_2.b(parcel);
                onEt(et);
                break;
            case 11:
                Status status = (Status) a0_2.a(parcel, Status.CREATOR);
                a0_2.b(parcel);
                onStatus(status);
                break;
            case 12:
                zzic ic = (zzic) a0_2.a(parcel, zzic.CREATOR);
                a0_2.b(parcel);
                onIc(ic);
                break;
            case 13:
                zzer er = (zzer) a0_2.a(parcel, zzer.CREATOR);
                a0_2.b(parcel);
                onEr(er);
                break;
            case 14:
                zzhi hi = (zzhi) a0_2.a(parcel, zzhi.CREATOR);
                a0_2.b(parcel);
                onHi(hi);
                break;
            case 15:
                zzcg cg = (zzcg) a0_2.a(parcel, zzcg.CREATOR);
                a0_2.b(parcel);
                onCg(cg);
                break;
            case 16:
                // Codes 15 and 16 both decode a zzcg, and the code alone decides whether onCg or
                // onCgSecond gets it.
                zzcg cgSecond = (zzcg) a0_2.a(parcel, zzcg.CREATOR);
                a0_2.b(parcel);
                onCgSecond(cgSecond);
                break;
            case 17:
                zzed ed = (zzed) a0_2.a(parcel, zzed.CREATOR);
                a0_2.b(parcel);
                onEd(ed);
                break;
            case 18:
                zzef ef = (zzef) a0_2.a(parcel, zzef.CREATOR);
                a0_2.b(parcel);
                onEf(ef);
                break;
            case 19:
                zzca ca = (zzca) a0_2.a(parcel, zzca.CREATOR);
                a0_2.b(parcel);
                onCa(ca);
                break;
            case 20:
                zzcc cc = (zzcc) a0_2.a(parcel, zzcc.CREATOR);
                a0_2.b(parcel);
                onCc(cc);
                break;
            // Reached for code 21 and for every code above 20, and for codes below 2. Of these,
            // this level handles only 22 and 23.
            default:
                switch (i) {
                    case 22:
                        zzeb eb = (zzeb) a0_2.a(parcel, zzeb.CREATOR);
                        a0_2.b(parcel);
                        onEb(eb);
                        break;
                    case 23:
                        zzdv dv = (zzdv) a0_2.a(parcel, zzdv.CREATOR);
                        a0_2.b(parcel);
                        onDv(dv);
                        break;
                    // Codes 24 and 25 have no case here and keep falling through, so they end in
                    // the innermost default and return false.
                    default:
                        switch (i) {
                            case 26:
                                zzh h = (zzh) a0_2.a(parcel, zzh.CREATOR);
                                a0_2.b(parcel);
                                onH(h);
                                break;
                            case 27:
                                zzhs hs = (zzhs) a0_2.a(parcel, zzhs.CREATOR);
                                a0_2.b(parcel);
                                onHs(hs);
                                break;
                            case 28:
                                zzei ei = (zzei) a0_2.a(parcel, zzei.CREATOR);
                                a0_2.b(parcel);
                                onEi(ei);
                                break;
                            case 29:
                                zzem em = (zzem) a0_2.a(parcel, zzem.CREATOR);
                                a0_2.b(parcel);
                                onEm(em);
                                break;
                            case 30:
                                zzek ek = (zzek) a0_2.a(parcel, zzek.CREATOR);
                                a0_2.b(parcel);
                                onEk(ek);
                                break;
                            // Codes 31 to 33 likewise find no case at this level or below.
                            default:
                                switch (i) {
                                    case 34:
                                        zzhw hw = (zzhw) a0_2.a(parcel, zzhw.CREATOR);
                                        a0_2.b(parcel);
                                        onHw(hw);
                                        break;
                                    case 35:
                                        zzex ex = (zzex) a0_2.a(parcel, zzex.CREATOR);
                                        a0_2.b(parcel);
                                        onEx(ex);
                                        break;
                                    case 36:
                                        zzhm hm = (zzhm) a0_2.a(parcel, zzhm.CREATOR);
                                        a0_2.b(parcel);
                                        onHm(hm);
                                        break;
                                    case 37:
                                        zzen en = (zzen) a0_2.a(parcel, zzen.CREATOR);
                                        a0_2.b(parcel);
                                        onEn(en);
                                        break;
                                    case 38:
                                        zzcl cl = (zzcl) a0_2.a(parcel, zzcl.CREATOR);
                                        a0_2.b(parcel);
                                        onCl(cl);
                                        break;
                                    case 39:
                                        zzff ff = (zzff) a0_2.a(parcel, zzff.CREATOR);
                                        a0_2.b(parcel);
                                        onFf(ff);
                                        break;
                                    case 40:
                                        zzs s = (zzs) a0_2.a(parcel, zzs.CREATOR);
                                        a0_2.b(parcel);
                                        onS(s);
                                        break;
                                    case 41:
                                        zzdx dx = (zzdx) a0_2.a(parcel, zzdx.CREATOR);
                                        a0_2.b(parcel);
                                        onDx(dx);
                                        break;
                                    case 42:
                                        zzdz dz = (zzdz) a0_2.a(parcel, zzdz.CREATOR);
                                        a0_2.b(parcel);
                                        onDz(dz);
                                        break;
                                    case 43:
                                        zzfj fj = (zzfj) a0_2.a(parcel, zzfj.CREATOR);
                                        a0_2.b(parcel);
                                        onFj(fj);
                                        break;
                                    // Reached for codes 44, 45 and anything above 43 that isn't
                                    // handled further in; only 46 to 48 remain.
                                    default:
                                        switch (i) {
                                            case 46:
                                                zzx x = (zzx) a0_2.a(parcel, zzx.CREATOR);
                                                a0_2.b(parcel);
                                                onX(x);
                                                break;
                                            case 47:
                                                zzfh fh = (zzfh) a0_2.a(parcel, zzfh.CREATOR);
                                                a0_2.b(parcel);
                                                onFh(fh);
                                                break;
                                            case 48:
                                                zzez ez = (zzez) a0_2.a(parcel, zzez.CREATOR);
                                                a0_2.b(parcel);
                                                onEz(ez);
                                                break;
                                            // Any code not matched at any level lands here. For
                                            // example, code 21 or 49 skips every case and returns
                                            // false with nothing written to the reply and no
                                            // callback invoked.
                                            default:
                                                return false;
                                        }
                                }
                        }
                }
        }
        // Runs only after a case's callback has returned. If the callback throws, control leaves
        // the method before this line and no success header is written.
        parcel2.writeNoException();
        return true;
    }
}
