package com.fenvolia.common.viewmodel;

import app.rx.observer.Flowable;

import java.util.Collection;

/**
 * A list view model keeps the contract of ViewModelContract and adds items, selection, loading and
 * errors.
 */
public interface ListViewModel2 extends ViewModelContract {
   void setListener(SavedPosition listener);

   void setItems(Collection items);

   Flowable observeItems();

   boolean hasItems();

   Flowable observeSelection();

   Flowable observeLoading();

   void setProgress(float progress);

   boolean isLoading();

   Flowable observeErrors();

   String formatItem(Object item);

   boolean isEmpty();

   /**
    * Returns a new TypedModelList on each call, after configure has filled it.
    */
   default TypedModelList createOptions() {
      TypedModelList options = new TypedModelList();
      configure(options);
      return options;
   }

   void reset();

   void configure(TypedModelList options);

   boolean isEnabled();
}
