/*
 * Keeps items in one ModelList in memory and exposes them through ViewModelCommands. Each change
 * command runs at once on that list through applyToItems and returns an already completed
 * Completable. get hands back the same list instance wrapped in a Single.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Collection;

public final class ModelListDataSource implements ViewModelCommands {
    private final kotlin.Lazy list;

    public ModelListDataSource(ModelList newItems) {
        this.list = kotlin.LazyKt.lazy(() -> newItems);
    }

    /**
     * The action runs at call time, not on subscription, so the list changes even if the returned
     * Completable is never subscribed.
     */
    private Completable applyToItems(Function1 action) {
        action.invoke(getList());
        return Completable.complete();
    }

    public Completable addItem(Object item) {
        return applyToItems(items -> {
            ModelList modelList = (ModelList) items;
            // Duplicates, as judged by the list's own contains, are skipped.
            if (!modelList.contains(item)) {
                modelList.add(item);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Items are changed in place, so there is nothing to update.
     */
    @Override
    public Completable update(Collection items) {
        return Completable.complete();
    }

    @Override
    public Completable insert(Collection items) {
        return applyToItems(modelList -> {
            for (Object item : items) {
                // Goes through addItem for each element rather than using the block's list
                // argument, so an item that appears twice is added once.
                addItem(item);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public Completable delete(Object item) {
        return applyToItems(modelList -> {
            ((ModelList) modelList).remove(item);
            return Unit.INSTANCE;
        });
    }

    @Override
    public Single get() {
        // The caller receives the live list, so later commands change what it sees.
        return Single.just(getList());
    }

    @Override
    public Completable replace(Collection items) {
        return applyToItems(modelList -> {
            ModelList current = (ModelList) modelList;
            current.clear();
            current.addAll(items);
            return Unit.INSTANCE;
        });
    }

    public final ModelList getList() {
        return (ModelList) this.list.getValue();
    }
}
