/*
 * Defines an immutable protobuf-lite message that wraps one AlignmentProto.HorizontalAlignment,
 * stored as its enum number. Values are set through newBuilder and Builder.setValue, which
 * delegates to the message's private setter. getValue maps the number back to a constant, falling
 * back to UNRECOGNIZED. dynamicMethod serves the runtime's instance, builder, schema and parser
 * requests from the registered DEFAULT_INSTANCE.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single HorizontalAlignment value.
 */
public final class l_2 extends GeneratedMessageLite<l_2, l_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  private l_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * The raw number is stored, so getValue can tell a known constant from a number it does not
   * recognize.
   */
  private int value_;
  /**
   * @return The value, or UNRECOGNIZED if the stored number is unknown.
   */
  public AlignmentProto.HorizontalAlignment getValue() {
    // For a stored number with no HorizontalAlignment constant, forNumber returns null and the
    // next line turns that into UNRECOGNIZED.
    AlignmentProto.HorizontalAlignment result = AlignmentProto.HorizontalAlignment.forNumber(value_);
    return result == null ? AlignmentProto.HorizontalAlignment.UNRECOGNIZED : result;
  }
  /**
   * @param value The value to set.
   */
  private void setValue(AlignmentProto.HorizontalAlignment value) {
    // Private, so only Builder.setValue writes the field; passing null throws NullPointerException
    // from getNumber.
    value_ = value.getNumber();
  }

  public static l_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // Depends on DEFAULT_INSTANCE.o() returning an l_2.Builder, since the result is cast without a
    // check.
    return (Builder) DEFAULT_INSTANCE.o();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        l_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Builder setValue(AlignmentProto.HorizontalAlignment value) {
      // j() is called first; the value then goes through l_2's private setValue on v, and this is
      // returned so setters can be chained.
      j();
      ((l_2) v)
          .setValue(value);
      return this;
    }

  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Operations missing from the switch reach UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new l_2();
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
              l_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Reads the volatile PARSER once on the fast path; under the lock it checks again and
        // publishes a single DefaultInstanceBasedParser.
        androidx.wear.protolayout.protobuf.Parser<l_2> parser = PARSER;
        if (parser == null) {
          synchronized (l_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<l_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Every instance is reported initialized, so SET_MEMOIZED_IS_INITIALIZED has nothing to
      // store and returns null.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final l_2 DEFAULT_INSTANCE;
  static {
    // Created and registered in the static block before any other static member can use it.
    DEFAULT_INSTANCE = new l_2();
    GeneratedMessageLite.registerDefaultInstance(
      l_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<l_2> PARSER;
}
