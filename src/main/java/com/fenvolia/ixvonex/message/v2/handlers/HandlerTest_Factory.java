/*
 * Returns a new HandlerTest on every get, with no inputs needed. create always returns the one
 * factory held in the nested holder class, which is built on first use.
 */
package com.fenvolia.ixvonex.message.v2.handlers;

import dagger.internal.Factory;

public final class HandlerTest_Factory implements Factory {
  @Override
  public HandlerTest get() {
    return newInstance();
  }

  public static HandlerTest_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerTest newInstance() {
    return new HandlerTest();
  }

  private static final class InstanceHolder {
    static final HandlerTest_Factory INSTANCE = new HandlerTest_Factory();
  }
}
