package com.ralrero.picai.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code Event}
 */
public final class Event extends
    GeneratedMessageLite<Event, Event.EventBuilder> implements
    // @@protoc_insertion_point(message_implements:Event)
    MessageLiteOrBuilder {
  private Event() {
    market_ = "";
  }
  public static final int EVENT_INFO_FIELD_NUMBER = 1;
  private EventInfo eventInfo_;
  /**
   * <code>.EventInfo event_info = 1;</code>
   * @return Whether the eventInfo field is set.
   */
  public boolean hasEventInfo() {
    return eventInfo_ != null;
  }
  /**
   * <code>.EventInfo event_info = 1;</code>
   * @return The eventInfo.
   */
  public EventInfo getEventInfo() {
    return eventInfo_ == null ? EventInfo.getDefaultInstance() : eventInfo_;
  }
  /**
   * <code>.EventInfo event_info = 1;</code>
   * @param value The eventInfo to set.
   */
  private void setEventInfo(EventInfo value) {
    value.getClass();
  eventInfo_ = value;
  }
  /**
   * <code>.EventInfo event_info = 1;</code>
   */
  private void clearEventInfo() {  eventInfo_ = null;
  }
  /**
   * <code>.EventInfo event_info = 1;</code>
   */
  private void mergeEventInfo(EventInfo value) {
    value.getClass();
  if (eventInfo_ != null &&
        eventInfo_ != EventInfo.getDefaultInstance()) {
      eventInfo_ =
        EventInfo.newBuilder(eventInfo_).mergeFrom((EventInfo) value).buildPartial();
    } else {
      eventInfo_ = value;
    }
  }

  public static final int CONTENT_INFO_FIELD_NUMBER = 2;
  private ContentInfo contentInfo_;
  /**
   * <code>.ContentInfo content_info = 2;</code>
   * @return Whether the contentInfo field is set.
   */
  public boolean hasContentInfo() {
    return contentInfo_ != null;
  }
  /**
   * <code>.ContentInfo content_info = 2;</code>
   * @return The contentInfo.
   */
  public ContentInfo getContentInfo() {
    return contentInfo_ == null ? ContentInfo.getDefaultInstance() : contentInfo_;
  }
  /**
   * <code>.ContentInfo content_info = 2;</code>
   * @param value The contentInfo to set.
   */
  private void setContentInfo(ContentInfo value) {
    value.getClass();
  contentInfo_ = value;
  }
  /**
   * <code>.ContentInfo content_info = 2;</code>
   */
  private void clearContentInfo() {  contentInfo_ = null;
  }
  /**
   * <code>.ContentInfo content_info = 2;</code>
   */
  private void mergeContentInfo(ContentInfo value) {
    value.getClass();
  if (contentInfo_ != null &&
        contentInfo_ != ContentInfo.getDefaultInstance()) {
      contentInfo_ =
        ContentInfo.newBuilder(contentInfo_).mergeFrom((ContentInfo) value).buildPartial();
    } else {
      contentInfo_ = value;
    }
  }

  public static final int WEB_INFO_FIELD_NUMBER = 3;
  private WebInfo webInfo_;
  /**
   * <code>.WebInfo web_info = 3;</code>
   * @return Whether the webInfo field is set.
   */
  public boolean hasWebInfo() {
    return webInfo_ != null;
  }
  /**
   * <code>.WebInfo web_info = 3;</code>
   * @return The webInfo.
   */
  public WebInfo getWebInfo() {
    return webInfo_ == null ? WebInfo.getDefaultInstance() : webInfo_;
  }
  /**
   * <code>.WebInfo web_info = 3;</code>
   * @param value The webInfo to set.
   */
  private void setWebInfo(WebInfo value) {
    value.getClass();
  webInfo_ = value;
  }
  /**
   * <code>.WebInfo web_info = 3;</code>
   */
  private void clearWebInfo() {  webInfo_ = null;
  }
  /**
   * <code>.WebInfo web_info = 3;</code>
   */
  private void mergeWebInfo(WebInfo value) {
    value.getClass();
  if (webInfo_ != null &&
        webInfo_ != WebInfo.getDefaultInstance()) {
      webInfo_ =
        WebInfo.newBuilder(webInfo_).mergeFrom((WebInfo) value).buildPartial();
    } else {
      webInfo_ = value;
    }
  }

  public static final int EVENT_DURATION_FIELD_NUMBER = 4;
  private double eventDuration_;
  /**
   * <code>double event_duration = 4;</code>
   * @return The eventDuration.
   */
  public double getEventDuration() {
    return eventDuration_;
  }
  /**
   * <code>double event_duration = 4;</code>
   * @param value The eventDuration to set.
   */
  private void setEventDuration(
      double value) {
    
    eventDuration_ = value;
  }
  /**
   * <code>double event_duration = 4;</code>
   */
  private void clearEventDuration() {
    
    eventDuration_ = 0D;
  }

  public static final int PAGE_INFO_FIELD_NUMBER = 5;
  private PageInfo pageInfo_;
  /**
   * <code>.PageInfo page_info = 5;</code>
   * @return Whether the pageInfo field is set.
   */
  public boolean hasPageInfo() {
    return pageInfo_ != null;
  }
  /**
   * <code>.PageInfo page_info = 5;</code>
   * @return The pageInfo.
   */
  public PageInfo getPageInfo() {
    return pageInfo_ == null ? PageInfo.getDefaultInstance() : pageInfo_;
  }
  /**
   * <code>.PageInfo page_info = 5;</code>
   * @param value The pageInfo to set.
   */
  private void setPageInfo(PageInfo value) {
    value.getClass();
  pageInfo_ = value;
  }
  /**
   * <code>.PageInfo page_info = 5;</code>
   */
  private void clearPageInfo() {  pageInfo_ = null;
  }
  /**
   * <code>.PageInfo page_info = 5;</code>
   */
  private void mergePageInfo(PageInfo value) {
    value.getClass();
  if (pageInfo_ != null &&
        pageInfo_ != PageInfo.getDefaultInstance()) {
      pageInfo_ =
        PageInfo.newBuilder(pageInfo_).mergeFrom((PageInfo) value).buildPartial();
    } else {
      pageInfo_ = value;
    }
  }

  public static final int MARKET_FIELD_NUMBER = 6;
  private String market_;
  /**
   * <code>string market = 6;</code>
   * @return The market.
   */
  public String getMarket() {
    return market_;
  }
  /**
   * <code>string market = 6;</code>
   * @return The bytes for market.
   */
  public ByteString
      getMarketBytes() {
    return ByteString.copyFromUtf8(market_);
  }
  /**
   * <code>string market = 6;</code>
   * @param value The market to set.
   */
  private void setMarket(
      String value) {
    value.getClass();
  market_ = value;
  }
  /**
   * <code>string market = 6;</code>
   */
  private void clearMarket() {
    market_ = getDefaultInstance().getMarket();
  }
  /**
   * <code>string market = 6;</code>
   * @param value The bytes for market to set.
   */
  private void setMarketBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    market_ = value.toStringUtf8();
  }
  
  public static Event parseFrom(
      ByteString  data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Event parseFrom(
      ByteString  data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Event parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Event parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Event parseFrom(java.io.InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Event parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Event parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Event parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Event parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Event parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static EventBuilder newBuilder() {
    return (EventBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static EventBuilder newBuilder(Event prototype) {
    return (EventBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<Event> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static void setContentInfoOf(Event event, ContentInfo info) {
    event.setContentInfo(info);
  }

  public static void setEventInfoOf(Event event, EventInfo info) {
    event.setEventInfo(info);
  }

  public static void setPageInfoOf(Event event, PageInfo info) {
    event.setPageInfo(info);
  }

  public static Event accessDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Protobuf type {@code Event}
   */
  public static final class EventBuilder extends
      GeneratedMessageLite.Builder<
        Event, EventBuilder>
      implements
      // @@protoc_insertion_point(builder_implements:Event)
      MessageLiteOrBuilder {
    public EventBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public EventInfo getEventInfo() {
      return instance.getEventInfo();
    }

    public void setEventInfo(EventInfo value) {
      copyOnWrite();
      Event.setEventInfoOf(instance, value);
    }

    public ContentInfo getContentInfo() {
      return instance.getContentInfo();
    }

    public void setContentInfo(ContentInfo value) {
      copyOnWrite();
      Event.setContentInfoOf(instance, value);
    }

    public PageInfo getPageInfo() {
      return instance.getPageInfo();
    }

    public void setPageInfo(PageInfo value) {
      copyOnWrite();
      Event.setPageInfoOf(instance, value);
    }

    // @@protoc_insertion_point(builder_scope:Event)
  }
  @Override
  @SuppressWarnings("unchecked")
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatches on the position of the requested operation
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2: {
        Object[] objects = {"eventInfo_", "contentInfo_", "webInfo_", "eventDuration_", "pageInfo_", "market_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\t\u0002\t\u0003\t\u0004\0\u0005\t\u0006\u0208",
            objects);
      }
      case 3:
        return new Event();
      case 4:
        return new EventBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Parser<Event> parser = PARSER;
        if (parser == null) {
          synchronized (Event.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<Event>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    default:
      throw new UnsupportedOperationException();
    }
  }

  // @@protoc_insertion_point(class_scope:Event)
  private static final Event DEFAULT_INSTANCE;
  static {
    Event defaultInstance = new Event();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Event.class, defaultInstance);
  }

  public static Event getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Event> PARSER;
}
