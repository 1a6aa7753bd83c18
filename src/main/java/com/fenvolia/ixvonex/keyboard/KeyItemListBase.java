/*
 * Abstract ArrayList of KeyItem whose static companion serves as the factory for key item lists.
 * createList checks the context for null and returns a new KeyItemList bound to it, holding no
 * items.
 */
package com.fenvolia.ixvonex.keyboard;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public abstract class KeyItemListBase extends ArrayList<KeyItem> {
   public static final KeyItemListBase.Companion companion;
   public static final int DEFAULT_MASK;

   static {
      companion = new KeyItemListBase.Companion((DefaultConstructorMarker) null);
      DEFAULT_MASK = 8;
   }

   public static final class Companion {
      public final KeyItemList createList(Context context) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
         return new KeyItemList(context);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
