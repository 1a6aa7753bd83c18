/*
 * Defines an immutable protobuf-lite message that wraps one int, read through getValue and 0 until
 * set. The runtime reaches it only through dynamicMethod, which creates instances and builders,
 * supplies schema info, and lazily builds one parser from the registered DEFAULT_INSTANCE.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single int value.
 */
public final class e_2 extends GeneratedMessageLite<e_2, e_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  private e_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * A primitive field, so an instance that never received a value reports 0.
   */
  private int value_;
  /**
   * @return The value.
   */
  public int getValue() {
    return value_;
  }

  public static e_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Operations not handled by a case end in UnsupportedOperationException after the switch.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new e_2();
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
              e_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Checked once without locking and again inside the lock; because PARSER is volatile, a
        // thread that sees it non-null also sees a fully built parser.
        androidx.wear.protolayout.protobuf.Parser<e_2> parser = PARSER;
        if (parser == null) {
          synchronized (e_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<e_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // The constant 1 marks every instance as initialized, and the paired setter is a no-op that
      // returns null.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  public static final class Builder extends
      GeneratedMessageLite.Builder<
        e_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static final e_2 DEFAULT_INSTANCE;
  static {
    // The same object is returned by getDefaultInstance and GET_DEFAULT_INSTANCE, and is also
    // passed to each new Builder.
    DEFAULT_INSTANCE = new e_2();
    GeneratedMessageLite.registerDefaultInstance(
      e_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<e_2> PARSER;
}
