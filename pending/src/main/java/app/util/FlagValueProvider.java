package app.util;

import f4.pa_2;
import f4.qa_2;

import app.util.h2_2;
import app.util.j2_2;

import java.util.List;

public final class FlagValueProvider implements h2_2 {

  public static final FlagValueProvider instance = new FlagValueProvider();

  /**
   * Nothing is cached, so each call reads the value again.
   */
  @Override
  public final Object b() {
    // reading the list makes sure its class is initialized first
    List list = j2_2.a;
    return ((qa_2) pa_2.b.a.b()).b();
  }

}
