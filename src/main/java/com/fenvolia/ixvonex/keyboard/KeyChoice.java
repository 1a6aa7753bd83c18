/*
 * Immutable holder of one picker entry's id, which also serves as its display text through
 * toString.
 */
package com.fenvolia.ixvonex.keyboard;

public final class KeyChoice {
   private final String id;

   public KeyChoice(String id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      this.id = id;
   }

   public String getId() {
      return this.id;
   }

   public String toString() {
      return this.getId();
   }
}
