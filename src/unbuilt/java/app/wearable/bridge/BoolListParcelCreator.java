/*
 * Rebuilds a zzu from a field-tagged parcel. It reads the end position of the object, then walks
 * field headers until the read position reaches that end, keeping a boolean from field 1 and an
 * integer list from field 2, and checks the end before building the result.
 */
package app.wearable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzu;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class BoolListParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        ArrayList<Integer> arrayList = null;
        boolean flag = false;
        // A field with any other id is skipped, so fields 1, 2 and 3 still give (flag, list). A
        // repeated id keeps its later value, and a missing field 2 leaves the list null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                arrayList = ParcelReader.readIntegerList(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzu(flag, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}
