/*
 * Runs a Callable as a future: the task object held in m does the work when run() is called, and m
 * is cleared once running ends or the future completes, so the callable is no longer referenced.
 * If the future ends by interruption, afterDone interrupts the thread currently running the task.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

/**
 * A {@link RunnableFuture} that also implements the {@link x_2} interface.
 *
 */
public final class F_2 extends o_2
    implements RunnableFuture, i_2 {
  public volatile E_2 m;

  public F_2(Callable callable) {
    this.m = new E_2(this, callable);
  }

  @Override
  public void afterDone() {
    super.afterDone();

    if (wasInterrupted()) {
      E_2 localTask = m;
      if (localTask != null) {
        Runnable currentRunner = localTask.get();
        if (currentRunner instanceof Thread) {
          v_2 soFar = new v_2(localTask);
          v_2.a(soFar, Thread.currentThread());
          // Compare-and-set ensures the thread is interrupted only if it is still the recorded
          // runner; the finally block then swaps in the end marker even when interrupt throws.
          if (localTask.compareAndSet(currentRunner, soFar)) {
            // Thread.interrupt can throw.
            try {
              ((Thread) currentRunner).interrupt();
            } finally {
              Runnable prev = localTask.getAndSet(E_2.o);
              if (prev == E_2.p) {
                LockSupport.unpark((Thread) currentRunner);
              }
            }
          }
        }
      }
    }

    this.m = null;
  }

  @Override
  public String pendingToString() {
    E_2 localTask = m;
    if (localTask != null) {
      return "task=[" + localTask + "]";
    }

    return super.pendingToString();
  }

  @Override
  public void run() {
    E_2 localTask = m;
    if (localTask != null) {
      localTask.run();
    }

    this.m = null;
  }
}
