/*
 * Builds OnlineAccountManager for injection from an Android Context and a Preferences DataStore.
 * Both come from providers held by the factory; get() resolves them on each call and newInstance
 * passes them to the constructor, while create() returns a fresh factory every time.
 */
package com.dortenor.app.data.source.provider.account;

import javax.inject.Provider;


import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class OnlineAccountManager_Factory implements Provider<OnlineAccountManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStore<Preferences>> preferencesProvider;

  public OnlineAccountManager_Factory(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OnlineAccountManager get() {
    // Context is resolved before the DataStore, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static OnlineAccountManager_Factory create(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> preferencesProvider) {
    return new OnlineAccountManager_Factory(contextProvider, preferencesProvider);
  }

  public static OnlineAccountManager newInstance(Context context, DataStore<Preferences> preferences) {
    return new OnlineAccountManager(context, preferences);
  }
}
