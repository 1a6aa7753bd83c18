/*
 * Rebuilds a zzx from a field-tagged parcel: field 1 is read as an int and field 2 as a boolean,
 * and other fields are skipped up to the object's end. The end is checked before the zzx is built.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzx;

import safeparcel.ParcelReader;

public final class IntBoolPairParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int number = 0;
        boolean flag = false;
        // A field that is absent keeps its default, so a parcel holding only field 2 = true gives
        // zzx(0, true).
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
        return new zzx(number, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzx[size];
    }
}
