/*
 * Wraps one text alignment as a lite protobuf message whose only field holds the alignment's enum
 * number. Code builds a value through the nested builder a_2, which starts from the shared default
 * instance, and q stores the alignment through W. Readers get it back through U, which turns the
 * stored number into the enum. dynamicMethod is the single entry the protobuf runtime calls for
 * new instances, builders, field layout, the default instance and the parser. The static block
 * must create and register DEFAULT_INSTANCE before any of these run.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;
import androidx.wear.protolayout.protobuf.MessageLiteOrBuilder;
import androidx.wear.protolayout.protobuf.Parser;

/** A message with a {@link AlignmentProto$TextAlignment} value. */
public final class m_2 extends GeneratedMessageLite<m_2, m_2.a_2> implements MessageLiteOrBuilder {
    private static final m_2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Stores the enum's number rather than the enum itself, so a number with no matching constant
     * is kept as is and only mapped when U reads it.
     */
    private int value_;

    public static final class a_2 extends GeneratedMessageLite.Builder<m_2, a_2> implements MessageLiteOrBuilder {
        private a_2() {
            super(m_2.DEFAULT_INSTANCE);
        }

        /**
         * Returns this builder so that calls can be chained; the alignment is written into the
         * message held by the builder.
         */
        public a_2 q(final AlignmentProto$TextAlignment value) {
            j();
            ((m_2) v).W(value);
            return this;
        }
    }

    private void W(final AlignmentProto$TextAlignment value) {
        this.value_ = value.getNumber();
    }

    public AlignmentProto$TextAlignment U() {
        AlignmentProto$TextAlignment result = AlignmentProto$TextAlignment.forNumber(this.value_);
        // forNumber yields null for a number with no constant, and that null becomes UNRECOGNIZED,
        // so callers never receive null.
        return result == null ? AlignmentProto$TextAlignment.UNRECOGNIZED : result;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new m_2();
            case NEW_BUILDER:
                return new a_2();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"value_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read inside the lock stops two threads from each installing one.
                Parser value = PARSER;
                if (value == null) {
                    synchronized (m_2.class) {
                        value = PARSER;
                        if (value == null) {
                            value = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = value;
                        }
                    }
                }
                return value;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so the set case has nothing to
                // record.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        m_2 textAlignmentMessage = new m_2();
        DEFAULT_INSTANCE = textAlignmentMessage;
        registerDefaultInstance(m_2.class, textAlignmentMessage);
    }

    private m_2() {
    }

    public static m_2 T() {
        return DEFAULT_INSTANCE;
    }

    public static a_2 V() {
        // Each call yields a new builder made from the default instance, cast to this class's own
        // builder type.
        return (a_2) DEFAULT_INSTANCE.o();
    }
}
