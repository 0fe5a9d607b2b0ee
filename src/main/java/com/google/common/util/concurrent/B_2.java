package com.google.common.util.concurrent;

/**
 * Runs a {@link Runnable} and records any failure it throws on this future.
 */
public final class B_2 extends j_2
    implements Runnable {
  public final Runnable m;

  public B_2(Runnable runnable) {
    runnable.getClass();
    this.m = runnable;
  }

  @Override
  public void run() {
    try {
      m.run();
    } catch (Error | RuntimeException t) {
      setException(t);
      throw t;
    }
  }

  @Override
  public String pendingToString() {
    return "task=[" + m + "]";
  }
}
