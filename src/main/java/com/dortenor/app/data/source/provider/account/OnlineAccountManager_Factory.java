package com.dortenor.app.data.source.provider.account;

import Y3.c_2;

import inject.DataProvider;

import android.content.Context;

import settings.AppSettings;

public final class OnlineAccountManager_Factory implements c_2<OnlineAccountManager> {
  private final DataProvider<Context> contextProvider;

  private final DataProvider<AppSettings> preferencesProvider;

  public OnlineAccountManager_Factory(DataProvider<Context> contextProvider,
      DataProvider<AppSettings> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OnlineAccountManager get() {
    // Both providers are asked on every call, so each get() builds a new OnlineAccountManager.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static OnlineAccountManager_Factory create(DataProvider<Context> contextProvider,
      DataProvider<AppSettings> preferencesProvider) {
    return new OnlineAccountManager_Factory(contextProvider, preferencesProvider);
  }

  /**
   * Context comes first, then settings, matching the OnlineAccountManager constructor.
   */
  public static OnlineAccountManager newInstance(Context context, AppSettings preferences) {
    return new OnlineAccountManager(context, preferences);
  }
}
