/*
 * An ArrayList of KeyItem bound to an Android Context and filled from the constructor's varargs.
 * Its lookup overrides report no match: contains and remove(Object) give false, and indexOf and
 * lastIndexOf give -1. size goes through getRawSize to the backing list's count.
 */
package com.fenvolia.ixvonex.keyboard;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class KeyItemList extends ArrayList<KeyItem> {
   private final Context context;

   public KeyItemList(Context context, KeyItem... c) {
      super(java.util.Arrays.asList(c));
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
      this.context = context;
   }

   @Override
   public final boolean contains(Object element) {
      return false;
   }

   /**
    * Builds a new list through KeyItemListBase.companion.createList with the stored context. It
    * returns the first item in that new list whose String.valueOf equals prettyName, or null if
    * none does.
    */
   public final KeyItem findByPrettyName(String prettyName) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prettyName, "prettyName");
      Iterator iterator = KeyItemListBase.companion.createList(this.context).iterator();
      while (iterator.hasNext()) {
         KeyItem item = (KeyItem) iterator.next();
         if (prettyName.equals(String.valueOf(item))) return item;
      }
      return null;
   }

   @Override
   public final int indexOf(Object element) {
      return -1;
   }

   public int getRawSize() {
      return super.size();
   }

   @Override
   public final int lastIndexOf(Object element) {
      return -1;
   }

   @Override
   public final boolean remove(Object element) {
      return false;
   }

   @Override
   public final int size() {
      return this.getRawSize();
   }
}
