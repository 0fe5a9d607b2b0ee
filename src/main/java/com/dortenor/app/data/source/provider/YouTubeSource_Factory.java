/*
 * Supplies YouTubeSource objects to an injector: create() hands out one shared factory, and each
 * get() builds a new YouTubeSource through the no-argument constructor.
 */
package com.dortenor.app.data.source.provider;

import javax.inject.Provider;

public final class YouTubeSource_Factory implements Provider<YouTubeSource> {
  @Override
  public YouTubeSource get() {
    return newInstance();
  }

  public static YouTubeSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static YouTubeSource newInstance() {
    return new YouTubeSource();
  }

  /**
   * The shared factory lives in a nested holder class, so it is created only when getInstance
   * first runs.
   */
  public static final class InstanceHolder {
    private static final YouTubeSource_Factory INSTANCE = new YouTubeSource_Factory();

    private InstanceHolder() {}

    public static YouTubeSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
