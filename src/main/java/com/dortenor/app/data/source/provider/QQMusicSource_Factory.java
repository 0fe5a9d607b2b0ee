/*
 * Builds QQMusicSource for injection: get() pulls an OnlineAccountManager from the stored provider
 * and hands it to the constructor through newInstance.
 */
package com.dortenor.app.data.source.provider;

import javax.inject.Provider;


import com.dortenor.app.data.source.provider.account.OnlineAccountManager;

public final class QQMusicSource_Factory implements Provider<QQMusicSource> {
  private final Provider<OnlineAccountManager> accountManagerProvider;

  public QQMusicSource_Factory(Provider<OnlineAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public QQMusicSource get() {
    // The account manager is fetched on each get() rather than when the factory is built, so it is
    // resolved only when a source is requested.
    return newInstance(accountManagerProvider.get());
  }

  public static QQMusicSource_Factory create(
      Provider<OnlineAccountManager> accountManagerProvider) {
    return new QQMusicSource_Factory(accountManagerProvider);
  }

  public static QQMusicSource newInstance(OnlineAccountManager accountManager) {
    return new QQMusicSource(accountManager);
  }
}
