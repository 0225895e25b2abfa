package com.ralrero.picai.proto;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code EventType}: the kind of a tracked event (EventInfo.event_type).
 */
public enum EventType implements Internal.EnumLite {
  EVENT_TYPE_UNSPECIFIED(0),
  VIEW(1),
  CLICK(2),
  UNRECOGNIZED(-1);

  private final int value;

  EventType(int value) {
    this.value = value;
  }

  @Override
  public int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static EventType forNumber(int value) {
    for (EventType type : values()) {
      if (type != UNRECOGNIZED && type.value == value) {
        return type;
      }
    }
    return null;
  }

  public static Internal.EnumLiteMap<EventType> internalGetValueMap() {
    return EventType::forNumber;
  }
}
