/*
 * Defines an immutable protobuf-lite message that wraps one string, read through getValue.
 * dynamicMethod answers the runtime's requests for new instances, builders, message info, the
 * default instance and a parser. The parser is created once, lazily, from the DEFAULT_INSTANCE
 * that is registered when the class loads.
 */
package androidx.wear.protolayout.proto;

import androidx.wear.protolayout.protobuf.GeneratedMessageLite;

/**
 * Message holding a single string value.
 */
public final class g_2 extends GeneratedMessageLite<g_2, g_2.Builder>
    implements
        androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
  private g_2() {}
  public static final int VALUE_FIELD_NUMBER = 1;
  /**
   * Starts as the empty string rather than null, so getValue on a new instance returns a non-null
   * String.
   */
  private String value_ = "";
  /**
   * <code>string value = 1;</code>
   * @return The value.
   */
  public String getValue() {
    return value_;
  }

  public static g_2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    // Any requested operation without a case here throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new g_2();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // The string entry names the value_ field and must keep matching the field's declared
          // name.
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "";
          return GeneratedMessageLite.newMessageInfo(
              g_2.DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Local copy of the volatile field, so the fast path reads PARSER only once; the
        // synchronized block re-reads it before creating a parser.
        androidx.wear.protolayout.protobuf.Parser<g_2> parser = PARSER;
        if (parser == null) {
          synchronized (g_2.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<g_2>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Always answers 1 (initialized), which is why SET_MEMOIZED_IS_INITIALIZED needs no storage.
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
        g_2, Builder> implements
      androidx.wear.protolayout.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  private static final g_2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new g_2();
    // Registers the default instance under g_2.class before the class finishes loading, so any
    // lookup by class finds it.
    GeneratedMessageLite.registerDefaultInstance(
      g_2.class, DEFAULT_INSTANCE);
  }

  private static volatile androidx.wear.protolayout.protobuf.Parser<g_2> PARSER;
}
