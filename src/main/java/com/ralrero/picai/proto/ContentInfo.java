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
 * Protobuf type {@code ContentInfo}
 */
public final class ContentInfo extends
    GeneratedMessageLite<ContentInfo, ContentInfo.ContentInfoBuilder> implements
    // @@protoc_insertion_point(message_implements:ContentInfo)
    MessageLiteOrBuilder {
  private ContentInfo() {
    url_ = "";
    content_ = "";
    title_ = "";
    id_ = "";
    ref_ = "";
  }
  public static final int URL_FIELD_NUMBER = 1;
  private String url_;
  /**
   * <code>string url = 1;</code>
   * @return The url.
   */
  public String getUrl() {
    return url_;
  }
  /**
   * <code>string url = 1;</code>
   * @return The bytes for url.
   */
  public ByteString
      getUrlBytes() {
    return ByteString.copyFromUtf8(url_);
  }
  /**
   * <code>string url = 1;</code>
   * @param value The url to set.
   */
  private void setUrl(
      String value) {
    value.getClass();
  url_ = value;
  }
  /**
   * <code>string url = 1;</code>
   */
  private void clearUrl() {
    url_ = getDefaultInstance().getUrl();
  }
  /**
   * <code>string url = 1;</code>
   * @param value The bytes for url to set.
   */
  private void setUrlBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();
  }
  
  public static final int CONTENT_FIELD_NUMBER = 2;
  private String content_;
  /**
   * <code>string content = 2;</code>
   * @return The content.
   */
  public String getContent() {
    return content_;
  }
  /**
   * <code>string content = 2;</code>
   * @return The bytes for content.
   */
  public ByteString
      getContentBytes() {
    return ByteString.copyFromUtf8(content_);
  }
  /**
   * <code>string content = 2;</code>
   * @param value The content to set.
   */
  private void setContent(
      String value) {
    value.getClass();
  content_ = value;
  }
  /**
   * <code>string content = 2;</code>
   */
  private void clearContent() {
    content_ = getDefaultInstance().getContent();
  }
  /**
   * <code>string content = 2;</code>
   * @param value The bytes for content to set.
   */
  private void setContentBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    content_ = value.toStringUtf8();
  }
  
  public static final int TITLE_FIELD_NUMBER = 3;
  private String title_;
  /**
   * <code>string title = 3;</code>
   * @return The title.
   */
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 3;</code>
   * @return The bytes for title.
   */
  public ByteString
      getTitleBytes() {
    return ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 3;</code>
   * @param value The title to set.
   */
  private void setTitle(
      String value) {
    value.getClass();
  title_ = value;
  }
  /**
   * <code>string title = 3;</code>
   */
  private void clearTitle() {
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 3;</code>
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
  }
  
  public static final int ID_FIELD_NUMBER = 4;
  private String id_;
  /**
   * <code>string id = 4;</code>
   * @return The id.
   */
  public String getId() {
    return id_;
  }
  /**
   * <code>string id = 4;</code>
   * @return The bytes for id.
   */
  public ByteString
      getIdBytes() {
    return ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>string id = 4;</code>
   * @param value The id to set.
   */
  private void setId(
      String value) {
    value.getClass();
  id_ = value;
  }
  /**
   * <code>string id = 4;</code>
   */
  private void clearId() {
    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>string id = 4;</code>
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
  }
  
  public static final int REF_FIELD_NUMBER = 5;
  private String ref_;
  /**
   * <code>string ref = 5;</code>
   * @return The ref.
   */
  public String getRef() {
    return ref_;
  }
  /**
   * <code>string ref = 5;</code>
   * @return The bytes for ref.
   */
  public ByteString
      getRefBytes() {
    return ByteString.copyFromUtf8(ref_);
  }
  /**
   * <code>string ref = 5;</code>
   * @param value The ref to set.
   */
  private void setRef(
      String value) {
    value.getClass();
  ref_ = value;
  }
  /**
   * <code>string ref = 5;</code>
   */
  private void clearRef() {
    ref_ = getDefaultInstance().getRef();
  }
  /**
   * <code>string ref = 5;</code>
   * @param value The bytes for ref to set.
   */
  private void setRefBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    ref_ = value.toStringUtf8();
  }
  
  public static ContentInfo parseFrom(
      ByteString  data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ContentInfo parseFrom(
      ByteString  data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ContentInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ContentInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ContentInfo parseFrom(java.io.InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ContentInfo parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ContentInfo parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ContentInfo parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ContentInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ContentInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ContentInfo parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ContentInfo parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ContentInfoBuilder newBuilder() {
    return (ContentInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static ContentInfoBuilder newBuilder(ContentInfo prototype) {
    return (ContentInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static Parser<ContentInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static void setContentOf(ContentInfo info, String value) {
    info.setContent(value);
  }

  public static void setIdOf(ContentInfo info, String value) {
    info.setId(value);
  }

  public static void setTitleOf(ContentInfo info, String value) {
    info.setTitle(value);
  }

  public static ContentInfo accessDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Protobuf type {@code ContentInfo}
   */
  public static final class ContentInfoBuilder extends
      GeneratedMessageLite.Builder<
        ContentInfo, ContentInfoBuilder>
      implements
      // @@protoc_insertion_point(builder_implements:ContentInfo)
      MessageLiteOrBuilder {
    public ContentInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The message being built, as set so far.
     */
    public ContentInfo getContentInfo() {
      return instance;
    }

    /**
     * <code>string content = 2;</code>
     */
    public final void setContent2(
        String value) {
      copyOnWrite();
      ContentInfo.setContentOf(instance, value);
    }

    /**
     * <code>string title = 3;</code>
     */
    public final void setTitle2(
        String value) {
      copyOnWrite();
      ContentInfo.setTitleOf(instance, value);
    }

    /**
     * <code>string id = 4;</code>
     */
    public final void setId2(
        String value) {
      copyOnWrite();
      ContentInfo.setIdOf(instance, value);
    }

    // @@protoc_insertion_point(builder_scope:ContentInfo)
  }
  @java.lang.Override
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
        Object[] objects = {"url_", "content_", "title_", "id_", "ref_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
            "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208",
            objects);
      }
      case 3:
        return new ContentInfo();
      case 4:
        return new ContentInfoBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Parser<ContentInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ContentInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ContentInfo>(DEFAULT_INSTANCE);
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

  // @@protoc_insertion_point(class_scope:ContentInfo)
  private static final ContentInfo DEFAULT_INSTANCE;
  static {
    ContentInfo defaultInstance = new ContentInfo();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ContentInfo.class, defaultInstance);
  }

  public static ContentInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ContentInfo> PARSER;
}
