/*
 * Builds a zzas from a safe-parcel Parcel. Field 2 supplies a string and field 3 a typed list
 * whose elements are built with zzhg.CREATOR. Other ids are skipped until the end given by the
 * object header.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzas;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator<zzas> {
    @Override
    public final zzas createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        // This raw ArrayList comes from createTypedList. If field 3 is absent it stays null, so
        // zzas receives null rather than an empty list.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, zzhg.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzas(name, list);
    }

    @Override
    public final zzas[] newArray(int size) {
        return new zzas[size];
    }
}
