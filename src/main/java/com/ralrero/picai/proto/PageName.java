/*
 * Lists the page names with their wire numbers. UNRECOGNIZED has no number, and a number lookup
 * never returns it.
 */
package com.ralrero.picai.proto;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code PageName}: the screen an event happened on (EventInfo.page_name).
 */
public enum PageName implements Internal.EnumLite {
  PAGE_NAME_UNSPECIFIED(0),
  AI(1),
  ACCOUNT_LOGIN(2),
  UNRECOGNIZED(-1);

  private final int value;

  PageName(int value) {
    this.value = value;
  }

  @Override
  public int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Scans values() in order and skips UNRECOGNIZED, so 1 gives AI while -1 or 3 gives null.
   */
  public static PageName forNumber(int value) {
    for (PageName name : values()) {
      if (name != UNRECOGNIZED && name.value == value) {
        return name;
      }
    }
    return null;
  }

  public static Internal.EnumLiteMap<PageName> internalGetValueMap() {
    return PageName::forNumber;
  }
}
