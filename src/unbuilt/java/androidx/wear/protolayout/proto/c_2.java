/*
 * Defines an immutable protobuf-lite message that wraps one bool, read through getValue and false
 * until set. The runtime drives instance creation, builders, schema info and parsing through
 * dynamicMethod, and each of these rests on the shared DEFAULT_INSTANCE that the static block
 * creates and registers.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single bool value.
 */
public final class c_2 extends GeneratedMessageLite<c_2, c_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  /**
   * Private, so instances come only from dynamicMethod and the static block.
   */
  private c_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  private boolean value_;
  /**
   * <code>bool value = 1;</code>
   * @return The value.
   */
  public boolean getValue() {
    return value_;
  }

  public static c_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Each runtime request is answered here, and any operation not listed falls through to
    // UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new c_2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // The field is named here by its Java name as a string, so renaming value_ means
          // updating this entry too.
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "";
          return GeneratedMessageLite.newMessageInfo(
              c_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Double-checked locking: the volatile PARSER is read once without the lock, then read again
      // under the class lock, so that concurrent first callers create only one parser.
      case GET_PARSER: {
        androidx.wear.protolayout.protobuf.Parser<c_2> parser = PARSER;
        if (parser == null) {
          synchronized (c_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<c_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // The message always reports itself as initialized, so the matching setter below has nothing
      // to record and returns null.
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
        c_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static final c_2 DEFAULT_INSTANCE;
  static {
    // Runs during class initialization, so DEFAULT_INSTANCE exists before any Builder passes it to
    // its super constructor.
    DEFAULT_INSTANCE = new c_2();
    GeneratedMessageLite.registerDefaultInstance(
      c_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<c_2> PARSER;

}
