/*
 * Holds a value for Kotlin property delegation that a read consumes: setValue stores it, and the
 * next getValue returns it and leaves null, so a second read yields null until the value is set
 * again.
 */
package com.fenvolia.common.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class OneShotValue {
   private Object value;

   // Returns the stored value once and clears it.
   public final Object getValue(Object thisRef, KProperty property) {
      Intrinsics.checkNotNullParameter(property, "property");
      Object value = this.value;
      this.value = null;
      return value;
   }

   public final void setValue(Object thisRef, KProperty property, Object value) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.value = value;
   }
}
