/*
 * Declares the contract for a list screen model on top of ViewModelContract: replacing items,
 * streams for items, selection, loading, errors and list mode, progress and state flags, and
 * building display options.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collection;

public interface ListViewModel2 extends ViewModelContract {
   void setListener(SavedPosition listener);

   void replace(Collection items);

   Observable observeItems();

   boolean hasItems();

   Observable getSelectionSubject();

   Observable observeLoading();

   void setProgress(float progress);

   boolean isLoading();

   Observable getErrorSubject();

   String formatItem(Object item);

   boolean isZoomEnabled();

   Observable observeListMode();

   /**
    * Builds a fresh list on each call and lets configure fill it before returning it.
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
