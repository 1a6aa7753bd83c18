package com.fenvolia.ixvonex.keyboard;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * contains, indexOf, lastIndexOf and remove report no match whatever is stored, while size still
 * counts stored items.
 */
public final class KeyItemList extends ArrayList<KeyItem> {
   private final Context context;

   public KeyItemList(Context context, KeyItem... c) {
      super(U6.n_2.A0(c));
      g7.p_2.f(context, "context");
      g7.p_2.f(c, "c");
      this.context = context;
   }

   @Override
   public final boolean contains(Object element) {
      return false;
   }

   /**
    * createList passes no items, so the loop body never runs and this returns null.
    */
   public final KeyItem findByPrettyName(String prettyName) {
      g7.p_2.f(prettyName, "prettyName");
      Iterator iterator = KeyItemListBase.companion.createList(this.context).iterator();
      if (iterator.hasNext()) {
         android.support.v4.media.a_2.a(iterator.next());
         throw null;
      }
      android.support.v4.media.a_2.a(null);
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
