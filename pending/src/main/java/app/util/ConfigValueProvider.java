package app.util;

import f4.fb_2;

import app.util.h2_2;
import app.util.j2_2;

import java.util.List;

public final class ConfigValueProvider implements h2_2 {

  public static final ConfigValueProvider instance = new ConfigValueProvider();

  /**
   * Only the length is read; the bytes are not kept.
   */
  public ConfigValueProvider(byte[] bytes) {
    int length = bytes.length;
  }

  /**
   * Nothing is cached, so each call reads the value again.
   */
  @Override
  public Object b() {
    // reading the list makes sure its class is initialized first
    List list = j2_2.a;
    return fb_2.b.b().i();
  }

  public ConfigValueProvider() {}

}
