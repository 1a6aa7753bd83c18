/*
 * Immutable value for one sensor, made of its name, type id and vendor. Two models are equal only
 * when all three fields match, and hashCode and toString use the same fields.
 */
package app.sensors;

import kotlin.jvm.internal.Intrinsics;

public final class SensorUiModel {

    private final String name;
    private final int typeId;
    /**
     * Vendor has no getter and is read only by equals, hashCode and toString.
     */
    private final String vendor;

    /**
     * Name and vendor are rejected here if null, which lets hashCode call their hashCode without
     * guards.
     */
    public SensorUiModel(String name, int typeId, String vendor) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(vendor, "vendor");

        this.name = name;
        this.typeId = typeId;
        this.vendor = vendor;
    }

    public final String getName() {
        return name;
    }

    public final int getTypeId() {
        return typeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SensorUiModel)) return false;
        SensorUiModel that = (SensorUiModel) o;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (typeId != that.typeId) return false;
        if (!Intrinsics.areEqual(vendor, that.vendor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 each time, so equal
        // models always hash alike.
        int result = name.hashCode();
        result = 31 * result + Integer.hashCode(typeId);
        result = 31 * result + vendor.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SensorUiModel(name=" + name + ", typeId=" + typeId + ", vendor=" + vendor + ")";
    }
}
