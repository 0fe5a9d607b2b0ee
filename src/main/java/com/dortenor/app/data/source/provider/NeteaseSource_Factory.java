/*
 * Supplies NeteaseSource objects to an injector: create() hands out one shared factory, and each
 * get() builds a new NeteaseSource through the no-argument constructor.
 */
package com.dortenor.app.data.source.provider;

import javax.inject.Provider;

public final class NeteaseSource_Factory implements Provider<NeteaseSource> {
  @Override
  public NeteaseSource get() {
    return newInstance();
  }

  public static NeteaseSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static NeteaseSource newInstance() {
    return new NeteaseSource();
  }

  /**
   * The shared factory lives in a nested holder class, so it is created only when getInstance
   * first runs.
   */
  public static final class InstanceHolder {
    private static final NeteaseSource_Factory INSTANCE = new NeteaseSource_Factory();

    private InstanceHolder() {}

    public static NeteaseSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
