package com.google.common.util.concurrent;

public final class g_2 implements Runnable {
  public final o_2 m;
  public final x_2 n;

  public g_2(o_2 future, x_2 source) {
    this.m = future;
    this.n = source;
  }

  @Override
  public void run() {
    if (m.value != this) {
      // The future no longer waits on this task; nothing to do.
      return;
    }
    Object valueToSet = o_2.f(n);
    // Only the caller whose compare-and-set succeeds goes on to complete the future.
    if (o_2.ATOMIC_HELPER.b(m, this, valueToSet)) {
      o_2.c(m, false);
    }
  }
}
