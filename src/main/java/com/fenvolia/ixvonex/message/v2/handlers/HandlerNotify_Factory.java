/*
 * Builds a new HandlerNotify on each get call from the Context the wrapped provider returns.
 * create wraps a provider, and newInstance builds a handler straight from a Context.
 */
package com.fenvolia.ixvonex.message.v2.handlers;

import android.content.Context;

import dagger.internal.Factory;

public final class HandlerNotify_Factory implements Factory {
  private final Factory contextProvider;

  private HandlerNotify_Factory(Factory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandlerNotify get() {
    return newInstance((Context) contextProvider.get());
  }

  public static HandlerNotify_Factory create(Factory contextProvider) {
    return new HandlerNotify_Factory(contextProvider);
  }

  public static HandlerNotify newInstance(Context context) {
    return new HandlerNotify(context);
  }
}
