package app.util;

import f4.sa_2;
import f4.ta_2;

import app.util.h2_2;
import app.util.j2_2;

import java.util.List;

public final class SettingValueProvider implements h2_2 {

  public static final SettingValueProvider instance = new SettingValueProvider();

  /**
   * Nothing is cached, so each call reads the value again.
   */
  @Override
  public final Object b() {
    // reading the list makes sure its class is initialized first
    List list = j2_2.a;
    return ((ta_2) sa_2.b.a.b()).b();
  }

}
