/*
 * Maps the wire integers of a device-platform field to enum constants and back, for the protobuf
 * lite runtime. forNumber is the single lookup: the value map and the verifier both delegate to
 * it, so a number is in range exactly when forNumber returns non-null.
 */
package androidx.wear.protolayout.proto;

public enum DeviceParametersProto$DevicePlatform implements androidx.wear.protolayout.protobuf.Internal.EnumLite {
    DEVICE_PLATFORM_UNDEFINED(0),
    DEVICE_PLATFORM_WEAR_OS(1),
    /**
     * UNRECOGNIZED stands for numbers outside the known set; its -1 is never returned by
     * getNumber, which throws for it instead.
     */
    UNRECOGNIZED(-1);

    public static final int DEVICE_PLATFORM_UNDEFINED_VALUE = 0;
    public static final int DEVICE_PLATFORM_WEAR_OS_VALUE = 1;
    private static final androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$DevicePlatform> internalValueMap = new androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$DevicePlatform>() {
        @Override
        public DeviceParametersProto$DevicePlatform findValueByNumber(int number) {
            return DeviceParametersProto$DevicePlatform.forNumber(number);
        }
    };
    private final int value;

    /**
     * Verifier the runtime uses to check parsed numbers; isInRange(1) is true, while isInRange(5)
     * is false because forNumber(5) is null.
     */
    private static final class b_2 implements androidx.wear.protolayout.protobuf.Internal.EnumVerifier {
        static final androidx.wear.protolayout.protobuf.Internal.EnumVerifier a = new b_2();

        @Override
        public boolean isInRange(int i) {
            return DeviceParametersProto$DevicePlatform.forNumber(i) != null;
        }
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static DeviceParametersProto$DevicePlatform valueOf(int i) {
        return forNumber(i);
    }

    DeviceParametersProto$DevicePlatform(int i) {
        this.value = i;
    }

    /**
     * Known numbers are 0 and 1; any other, including -1, yields null rather than UNRECOGNIZED.
     */
    public static DeviceParametersProto$DevicePlatform forNumber(int i) {
        if (i == 0) {
            return DEVICE_PLATFORM_UNDEFINED;
        }
        if (i != 1) {
            return null;
        }
        return DEVICE_PLATFORM_WEAR_OS;
    }

    public static androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$DevicePlatform> internalGetValueMap() {
        return internalValueMap;
    }

    public static androidx.wear.protolayout.protobuf.Internal.EnumVerifier internalGetVerifier() {
        return b_2.a;
    }
}
