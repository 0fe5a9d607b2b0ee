/*
 * i() is a static factory returning a new D_2; nothing else is added.
 */
package com.google.common.util.concurrent;

public final class D_2 extends j_2  {
  public static D_2 i() {
    return new D_2();
  }
}
