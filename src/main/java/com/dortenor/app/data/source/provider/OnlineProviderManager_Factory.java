/*
 * Builds OnlineProviderManager for dependency injection from four source providers (Netease, QQ
 * Music, Bilibili, YouTube). create() makes a new factory around the given providers on each call,
 * and get() resolves every provider and passes the results to the constructor through newInstance.
 */
package com.dortenor.app.data.source.provider;

import javax.inject.Provider;


public final class OnlineProviderManager_Factory implements Provider<OnlineProviderManager> {
  private final Provider<NeteaseSource> neteaseProvider;

  private final Provider<QQMusicSource> qqMusicProvider;

  private final Provider<BilibiliSource> bilibiliProvider;

  private final Provider<YouTubeSource> youtubeProvider;

  public OnlineProviderManager_Factory(Provider<NeteaseSource> neteaseProvider,
      Provider<QQMusicSource> qqMusicProvider, Provider<BilibiliSource> bilibiliProvider,
      Provider<YouTubeSource> youtubeProvider) {
    this.neteaseProvider = neteaseProvider;
    this.qqMusicProvider = qqMusicProvider;
    this.bilibiliProvider = bilibiliProvider;
    this.youtubeProvider = youtubeProvider;
  }

  @Override
  public OnlineProviderManager get() {
    // The four providers are called in argument order on every get(), so whether sources are
    // shared between managers depends on how those providers are scoped.
    return newInstance(neteaseProvider.get(), qqMusicProvider.get(), bilibiliProvider.get(), youtubeProvider.get());
  }

  public static OnlineProviderManager_Factory create(Provider<NeteaseSource> neteaseProvider,
      Provider<QQMusicSource> qqMusicProvider, Provider<BilibiliSource> bilibiliProvider,
      Provider<YouTubeSource> youtubeProvider) {
    return new OnlineProviderManager_Factory(neteaseProvider, qqMusicProvider, bilibiliProvider, youtubeProvider);
  }

  /**
   * Lets callers build a manager from already-made sources without going through the providers.
   */
  public static OnlineProviderManager newInstance(NeteaseSource neteaseSource,
      QQMusicSource qqMusicSource, BilibiliSource bilibiliSource, YouTubeSource youtubeSource) {
    return new OnlineProviderManager(neteaseSource, qqMusicSource, bilibiliSource, youtubeSource);
  }
}
