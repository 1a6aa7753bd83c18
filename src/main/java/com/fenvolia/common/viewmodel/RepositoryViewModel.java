/*
 * Coordinates a main data source and an optional local one, and reports results as ViewState
 * values on a BehaviorSubject. Every change goes through updateDataSources: the block runs on the
 * local source first when needsOnlineToSaveLocal is true, then on the main source, and then
 * refresh reads the main source and emits a DataState. Failures in these subscriptions become
 * ErrorState emissions, and each subscription is handed to getDisposables(). A stored
 * refreshFirstTime flag lets get read the local source even when the caller doesn't ask for it.
 */
package com.fenvolia.common.viewmodel;

import com.fenvolia.common.PreferenceProperty;
import com.fenvolia.common.PreferenceUtilKt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Collection;
import java.util.Collections;

public abstract class RepositoryViewModel extends DisposableViewModel {
    /**
     * Property reference handed to PreferenceProperty.getValue so the stored flag can be read as
     * refreshFirstTime.
     */
    static final KProperty[] delegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RepositoryViewModel.class, "refreshFirstTime", "getRefreshFirstTime()Z", 0))};
    /**
     * A BehaviorSubject replays its latest ViewState to each new subscriber, so a late subscriber
     * still gets the current list or error.
     */
    private final BehaviorSubject subject = BehaviorSubject.create();
    /**
     * One of the strings includes the runtime class name, so each subclass gets its own setting.
     */
    private final PreferenceProperty refreshFirstTimeState = new PreferenceProperty(false, "repository " + getClass().getName(), "refreshFirstTime", null);

    private void emitError(BehaviorSubject subject, Throwable throwable) {
      // Mask 6 sets bits 2 and 4: the message falls back to throwable.getMessage() and the data to
      // null, so an error with message "x" yields ErrorState(throwable, "x", null).
      subject.onNext(new ViewState.ErrorState(throwable, null,null,6, null));
    }

    private void emitList(BehaviorSubject subject, ModelList list) {
      // Mask 2 leaves the message null, so only the list is carried.
      subject.onNext(new ViewState.DataState(list, null,2, null));
    }

      public RepositoryViewModel() {
    }

    public final void onError(Throwable throwable) {
        emitError(subject, throwable);
   }

  /**
 * Emits the items of the data source to the subject.
 */
 public final CompositeDisposable refresh(){
    // Reads the main data source, not the local one; a failing Single becomes an ErrorState
    // through subscribeSingle.
    return subscribeSingle(getDataSource().get(), it -> {
          emitList(subject, (ModelList) it);
          return Unit.INSTANCE;
      });
  }

    /**
   * Deletes the item from the data sources.
     * @param needsOnlineToSaveLocal - whether the local data source is updated first
   */
  public final void delete(Object item, boolean needsOnlineToSaveLocal) {
    // The shared path is handed a one-item list, but the block ignores that collection and deletes the
    // item itself.
    updateDataSources(Collections.singletonList(item), needsOnlineToSaveLocal, (dataSource, items) -> ((ViewModelCommands) dataSource).delete(item));
  }
  public final boolean getRefreshFirstTime() {
      return refreshFirstTimeState.getValue(this, delegates[0]);
  }
    /**
     * A non-null handler is rejected with UnsupportedOperationException; mask bit 2 replaces
     * needsOnlineToSaveLocal with false before delegating to delete.
     */
    public static void deleteDefault(RepositoryViewModel viewModel, Object item, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: delete");
        }
        if ((mask & 2) != 0) {
            needsOnlineToSaveLocal = false;
        }
        viewModel.delete(item, needsOnlineToSaveLocal);
    }

    /**
     * Same scheme as deleteDefault, but here the flag's mask bit is 1.
     */
    public static Single getDefault(RepositoryViewModel viewModel, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        }
        if ((mask & 1) != 0) {
            needsOnlineToSaveLocal = false;
        }
        return viewModel.get(needsOnlineToSaveLocal);
    }

    public final Single get(boolean needsOnlineToSaveLocal) {
      SingleProvider localDataSource = getLocalDataSource();
      // Example: with the argument false and refreshFirstTime false, useLocal is false and the
      // main data source is read directly. A missing local source has the same effect whatever the
      // flags are.
      boolean useLocal = needsOnlineToSaveLocal || getRefreshFirstTime();
      if (localDataSource == null || !useLocal) {
          return getDataSource().get();
      }
      // On success the local list goes through replaceDefault with mask 2. replace(list, false)
      // then skips the local step, replaces the main data source's items and refreshes, while the
      // Single still returns the local list.
      Single single = localDataSource.get().doOnSuccess(list -> replaceDefault(this, (ModelList) list, false, 2, null));
      return single;
   }
  public abstract ViewModelCommands getLocalDataSource();
  public abstract ViewModelCommands getDataSource();
  /**
   * Whether this repository has a local data source or not.
   */
  public final boolean hasLocalDataSource(){
    return getLocalDataSource() != null;
  }
  /**
   * Whether the data source holds any items right now.
   */
  public final boolean hasItems() {
      // Blocks the calling thread until the main data source's Single resolves; an error from it
      // is rethrown here rather than sent to the subject.
      return !((Collection) getDataSource().get().blockingGet()).isEmpty();
  }
  /**
   * Items the default data source starts with.
   */
  protected abstract ModelList getInitialItems();



    public final BehaviorSubject getSubject() {
        return subject;
    }

    public final void insert(Collection items, boolean needsOnlineToSaveLocal) {
        updateDataSources(items, needsOnlineToSaveLocal, (dataSource, listOfItems) -> ((ViewModelCommands) dataSource).insert((Collection) listOfItems));
    }

    public static void insertDefault(RepositoryViewModel viewModel, Collection items, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insert");
        }
        if ((mask & 2) != 0) {
            needsOnlineToSaveLocal = false;
        }
        viewModel.insert(items, needsOnlineToSaveLocal);
    }

    public final void refreshItems(boolean force) {
        // Example: with no local source and force true, loadFromProvider gets null, no Single is
        // subscribed and nothing is emitted.
        if (hasLocalDataSource() || force) {
            loadFromProvider(getLocalDataSource());
        }
    }

    /**
     * Mask bit 1 defaults force to false, so the call then depends only on whether a local source
     * exists.
     */
    public static void refreshItemsDefault(RepositoryViewModel viewModel, boolean force, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshItems");
        }
        if ((mask & 1) != 0) {
            force = false;
        }
        viewModel.refreshItems(force);
    }

  /**
   * Replaces the items with the ones the provider gives.
   * @param provider - Provider that will give a ModelList
   */
  private void loadFromProvider(SingleProvider provider) {
      // As in get, the loaded list replaces only the main data source's items, and refresh then
      // emits it.
      subscribeSingle(provider != null ? provider.get() : null, it -> {
          replaceDefault(this, (ModelList) it, false, 2, null);
          return Unit.INSTANCE;
      });
  }

    public final void replace(Collection items, boolean needsOnlineToSaveLocal) {
        updateDataSources(items, needsOnlineToSaveLocal, (dataSource, listOfItems) -> ((ViewModelCommands) dataSource).replace((Collection) listOfItems));
    }

    public static void replaceDefault(RepositoryViewModel viewModel, Collection items, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replace");
        }
        if ((mask & 2) != 0) {
            needsOnlineToSaveLocal = false;
        }
        viewModel.replace(items, needsOnlineToSaveLocal);
    }

    public final void update(Object item, boolean needsOnlineToSaveLocal) {
        // The item is wrapped in a one-element list. With ModelListDataSource as the main source,
        // update changes nothing, yet the refresh afterwards still emits the current list.
        updateDataSources(Collections.singletonList(item), needsOnlineToSaveLocal, (dataSource, listOfItems) -> ((ViewModelCommands) dataSource).update((Collection) listOfItems));
    }

    public static void updateDefault(RepositoryViewModel viewModel, Object item, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        if ((mask & 2) != 0) {
            needsOnlineToSaveLocal = false;
        }
        viewModel.update(item, needsOnlineToSaveLocal);
    }

    /**
     * Applies the block to the local data source (if requested), then to the data source, then refreshes.
     */
    protected final void updateDataSources(Collection collection, boolean needsOnlineToSaveLocal, Function2 block) {
        // Exceptions thrown while the local step's block runs become an ErrorState instead of
        // reaching the caller.
        try {

            // The main data source's block is invoked only after the local step completes. If the
            // local step fails, its error is emitted and neither the main source nor refresh runs.
            subscribeCompletion(applyUpdate(needsOnlineToSaveLocal, it -> (Completable) block.invoke(it, collection)), () -> {
                subscribeCompletion((Completable) block.invoke(getDataSource(), collection), () -> {
                    refresh();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        } catch (Throwable e) {
            emitError(subject, e);
        }
    }

  /**
   * Applies the block to the local data source when requested; otherwise completes right away.
   */
  protected final Completable applyUpdate(boolean needsOnlineToSaveLocal, Function1 block) {
        // null marks the case where the local source must be written; otherwise the step completes
        // at once.
        Completable completable = needsOnlineToSaveLocal ? null : Completable.complete();
        if (completable == null) {
            ViewModelCommands localDataSource = getLocalDataSource();
            if (localDataSource != null) {
                completable = (Completable) block.invoke(localDataSource);
                // A block that returns null is treated as finished.
                if (completable == null) {
                    completable = Completable.complete();
                }
            } else {
                completable = Completable.complete();
            }
        }
        return completable;
  }

    protected final CompositeDisposable subscribeCompletion(Completable completable, Function0 observer) {
        // A null completable is not subscribed, and null is passed to addIfNotNull instead. On
        // completion the observer runs; on error an ErrorState is emitted.
        return PreferenceUtilKt.addIfNotNull(getDisposables(), completable != null ? completable.subscribe(() -> observer.invoke(), error -> emitError(subject, (Throwable) error)) : null);
    }

        protected final CompositeDisposable subscribeSingle(Single single, Function1 observer) {
        // Same as subscribeCompletion but for a Single, passing the emitted value to the observer.
        return PreferenceUtilKt.addIfNotNull(getDisposables(), single != null ? single.subscribe(item -> observer.invoke(item), error -> emitError(subject, (Throwable) error)) : null);
    }
}
