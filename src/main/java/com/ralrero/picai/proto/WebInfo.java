/*
 * Defines a protobuf-lite message with no fields, and the protobuf runtime drives all of its
 * behaviour through dynamicMethod. Builders start from the shared default instance, and the parser
 * is created once on first request and then cached. The static block creates and registers the
 * default instance when the class loads, and newBuilder, parser and getDefaultInstance depend on
 * it.
 */
package com.ralrero.picai.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code WebInfo}: web page details of an event (Event.web_info); the app sets none of its fields.
 */
public final class WebInfo extends
    GeneratedMessageLite<WebInfo, WebInfo.Builder> implements
    MessageLiteOrBuilder {
  private WebInfo() {
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(WebInfo prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<WebInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code WebInfo}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<WebInfo, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The runtime calls this with each operation it needs, and any value not handled falls through
    // to UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new WebInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = null;
        return newMessageInfo(DEFAULT_INSTANCE,
            "\0\0", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      // Uses double-checked locking: the volatile PARSER is read once without the lock and again
      // inside it, so concurrent first calls create only one parser.
      case GET_PARSER: {
        Parser<WebInfo> parser = PARSER;
        if (parser == null) {
          synchronized (WebInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<WebInfo>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Returns 1 as a constant, so every instance reports itself initialized; the message
      // declares no fields that could be missing.
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  private static final WebInfo DEFAULT_INSTANCE;

  static {
    WebInfo defaultInstance = new WebInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(WebInfo.class, defaultInstance);
  }

  public static WebInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<WebInfo> PARSER;
}
