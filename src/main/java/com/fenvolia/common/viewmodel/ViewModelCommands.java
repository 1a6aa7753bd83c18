package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collection;

/**
 * Each item command returns a Completable for the caller to subscribe to.
 */
public interface ViewModelCommands extends SingleProvider {
   Completable insert(Collection items);

   Completable update(Collection items);

   Completable delete(Object item);

   Completable replace(Collection items);
}
