/*
 * Converts the integers of a screen-shape field to enum constants and back for the protobuf lite
 * runtime. The value map from internalGetValueMap and the verifier from internalGetVerifier both
 * call forNumber, so all three agree on which numbers are known.
 */
package androidx.wear.protolayout.proto;

public enum DeviceParametersProto$ScreenShape implements androidx.wear.protolayout.protobuf.Internal.EnumLite {
    SCREEN_SHAPE_UNDEFINED(0),
    SCREEN_SHAPE_ROUND(1),
    SCREEN_SHAPE_RECT(2),
    UNRECOGNIZED(-1);

    public static final int SCREEN_SHAPE_RECT_VALUE = 2;
    public static final int SCREEN_SHAPE_ROUND_VALUE = 1;
    public static final int SCREEN_SHAPE_UNDEFINED_VALUE = 0;
    private static final androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$ScreenShape> internalValueMap = new androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$ScreenShape>() {
        @Override
        public DeviceParametersProto$ScreenShape findValueByNumber(int number) {
            return DeviceParametersProto$ScreenShape.forNumber(number);
        }
    };
    private final int value;

    /**
     * Shared singleton verifier; a number counts as in range only when forNumber finds a constant
     * for it.
     */
    private static final class b_2 implements androidx.wear.protolayout.protobuf.Internal.EnumVerifier {
        static final androidx.wear.protolayout.protobuf.Internal.EnumVerifier a = new b_2();

        @Override
        public boolean isInRange(int i) {
            return DeviceParametersProto$ScreenShape.forNumber(i) != null;
        }
    }

    /**
     * Throws for UNRECOGNIZED so its placeholder -1 is never handed out as a real number.
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static DeviceParametersProto$ScreenShape valueOf(int i) {
        return forNumber(i);
    }

    DeviceParametersProto$ScreenShape(int i) {
        this.value = i;
    }

    /**
     * Checks 0, 1 and 2 in turn; for example 3 or -1 falls through to null, which the verifier
     * treats as out of range.
     */
    public static DeviceParametersProto$ScreenShape forNumber(int i) {
        if (i == 0) {
            return SCREEN_SHAPE_UNDEFINED;
        }
        if (i == 1) {
            return SCREEN_SHAPE_ROUND;
        }
        if (i != 2) {
            return null;
        }
        return SCREEN_SHAPE_RECT;
    }

    public static androidx.wear.protolayout.protobuf.Internal.EnumLiteMap<DeviceParametersProto$ScreenShape> internalGetValueMap() {
        return internalValueMap;
    }

    public static androidx.wear.protolayout.protobuf.Internal.EnumVerifier internalGetVerifier() {
        return b_2.a;
    }
}
