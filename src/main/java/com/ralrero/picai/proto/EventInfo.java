package com.ralrero.picai.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code EventInfo}: the event's name, its kind and the page it happened on.
 */
public final class EventInfo extends
    GeneratedMessageLite<EventInfo, EventInfo.Builder> implements
    MessageLiteOrBuilder {
  private EventInfo() {
    event_ = "";
  }

  public static final int EVENT_FIELD_NUMBER = 1;
  private String event_;

  /** <code>string event = 1;</code> */
  public String getEvent() {
    return event_;
  }

  private void setEvent(String value) {
    value.getClass();
    event_ = value;
  }

  public static final int EVENT_TYPE_FIELD_NUMBER = 2;
  private int eventType_;

  /** <code>.EventType event_type = 2;</code> */
  public EventType getEventType() {
    EventType result = EventType.forNumber(eventType_);
    return result == null ? EventType.UNRECOGNIZED : result;
  }

  private void setEventType(EventType value) {
    eventType_ = value.getNumber();
  }

  public static final int PAGE_NAME_FIELD_NUMBER = 3;
  private int pageName_;

  /** <code>.PageName page_name = 3;</code> */
  public PageName getPageName() {
    PageName result = PageName.forNumber(pageName_);
    return result == null ? PageName.UNRECOGNIZED : result;
  }

  private void setPageName(PageName value) {
    pageName_ = value.getNumber();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(EventInfo prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<EventInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code EventInfo}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<EventInfo, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public String getEvent() {
      return instance.getEvent();
    }

    public void setEvent(String value) {
      copyOnWrite();
      instance.setEvent(value);
    }

    public EventType getEventType() {
      return instance.getEventType();
    }

    public void setEventType(EventType value) {
      copyOnWrite();
      instance.setEventType(value);
    }

    public PageName getPageName() {
      return instance.getPageName();
    }

    public void setPageName(PageName value) {
      copyOnWrite();
      instance.setPageName(value);
    }
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new EventInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"event_", "eventType_", "pageName_"};
        return newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\f\u0003\f", objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<EventInfo> parser = PARSER;
        if (parser == null) {
          synchronized (EventInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<EventInfo>(DEFAULT_INSTANCE);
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

  private static final EventInfo DEFAULT_INSTANCE;

  static {
    EventInfo defaultInstance = new EventInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(EventInfo.class, defaultInstance);
  }

  public static EventInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EventInfo> PARSER;
}
