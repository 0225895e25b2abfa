package com.ralrero.picai.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code PageInfo}: the page an event belongs to: its id and the widget type set up on it.
 */
public final class PageInfo extends
    GeneratedMessageLite<PageInfo, PageInfo.Builder> implements
    MessageLiteOrBuilder {
  private PageInfo() {
    id_ = "";
    widgetType_ = "";
  }

  public static final int ID_FIELD_NUMBER = 1;
  private String id_;

  /** <code>string id = 1;</code> */
  public String getId() {
    return id_;
  }

  private void setId(String value) {
    value.getClass();
    id_ = value;
  }

  public static final int WIDGET_TYPE_FIELD_NUMBER = 2;
  private String widgetType_;

  /** <code>string widget_type = 2;</code> */
  public String getWidgetType() {
    return widgetType_;
  }

  private void setWidgetType(String value) {
    value.getClass();
    widgetType_ = value;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(PageInfo prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<PageInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code PageInfo}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<PageInfo, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public String getId() {
      return instance.getId();
    }

    public void setId(String value) {
      copyOnWrite();
      instance.setId(value);
    }

    public String getWidgetType() {
      return instance.getWidgetType();
    }

    public void setWidgetType(String value) {
      copyOnWrite();
      instance.setWidgetType(value);
    }
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new PageInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"id_", "widgetType_"};
        return newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<PageInfo> parser = PARSER;
        if (parser == null) {
          synchronized (PageInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<PageInfo>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  private static final PageInfo DEFAULT_INSTANCE;

  static {
    PageInfo defaultInstance = new PageInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(PageInfo.class, defaultInstance);
  }

  public static PageInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PageInfo> PARSER;
}
