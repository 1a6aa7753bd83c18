/*
 * Defines an immutable protobuf-lite message that wraps one LayoutElementProto.TextOverflow, held
 * as its enum number. Callers create one through newBuilder and Builder.setValue, which writes
 * through the message's private setter. getValue turns the stored number back into a constant.
 * dynamicMethod answers the runtime's requests for instances, builders, message info and a lazily
 * built parser, all anchored on DEFAULT_INSTANCE.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single TextOverflow value.
 */
public final class h0_2 extends GeneratedMessageLite<h0_2, h0_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  private h0_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * Holds the raw enum number rather than the constant, so a number that has no matching constant
   * is kept and can be reported.
   */
  private int value_;
  /**
   * @return The value, or UNRECOGNIZED if the stored number is unknown.
   */
  public LayoutElementProto.TextOverflow getValue() {
    // forNumber gives null when value_ names no declared constant; for example, a stored number
    // outside TextOverflow's range yields UNRECOGNIZED rather than null.
    LayoutElementProto.TextOverflow result = LayoutElementProto.TextOverflow.forNumber(value_);
    return result == null ? LayoutElementProto.TextOverflow.UNRECOGNIZED : result;
  }
  /**
   * @param value The value to set.
   */
  private void setValue(LayoutElementProto.TextOverflow value) {
    // Reached only from Builder.setValue; a null argument throws NullPointerException at
    // getNumber.
    value_ = value.getNumber();
  }

  public static h0_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // The result of DEFAULT_INSTANCE.o() is cast to Builder, so a ClassCastException follows if
    // that call yields any other type.
    return (Builder) DEFAULT_INSTANCE.o();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        h0_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(LayoutElementProto.TextOverflow value) {
      // Calls j() before touching v, then writes through the private setter of v cast to h0_2, and
      // returns this so calls can chain.
      j();
      ((h0_2) v)
          .setValue(value);
      return this;
    }

  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Unlisted operations fall through to UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new h0_2();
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
              h0_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy, thread-safe creation: a null check without the lock, then a second check under the
        // class lock, creating the parser at most once.
        androidx.wear.protolayout.protobuf.Parser<h0_2> parser = PARSER;
        if (parser == null) {
          synchronized (h0_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<h0_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Reports every instance as initialized; the setter case that follows returns null.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final h0_2 DEFAULT_INSTANCE;
  static {
    // Assigned in the static initializer, so it exists before newBuilder or the Builder
    // constructor can read it.
    DEFAULT_INSTANCE = new h0_2();
    GeneratedMessageLite.registerDefaultInstance(
      h0_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<h0_2> PARSER;
}
