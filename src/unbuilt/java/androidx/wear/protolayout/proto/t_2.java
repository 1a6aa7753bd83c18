/*
 * Wraps a single float as a lite protobuf message. The nested builder a_2 starts from the default
 * instance, and its q method stores the number through W, while U returns it unchanged. Unlike the
 * enum wrappers, no number-to-constant mapping happens, and an unset value reads as 0.0f.
 * dynamicMethod answers the protobuf runtime's requests for instances, builders, field layout, the
 * default instance and a lazily built parser. All of these rely on the default instance registered
 * in the static block.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;
import androidx.wear.protolayout.protobuf.MessageLiteOrBuilder;
import androidx.wear.protolayout.protobuf.Parser;

/** A message that wraps a single {@code float}. */
public final class t_2 extends GeneratedMessageLite<t_2, t_2.a_2> implements MessageLiteOrBuilder {
    private static final t_2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Holds the float directly; a fresh or default instance reads as 0.0f.
     */
    private float value_;

    public static final class a_2 extends GeneratedMessageLite.Builder<t_2, a_2> implements MessageLiteOrBuilder {
        private a_2() {
            super(t_2.DEFAULT_INSTANCE);
        }

        /**
         * Stores the given float in the message being built and returns the builder for chaining.
         */
        public a_2 q(final float value) {
            j();
            ((t_2) v).W(value);
            return this;
        }
    }

    private void W(final float value) {
        this.value_ = value;
    }

    public float U() {
        return this.value_;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new t_2();
            case NEW_BUILDER:
                return new a_2();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Builds the parser on first request only. The volatile field plus the second
                // check under the class lock keep concurrent callers from creating two parsers.
                Parser value = PARSER;
                if (value == null) {
                    synchronized (t_2.class) {
                        value = PARSER;
                        if (value == null) {
                            value = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = value;
                        }
                    }
                }
                return value;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always answers initialized, so the set case does nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        t_2 floatValueMessage = new t_2();
        DEFAULT_INSTANCE = floatValueMessage;
        registerDefaultInstance(t_2.class, floatValueMessage);
    }

    private t_2() {
    }

    public static t_2 T() {
        return DEFAULT_INSTANCE;
    }

    public static a_2 V() {
        // Returns a new builder derived from the default instance, cast to this class's builder
        // type.
        return (a_2) DEFAULT_INSTANCE.o();
    }
}
