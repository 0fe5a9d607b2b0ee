/*
 * Joins a result-bearing task future n with the ScheduledFuture o that the executor returned for
 * it, so callers hold one object for both. Result, completion, cancellation state and listeners
 * come from n, while delay and ordering come from o. Cancelling goes to n first and reaches o only
 * if n accepted it.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A {@link x_2} that also implements {@link ScheduledFuture}. */
public final class A_2 extends S3.t_2 implements ScheduledFuture, x_2,
    Future {
  public final x_2 n;
  public final ScheduledFuture o;
  public A_2(o_2 listenableFuture, ScheduledFuture scheduledFuture) {
    super(2);
    this.n = listenableFuture;
    this.o = scheduledFuture;
  }

  @Override
  public Object f() {
    return n;
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    return n.get();
  }

  @Override
  public Object get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return n.get(timeout, unit);
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    n.addListener(listener, executor);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // The scheduler entry is cancelled only after the task future reports success, so a task that
    // already finished or was already cancelled leaves o untouched.
    boolean cancelled = x(mayInterruptIfRunning);
    if (cancelled) {
      o.cancel(mayInterruptIfRunning);
    }
    return cancelled;
  }

  @Override
  public long getDelay(TimeUnit unit) {
    return o.getDelay(unit);
  }

  @Override
  public int compareTo(Object other) {
    // Ordering follows the scheduled delay; other must be a Delayed, or the cast throws
    // ClassCastException.
    return o.compareTo((Delayed) other);
  }

  @Override
  public boolean isCancelled() {
    return n.isCancelled();
  }

  @Override
  public boolean isDone() {
    return n.isDone();
  }

  public boolean x(boolean mayInterruptIfRunning) {
    return n.cancel(mayInterruptIfRunning);
  }
}
