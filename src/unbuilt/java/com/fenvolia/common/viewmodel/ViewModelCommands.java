package com.fenvolia.common.viewmodel;

import app.rx.observer.Observable;

import java.util.Collection;

/**
 * Each item command returns an Observable for the caller to subscribe to.
 */
public interface ViewModelCommands extends SingleProvider {
   Observable enableItems(Collection items);

   Observable disableItems(Collection items);

   Observable selectItem(Object item);

   Observable removeItems(Collection items);
}
