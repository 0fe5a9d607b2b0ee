/*
 * Supplies BilibiliSource objects to an injector: create() hands out one shared factory, and each
 * get() builds a new BilibiliSource through the no-argument constructor.
 */
package com.dortenor.app.data.source.provider;

import javax.inject.Provider;

public final class BilibiliSource_Factory implements Provider<BilibiliSource> {
  @Override
  public BilibiliSource get() {
    return newInstance();
  }

  public static BilibiliSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static BilibiliSource newInstance() {
    return new BilibiliSource();
  }

  /**
   * The shared factory lives in a nested holder class, so it is created only when getInstance
   * first runs.
   */
  public static final class InstanceHolder {
    private static final BilibiliSource_Factory INSTANCE = new BilibiliSource_Factory();

    private InstanceHolder() {}

    public static BilibiliSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
