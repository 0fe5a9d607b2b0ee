/*
 * Wraps a ScheduledExecutorService so that each of its four scheduling methods returns an A_2
 * pairing a task future with the executor's ScheduledFuture. One-shot work runs inside F_2, which
 * captures its outcome, and periodic work runs inside B_2.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** {@link ScheduledExecutorService} whose scheduled tasks are returned as {@link A_2}. */
public final class C_2 extends z_2
    implements ScheduledExecutorService {
  public final ScheduledExecutorService n;

  public C_2(ScheduledExecutorService scheduledExecutorService) {
    super(scheduledExecutorService);
    this.n = scheduledExecutorService;
  }

  @Override
  public ScheduledFuture schedule(
      Callable callable, long mills, TimeUnit tUnit) {
    F_2 task = new F_2(callable);
    ScheduledFuture<?> scheduled = n.schedule(task, mills, tUnit);
    return new A_2(task, scheduled);
  }

  @Override
  public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
    // The Runnable becomes a Callable whose result is null, so get() on the returned future yields
    // null once the command finishes.
    F_2 task = new F_2(Executors.callable(command, null));
    ScheduledFuture<?> scheduled = n.schedule(task, delay, unit);
    return new A_2(task, scheduled);
  }

  @Override
  public ScheduledFuture scheduleAtFixedRate(
      Runnable command, long initialDelay, long period, TimeUnit unit) {
    // B_2 records a failure from a run on its own future and rethrows it, and the executor stops
    // repeating a task whose run threw.
    B_2 task = new B_2(command);
    ScheduledFuture<?> scheduled = n.scheduleAtFixedRate(task, initialDelay, period, unit);
    return new A_2(task, scheduled);
  }

  @Override
  public ScheduledFuture scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    B_2 task = new B_2(command);
    ScheduledFuture<?> scheduled =
        n.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    return new A_2(task, scheduled);
  }
}
