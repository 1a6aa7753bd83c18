/*
 * Defines an immutable lite protobuf message holding one enum field, a content scale mode stored
 * as its integer number in field 1. Builder starts from the default instance, and its setter
 * writes the mode's number after copyOnWrite; getValue turns the stored integer back into a
 * constant. dynamicMethod is how the protobuf runtime asks this type for new instances, builders,
 * the parser and field metadata, and the static block registers the default instance with the
 * runtime when the class loads.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;
import androidx.wear.protolayout.protobuf.Parser;

public final class N_2 extends androidx.wear.protolayout.protobuf.GeneratedMessageLite<N_2, N_2.Builder> implements androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private static final N_2 DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; volatile so a parser published under the
     * lock is seen fully by other threads.
     */
    private static volatile Parser<N_2> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    private int value_;

    private N_2() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<N_2, Builder> implements androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(N_2.DEFAULT_INSTANCE);
        }

        public Builder setValue(LayoutElementProto$ContentScaleMode mode) {
            copyOnWrite();
            ((N_2) this.instance).setValue(mode);
            return this;
        }
    }

    public static N_2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Stores mode.getNumber(); a null mode throws NullPointerException here.
     */
    private void setValue(LayoutElementProto$ContentScaleMode mode) {
        this.value_ = mode.getNumber();
    }

    public LayoutElementProto$ContentScaleMode getValue() {
        // A stored number the enum does not know makes forNumber return null, which is reported as
        // UNRECOGNIZED instead of null.
        LayoutElementProto$ContentScaleMode mode = LayoutElementProto$ContentScaleMode.forNumber(this.value_);
        return mode == null ? LayoutElementProto$ContentScaleMode.UNRECOGNIZED : mode;
    }

    // Answers the operations the message runtime requests on this type.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new N_2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Fast path reads the field once without locking; the synchronized block rechecks
                // it so only one parser is ever assigned even if threads race.
                Parser<N_2> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                Parser<N_2> created;
                synchronized (N_2.class) {
                    created = PARSER;
                    if (created == null) {
                        created = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = created;
                    }
                }
                return created;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        N_2 defaultInstance = new N_2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(N_2.class, defaultInstance);
    }
}
