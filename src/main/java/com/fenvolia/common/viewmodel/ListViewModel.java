/*
 * List-screen view model that connects menu items, a bottom-sheet selection action, loading,
 * error, selection and list-mode subjects, and pinch zoom to a RepositoryViewModel from
 * getViewModel and a ListViewModelState from getState. Both are cast from the base factories, so
 * subclasses must return those types from createViewModel and createState or the casts fail. The
 * menu items built in fillItems call private static helpers that either act on a click or refresh
 * the MenuItem's icon. Subscriptions go through subscribe, which applies schedulers, sends errors
 * to the repository's onError and keeps the disposable. onPause signals loading and onResume
 * refreshes the repository.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.ResourceIds;
import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.ViewIds;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import optionsmenu.OptionsMenuItem;

import rx.RxScreensKt;

public abstract class ListViewModel extends BaseViewModel implements ListViewModel2 {
    private boolean isSelectionActive;
    private boolean selected;
    private boolean loading;
    private final Subject loadingSubject;
    private final Subject listModeSubject;
    private final boolean selectable;
    private final boolean iconEnabled;
    private final int iconRes;
    private final int count;
    private final Subject errorSubject;
    private final boolean zoomEnabled;
    private final Subject selectionSubject;

    public ListViewModel(Application app) {
        super(app);
        ViewModelContract.SubjectFactory companion = ViewModelContract.Companion;
        // The loading, error and selection subjects come from the contract's factory, while list
        // mode uses a plain PublishSubject, so a late subscriber misses modes emitted before it
        // subscribed.
        this.loadingSubject = companion.createSubject();
        this.listModeSubject = PublishSubject.create();
        this.selectable = true;
        this.iconEnabled = true;
        this.iconRes = ResourceIds.selectAllIcon;
        this.count = MenuIds.list;
        this.errorSubject = companion.createSubject();
        this.zoomEnabled = true;
        this.selectionSubject = companion.createSubject();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The repository view model keeps its own CompositeDisposable, which super.onCleared does
        // not touch, so it is disposed here too.
        getViewModel().disposeAll();
    }

    /**
     * The item argument is ignored, so the action is available for every item whenever selectable
     * is true, and the constructor fixes it at true.
     */
    private static boolean canSelectItem(ListViewModel listViewModel, Object type) {
        return listViewModel.isSelectable();
    }

    /**
     * Returns Unit because the action callback must return a value.
     */
    private static Unit onSelectionChanged ( ListViewModel cls, Object item) {
        cls.handleSelection ( item );
        return Unit.INSTANCE;
    }

    @Override
    public Subject observeLoading() {
        return loadingSubject;
    }

    @Override
    public Subject observeListMode() {
        return listModeSubject;
    }

    @Override
    public TypedModelList createOptions() {
        return ListViewModel2.super.createOptions();
    }

    @Override
    public void configure(TypedModelList options) {
        // Adds a single ActionItem: its first lambda forwards the chosen item to handleSelection
        // and its second decides availability through canSelectItem.
        options.add(new ActionItem( Integer.valueOf(ResourceIds.selectIcon), PrefKeys.selectionTitle, selected -> onSelectionChanged ( this, selected ), selected -> canSelectItem(this, selected ) ) );
    }


    @Override
    public boolean isEnabled() {
        return this.isSelectionActive;
    }


    @Override
    public void setListener(SavedPosition option) {
        ((ListViewModelState) getState()).setSavedPosition(option);
    }

    @Override
    public void replace(Collection items) {
        RepositoryViewModel.replaceDefault((RepositoryViewModel) getViewModel(), items, false, 2, null);
    }

    public void handleSelection(Object item) {
        RepositoryViewModel.updateDefault((RepositoryViewModel) getViewModel(), item, false, 2, null);
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public boolean isIconEnabled() {
        return this.iconEnabled;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Subject getSelectionSubject() {
        return this.selectionSubject;
    }

    protected final CompositeDisposable subscribe(Single observable, Function1 observer) {
        CompositeDisposable disposables = this.getDisposables();
        Single scheduled;
        Disposable subscription;
        // A null observable skips subscribing and passes a null subscription on to addIfNotNull.
        if (observable != null && (scheduled = RxScreensKt.applySchedulers(observable)) != null) {
            Consumer onNext = item -> observer.invoke(item);
            // Errors travel from OnErrorReference to handleError, then reportError, then the
            // repository's onError; errorSubject is not used on this path.
            Function1 onError = new OnErrorReference(this);
            subscription = scheduled.subscribe(onNext, error -> onError.invoke(error));
        } else {
            subscription = null;
        }
        return PreferenceUtilKt.addIfNotNull(disposables, subscription);
    }



    @Override
    public void fillItems(ArrayList options) {
        super.fillItems(options);
        // Each OptionsMenuItem pairs a view id with a click action and an icon-update action; both
        // take the MenuItem and return Unit to fit Function1.
        Collections.addAll (options, new OptionsMenuItem[]{
                new OptionsMenuItem(ViewIds.modeMenuItem, item -> {
                    toggleListMode(this, (MenuItem) item);
                    return Unit.INSTANCE;
                }, (item) -> {
                    updateModeIcon(this, (MenuItem) item);
                    return Unit.INSTANCE;
                }),
                new OptionsMenuItem(ViewIds.selectAllMenuItem, (item) -> {
                                    onRefreshSelected(ListViewModel.this,(MenuItem) item);
                                    return Unit.INSTANCE;
                }, (item) -> {
                                    updateSelectAllIcon(this, (MenuItem) item);
                                    return Unit.INSTANCE;
                }),
                new OptionsMenuItem(ViewIds.selectionMenuItem, (item) -> {
                                    clearSelectionState(this, (MenuItem) item);
                                    return Unit.INSTANCE;
                }, (item) -> {
                                    updateSelectionIcon(this, (MenuItem) item);
                                    return Unit.INSTANCE;
                })
        } );
    }


    private static void onRefreshSelected(ListViewModel listViewModel, MenuItem item) {
        listViewModel.toggleSelection ( );
    }

    // Switches to the next list mode and publishes it
    private static void toggleListMode(ListViewModel listViewModel, MenuItem item) {
        Subject subject = listViewModel.observeListMode();
        ListViewModelState state = (ListViewModelState) listViewModel.getState();
        ListMode mode = state.getListMode();
        ListMode[] modes = ListMode.values();
        // Moves to the next enum constant and wraps around: with n modes, the last ordinal n-1
        // gives n % n = 0, which is the first mode.
        state.setListMode(modes[(mode.ordinal() + 1) % modes.length]);
        // Emits the value read back from the state after the set, so subscribers see what the
        // listMode delegate holds.
        subject.onNext(state.getListMode());
    }

    public void toggleSelection() {
        this.getSelectionSubject().onNext(Boolean.TRUE);
    }

    private static void updateSelectionIcon(ListViewModel listViewModel, MenuItem item) {
        if (item == null ) {
            return;
        } else {
            if (listViewModel.isSelected()) {
                item.setIcon(ResourceIds.checkedIcon);
                item.setEnabled(true);
            } else {
                item.setVisible(false);
            }
        }

    }

    public static final void handleError(ListViewModel listViewModel, Throwable throwable) {
        listViewModel.reportError ( throwable);
    }

    private static void updateModeIcon(ListViewModel listViewModel, MenuItem item) {
        if (item != null) {
            item.setIcon(getIconMode(((ListViewModelState) listViewModel.getState()).getListMode()));
        }
    }

    private static final Drawable getIconMode(ListMode mode) {
        // Grid mode shows the list icon and List mode shows the grid icon. Any other value throws
        // NoWhenBranchMatchedException.
        switch(mode) {
            case Grid:
                return PreferenceUtilKt.getDrawableCompat(ResourceIds.listIcon, null);
            case List:
                return PreferenceUtilKt.getDrawableCompat(ResourceIds.gridIcon, null);
            default:

                throw new NoWhenBranchMatchedException();
        }
    }

    private static void updateSelectAllIcon(ListViewModel listViewModel, MenuItem item) {
        if ( item == null) {
            return;
        } else {
            // iconEnabled is fixed at true, so the select-all item shows iconRes and is enabled;
            // the hide at the end runs only if that flag is false.
            if (listViewModel.isIconEnabled()) {
                item.setIcon( listViewModel.getIconRes());
                item.setEnabled(listViewModel.isIconEnabled());
                return;
            }

        }

        item.setVisible(false);
    }

    private static void clearSelectionState(ListViewModel listViewModel, MenuItem item) {
        // Clicking the selection item emits false on the error subject; the MenuItem itself is
        // ignored.
        listViewModel.getErrorSubject().onNext(Boolean.FALSE);
    }

    protected void onScaleChanged ( float scale ) {}


    private final void pauseLoading() {
        signalTrue(this.observeLoading());

    }

    @Override
    public void reset() {
        pauseLoading();
        // The loading signal goes out on observeLoading before the repository is asked to reload.
        RepositoryViewModel.refreshItemsDefault((RepositoryViewModel) getViewModel(), false, 1, null);
    }

    @Override
    public void onPause() {
        pauseLoading();
    }

    @Override
    public void onResume() {
        ((RepositoryViewModel) getViewModel()).refresh();
    }

    public Subject getErrorSubject() {
        return this.errorSubject;
    }

    private final void reportError(Throwable error) {
        ((RepositoryViewModel) getViewModel()).onError(error);
    }

    @Override
    public void setProgress(float progress) {
        ListViewModelState state = (ListViewModelState) this.getState();
        // Scale factors multiply: 1.0 with progress 1.2 gives 1.2, then 1.44. The next line clamps
        // to [0.1, 5.0], so 4.5 * 1.2 = 5.4 is stored as 5.0 and 0.12 * 0.5 = 0.06 as 0.1.
        state.setCurrentScale(state.getCurrentScale() * progress);
        ((ListViewModelState) this.getState()).setCurrentScale(Math.max(0.1F, Math.min(((ListViewModelState) this.getState()).getCurrentScale(), 5.0F)));
        // onScaleChanged receives the clamped value; the default does nothing.
        this.onScaleChanged(((ListViewModelState) this.getState()).getCurrentScale());
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    @Override
    public Subject observeItems() {
        // Items come from the repository's subject, not from BaseViewModel's stateChanges subject.
        return ((RepositoryViewModel) getViewModel()).getSubject();
    }

    @Override
    public boolean hasItems() {
        return ((RepositoryViewModel) getViewModel()).hasItems();
    }
}
