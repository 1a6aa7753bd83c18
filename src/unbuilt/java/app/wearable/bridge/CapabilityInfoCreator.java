/*
 * Builds a zzb from a safe-parcel Parcel. It reads the object header to find where the object
 * ends, then walks field headers up to that point. Field 1 supplies the string, field 2 supplies
 * the boolean, and any other id is skipped.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzb;

import safeparcel.SafeParcelReader;

public final class CapabilityInfoCreator implements Parcelable.Creator<zzb> {
    @Override
    public final zzb createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzb(text, flag);
    }

    @Override
    public final zzb[] newArray(int size) {
        return new zzb[size];
    }
}
