/*
 * Defines an immutable protobuf-lite message that wraps one AlignmentProto.ArcAnchorType, stored
 * as its number. A message is built by calling newBuilder and then Builder.setValue, which
 * forwards to the private setter. getValue converts the stored number back into a constant.
 * Instances, builders, schema info and parsing reach the runtime through dynamicMethod, and each
 * depends on the DEFAULT_INSTANCE that is registered at class load.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single ArcAnchorType value.
 */
public final class k_2 extends GeneratedMessageLite<k_2, k_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  private k_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * Kept as an int so that numbers unknown to ArcAnchorType survive and are reported by getValue
   * as UNRECOGNIZED.
   */
  private int value_;
  /**
   * @return The value, or UNRECOGNIZED if the stored number is unknown.
   */
  public AlignmentProto.ArcAnchorType getValue() {
    // A null result from forNumber means no constant has this number; the ternary then substitutes
    // UNRECOGNIZED, so callers never receive null from this getter.
    AlignmentProto.ArcAnchorType result = AlignmentProto.ArcAnchorType.forNumber(value_);
    return result == null ? AlignmentProto.ArcAnchorType.UNRECOGNIZED : result;
  }
  /**
   * @param value The value to set.
   */
  private void setValue(AlignmentProto.ArcAnchorType value) {
    // Stores getNumber() of the argument, and a null argument fails here with
    // NullPointerException.
    value_ = value.getNumber();
  }

  public static k_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // Casts the result of DEFAULT_INSTANCE.o() to this class's Builder.
    return (Builder) DEFAULT_INSTANCE.o();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        k_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(AlignmentProto.ArcAnchorType value) {
      // j() runs before the write; the value is then set through the private k_2.setValue on v,
      // and the builder itself is returned for chaining.
      j();
      ((k_2) v)
          .setValue(value);
      return this;
    }

  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Any operation without a case throws UnsupportedOperationException after the switch.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new k_2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "";
          return GeneratedMessageLite.newMessageInfo(
              k_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Re-reading PARSER inside the synchronized block stops two threads that both saw null
        // from each creating a parser.
        androidx.wear.protolayout.protobuf.Parser<k_2> parser = PARSER;
        if (parser == null) {
          synchronized (k_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<k_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Fixed answer of 1, so the message counts as initialized and nothing needs memoizing.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final k_2 DEFAULT_INSTANCE;
  static {
    // Both getDefaultInstance and the Builder constructor depend on this object existing, and
    // class initialization guarantees it before either can run.
    DEFAULT_INSTANCE = new k_2();
    GeneratedMessageLite.registerDefaultInstance(
      k_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<k_2> PARSER;
}
