package com.fenvolia.ixvonex.message.v2.handlers;

import android.content.Context;

import dagger.internal.d_2;

/**
 * Every get() builds a new HandlerNotify, using whatever Context contextProvider returns at that
 * moment.
 */
public final class HandlerNotify_Factory implements d_2 {
  private final d_2 contextProvider;

  private HandlerNotify_Factory(d_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandlerNotify get() {
    return newInstance((Context) contextProvider.get());
  }

  public static HandlerNotify_Factory create(d_2 contextProvider) {
    return new HandlerNotify_Factory(contextProvider);
  }

  /**
   * Static, so a handler can be built without a factory.
   */
  public static HandlerNotify newInstance(Context context) {
    return new HandlerNotify(context);
  }
}
