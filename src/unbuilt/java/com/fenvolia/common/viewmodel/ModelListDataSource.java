package com.fenvolia.common.viewmodel;

import T6.D_2;

import f7.l_2;

import java.util.Collection;

public final class ModelListDataSource implements ViewModelCommands {
    private final T6.i_2 list;

    public ModelListDataSource(ModelList newItems) {
        // Every command changes this ModelList in place through getList.
        this.list = T6.j_2.a(() -> newItems);
    }

    private w6.a_2 applyToItems(l_2 action) {
        action.e(getList());
        // The action runs at call time, so the change is applied before the completed value is
        // returned.
        return w6.a_2.c();
    }

    public w6.a_2 addItem(Object item) {
        return applyToItems(items -> {
            ModelList modelList = (ModelList) items;
            // Items already present are skipped, so insert never adds a duplicate.
            if (!modelList.contains(item)) {
                modelList.add(item);
            }
            return D_2.a;
        });
    }

    /**
     * Items are changed in place, so there is nothing to update.
     */
    @Override
    public w6.a_2 update(Collection items) {
        return w6.a_2.c();
    }

    @Override
    public w6.a_2 insert(Collection items) {
        return applyToItems(modelList -> {
            for (Object item : items) {
                addItem(item);
            }
            return D_2.a;
        });
    }

    @Override
    public w6.a_2 delete(Object item) {
        return applyToItems(modelList -> {
            ((ModelList) modelList).remove(item);
            return D_2.a;
        });
    }

    @Override
    public w6.l_2 get() {
        return P6.a_2.a(getList());
    }

    @Override
    public w6.a_2 replace(Collection items) {
        return applyToItems(modelList -> {
            ModelList current = (ModelList) modelList;
            // Unlike insert, no duplicate check is made here.
            current.clear();
            current.addAll(items);
            return D_2.a;
        });
    }

    public final ModelList getList() {
        return (ModelList) this.list.getValue();
    }
}
