/*
 * Supplies a WearMessenger on demand. get takes a Context from the wrapped provider and passes it
 * to the static provideWearMessenger, which asks the module's shared INSTANCE for the messenger.
 */
package com.fenvolia.ixvonex.message.v2;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModuleWearMessenger_ProvideWearMessengerFactory implements Factory {
  private final Factory contextProvider;

  private ModuleWearMessenger_ProvideWearMessengerFactory(Factory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearMessenger get() {
    return provideWearMessenger((Context) contextProvider.get());
  }

  public static ModuleWearMessenger_ProvideWearMessengerFactory create(Factory contextProvider) {
    return new ModuleWearMessenger_ProvideWearMessengerFactory(contextProvider);
  }

  public static WearMessenger provideWearMessenger(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // messenger from this method.
    return (WearMessenger) Preconditions.checkNotNullFromProvides(ModuleWearMessenger.INSTANCE.provideWearMessenger(context));
  }
}
