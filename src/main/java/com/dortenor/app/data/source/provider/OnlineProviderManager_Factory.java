package com.dortenor.app.data.source.provider;

import Y3.c_2;

import inject.DataProvider;

/**
 * Holds providers rather than sources, so each source is obtained only when get() is called.
 */
public final class OnlineProviderManager_Factory implements c_2<OnlineProviderManager> {
  private final DataProvider<NeteaseSource> neteaseProvider;

  private final DataProvider<QQMusicSource> qqMusicProvider;

  private final DataProvider<BilibiliSource> bilibiliProvider;

  private final DataProvider<YouTubeSource> youtubeProvider;

  public OnlineProviderManager_Factory(DataProvider<NeteaseSource> neteaseProvider,
      DataProvider<QQMusicSource> qqMusicProvider, DataProvider<BilibiliSource> bilibiliProvider,
      DataProvider<YouTubeSource> youtubeProvider) {
    this.neteaseProvider = neteaseProvider;
    this.qqMusicProvider = qqMusicProvider;
    this.bilibiliProvider = bilibiliProvider;
    this.youtubeProvider = youtubeProvider;
  }

  @Override
  public OnlineProviderManager get() {
    // Each provider is asked once per call, and the results go straight to a new manager.
    return newInstance(neteaseProvider.get(), qqMusicProvider.get(), bilibiliProvider.get(), youtubeProvider.get());
  }

  public static OnlineProviderManager_Factory create(DataProvider<NeteaseSource> neteaseProvider,
      DataProvider<QQMusicSource> qqMusicProvider, DataProvider<BilibiliSource> bilibiliProvider,
      DataProvider<YouTubeSource> youtubeProvider) {
    return new OnlineProviderManager_Factory(neteaseProvider, qqMusicProvider, bilibiliProvider, youtubeProvider);
  }

  /**
   * Argument order must match the OnlineProviderManager constructor: Netease, QQ Music, Bilibili,
   * then YouTube.
   */
  public static OnlineProviderManager newInstance(NeteaseSource neteaseSource,
      QQMusicSource qqMusicSource, BilibiliSource bilibiliSource, YouTubeSource youtubeSource) {
    return new OnlineProviderManager(neteaseSource, qqMusicSource, bilibiliSource, youtubeSource);
  }
}
