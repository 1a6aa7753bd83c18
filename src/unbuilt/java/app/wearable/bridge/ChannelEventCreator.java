/*
 * Builds a zzbj from a safe-parcel Parcel by reading field headers until the end given by the
 * object header. Field 2 holds a nested zzbu built with zzbu.CREATOR, fields 3, 4 and 5 hold ints,
 * and other ids are skipped. The four values go to the zzbj constructor in field order.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzbu;

import safeparcel.SafeParcelReader;

public final class ChannelEventCreator implements Parcelable.Creator<zzbj> {
    @Override
    public final zzbj createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: channel stays null and the three codes stay 0.
        zzbu channel = null;
        int firstCode = 0;
        int secondCode = 0;
        int thirdCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested tests check ids 2 to 5 in turn. For example, a header with id 4 fails the
            // tests for 2 and 3 and sets secondCode, while id 1 or 6 reaches the skip branch, so
            // fields may arrive in any order.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            thirdCode = SafeParcelReader.readInt(parcel, header);
                        }
                    } else {
                        secondCode = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    firstCode = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                channel = (zzbu) SafeParcelReader.createParcelable(parcel, header, zzbu.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbj(channel, firstCode, secondCode, thirdCode);
    }

    @Override
    public final zzbj[] newArray(int size) {
        return new zzbj[size];
    }
}
