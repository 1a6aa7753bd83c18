package com.fenvolia.common.viewmodel;

import T6.D_2;

import U6.u_2;

import com.fenvolia.common.BooleanDelegate;
import com.fenvolia.common.Util;

import f7.l_2;

import g7.B_2;

import java.util.Collection;

public abstract class RepositoryViewModel extends DisposableContainer {
    /**
     * Index 0 backs getRefreshFirstTime; the delegate getter is given this entry.
     */
    static final n7.j_2[] delegates = {g7.I_2.g(new B_2(RepositoryViewModel.class, "refreshFirstTime", "getRefreshFirstTime()Z", 0))};
    private final R6.c_2 subject = R6.c_2.N();
    /**
     * The name includes the runtime class, so each subclass gets its own refreshFirstTime name.
     */
    private final BooleanDelegate refreshFirstTimeState = new BooleanDelegate("repository " + getClass().getName(), "refreshFirstTime");

    private void emitError(R6.c_2 subject, Throwable throwable) {
      // Mask 6 takes the message from the throwable and leaves data null.
      subject.onNext(new ViewState.ErrorState(throwable, null,null,6, null));
    }

    private void emitList(R6.c_2 subject, ModelList list) {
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
 public final z6.a_2 refresh(){
    // Reads only the main data source, never the local one.
    return subscribeSingle(getDataSource().get(), it -> {
          emitList(subject, (ModelList) it);
          return D_2.a;
      });
  }

    /**
   * Deletes the item from the data sources.
     * @param needsOnlineToSaveLocal - whether the local data source is updated first
   */
  public final void delete(Object item, boolean needsOnlineToSaveLocal) {
    // The shared path is handed u_2.e(item), but the block ignores that collection and deletes the
    // item itself.
    updateDataSources(u_2.e(item), needsOnlineToSaveLocal, (dataSource, items) -> ((ViewModelCommands) dataSource).delete(item));
  }
  public final boolean getRefreshFirstTime() {
      return refreshFirstTimeState.getValue(this, delegates[0]);
  }
    /**
     * A set mask bit 2 makes needsOnlineToSaveLocal default to false; a non-null handler always
     * throws.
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
     * Here bit 1 selects the default, since needsOnlineToSaveLocal is the first argument.
     */
    public static w6.l_2 getDefault(RepositoryViewModel viewModel, boolean needsOnlineToSaveLocal, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        }
        if ((mask & 1) != 0) {
            needsOnlineToSaveLocal = false;
        }
        return viewModel.get(needsOnlineToSaveLocal);
    }

    public final w6.l_2 get(boolean needsOnlineToSaveLocal) {
      SingleProvider localDataSource = getLocalDataSource();
      // The local source is read when the caller asks for it or refreshFirstTime is set;
      // otherwise, or with no local source, the main source is read.
      boolean useLocal = needsOnlineToSaveLocal || getRefreshFirstTime();
      if (localDataSource == null || !useLocal) {
          return getDataSource().get();
      }
      // Each local list is passed to replace with needsOnlineToSaveLocal false, so only the main
      // source is overwritten, followed by a refresh.
      w6.l_2 single = localDataSource.get().h(list -> replaceDefault(this, (ModelList) list, false, 2, null));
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
   * Items the default data source starts with.
   */
  protected abstract ModelList getInitialItems();



    public final R6.c_2 getSubject() {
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
        // With no local source, force passes null, and subscribeSingle then subscribes to nothing.
        if (hasLocalDataSource() || force) {
            loadFromProvider(getLocalDataSource());
        }
    }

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
      subscribeSingle(provider != null ? provider.get() : null, it -> {
          replaceDefault(this, (ModelList) it, false, 2, null);
          return D_2.a;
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
        updateDataSources(u_2.e(item), needsOnlineToSaveLocal, (dataSource, listOfItems) -> ((ViewModelCommands) dataSource).update((Collection) listOfItems));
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
    protected final void updateDataSources(Collection collection, boolean needsOnlineToSaveLocal, f7.p_2 block) {
        try {

            // Order: local update, then the main source, then refresh; each step starts only when
            // the previous one completes, so a failed local update skips the rest.
            subscribeCompletion(applyUpdate(needsOnlineToSaveLocal, it -> (w6.a_2) block.invoke(it, collection)), () -> {
                subscribeCompletion((w6.a_2) block.invoke(getDataSource(), collection), () -> {
                    refresh();
                    return D_2.a;
                });
                return D_2.a;
            });
        } catch (Throwable e) {
            // Catches only synchronous throws from building the chain; async errors reach the
            // subject through subscribeCompletion.
            emitError(subject, e);
        }
    }

  /**
   * Applies the block to the local data source when requested; otherwise completes right away.
   */
  protected final w6.a_2 applyUpdate(boolean needsOnlineToSaveLocal, l_2 block) {
        // Null marks that the local source must be updated; false means nothing local to do.
        w6.a_2 completable = needsOnlineToSaveLocal ? null : w6.a_2.c();
        if (completable == null) {
            ViewModelCommands localDataSource = getLocalDataSource();
            if (localDataSource != null) {
                completable = (w6.a_2) block.e(localDataSource);
                // A block returning null counts as already done.
                if (completable == null) {
                    completable = w6.a_2.c();
                }
            } else {
                completable = w6.a_2.c();
            }
        }
        return completable;
  }

    protected final z6.a_2 subscribeCompletion(w6.a_2 completable, f7.a_2 observer) {
        // A null completable subscribes to nothing; errors become ErrorState on the subject
        // instead of propagating.
        return Util.addDisposable(getDisposables(), completable != null ? completable.g(() -> observer.b(), error -> emitError(subject, (Throwable) error)) : null);
    }

        protected final z6.a_2 subscribeSingle(w6.l_2 single, l_2 observer) {
        return Util.addDisposable(getDisposables(), single != null ? single.v(item -> observer.e(item), error -> emitError(subject, (Throwable) error)) : null);
    }
}
