/*
 * Builds a zzjs from a safe-parcel Parcel, reading field headers up to the object's end. Field 1
 * is a string, fields 2 and 3 are ints, and other ids are skipped before the three values are
 * passed to the constructor.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzjs;

import safeparcel.SafeParcelReader;

public final class DeviceInfoCreator implements Parcelable.Creator<zzjs> {
    @Override
    public final zzjs createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int firstValue = 0;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondValue = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                firstValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzjs(text, firstValue, secondValue);
    }

    @Override
    public final zzjs[] newArray(int size) {
        return new zzjs[size];
    }
}
