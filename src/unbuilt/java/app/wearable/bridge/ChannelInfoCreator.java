/*
 * Builds a zzbu from a safe-parcel Parcel, reading field headers up to the end position given by
 * the object header. Fields 2, 3 and 4 are strings, kept in that order as firstText, secondText
 * and thirdText. Any other id is skipped, and the three strings are passed to the zzbu
 * constructor.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzbu;

import safeparcel.SafeParcelReader;

public final class ChannelInfoCreator implements Parcelable.Creator<zzbu> {
    @Override
    public final zzbu createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // No id 1 is read here: a header with id 1 or 5 falls through to skipUnknownField, and
            // any string that is missing stays null.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdText = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    secondText = SafeParcelReader.createString(parcel, header);
                }
            } else {
                firstText = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbu(firstText, secondText, thirdText);
    }

    @Override
    public final zzbu[] newArray(int size) {
        return new zzbu[size];
    }
}
