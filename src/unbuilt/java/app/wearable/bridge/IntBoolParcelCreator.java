/*
 * Rebuilds a zzfj from a field-tagged parcel with the same layout and loop as
 * IntBoolPairParcelCreator: int in field 1, boolean in field 2, other fields skipped, and the end
 * checked before construction.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzfj;

import safeparcel.ParcelReader;

public final class IntBoolParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        // The declaration order of these locals doesn't matter, because field ids alone decide
        // which value is filled and the constructor always takes (number, flag).
        boolean flag = false;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                number = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                flag = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzfj(number, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzfj[size];
    }
}
