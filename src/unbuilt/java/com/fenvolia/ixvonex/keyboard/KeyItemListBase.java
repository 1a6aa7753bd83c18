package com.fenvolia.ixvonex.keyboard;

import android.content.Context;

import g7.h_2;

import java.util.ArrayList;

public abstract class KeyItemListBase extends ArrayList<KeyItem> {
   public static final KeyItemListBase.Companion companion;
   public static final int DEFAULT_MASK;

   static {
      companion = new KeyItemListBase.Companion((h_2) null);
      DEFAULT_MASK = 8;
   }

   public static final class Companion {
      /**
       * No items are passed, so every list built here starts empty. The loops over createList
       * results rely on this.
       */
      public final KeyItemList createList(Context context) {
         g7.p_2.f(context, "context");
         return new KeyItemList(context);
      }

      private Companion() {
      }

      public Companion(h_2 $constructor_marker) {
         this();
      }
   }
}
