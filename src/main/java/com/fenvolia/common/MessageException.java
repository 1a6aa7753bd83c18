/*
 * An unchecked exception whose message must be non-null, checked just after the superclass call.
 */
package com.fenvolia.common;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends RuntimeException {
  public MessageException(String message) {
    super(message);
    Intrinsics.checkNotNullParameter(message, "message");
  }
}
