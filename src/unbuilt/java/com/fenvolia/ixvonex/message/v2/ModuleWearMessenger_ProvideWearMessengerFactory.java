package com.fenvolia.ixvonex.message.v2;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.d_2;

/**
 * Each get() resolves a Context from contextProvider and passes it to
 * ModuleWearMessenger.INSTANCE, so every call asks the module for a messenger.
 */
public final class ModuleWearMessenger_ProvideWearMessengerFactory implements d_2 {
  private final d_2 contextProvider;

  private ModuleWearMessenger_ProvideWearMessengerFactory(d_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearMessenger get() {
    return provideWearMessenger((Context) contextProvider.get());
  }

  public static ModuleWearMessenger_ProvideWearMessengerFactory create(d_2 contextProvider) {
    return new ModuleWearMessenger_ProvideWearMessengerFactory(contextProvider);
  }

  /**
   * Static, so a messenger can be built from a Context without creating a factory.
   */
  public static WearMessenger provideWearMessenger(Context context) {
    return (WearMessenger) Preconditions.d(ModuleWearMessenger.INSTANCE.provideWearMessenger(context));
  }
}
