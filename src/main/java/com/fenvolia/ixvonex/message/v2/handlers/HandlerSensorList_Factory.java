/*
 * Builds a new HandlerSensorList on each get call from the Context the wrapped provider returns.
 * create wraps a provider, and newInstance builds one directly from a Context.
 */
package com.fenvolia.ixvonex.message.v2.handlers;

import android.content.Context;

import dagger.internal.Factory;

public final class HandlerSensorList_Factory implements Factory {
  private final Factory contextProvider;

  private HandlerSensorList_Factory(Factory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandlerSensorList get() {
    // The cast throws ClassCastException if the provider yields anything other than a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static HandlerSensorList_Factory create(Factory contextProvider) {
    return new HandlerSensorList_Factory(contextProvider);
  }

  public static HandlerSensorList newInstance(Context context) {
    return new HandlerSensorList(context);
  }
}
