/*
 * Supplies the data source as a ModelListDataSource, built from getInitialItems on the first
 * getDataSource call and reused afterwards.
 */
package com.fenvolia.common.viewmodel;

public abstract class LazyRepositoryViewModel extends SourcedRepositoryViewModel {
    /**
     * Deferring creation keeps getInitialItems from running while the object is still being
     * constructed.
     */
    private final kotlin.Lazy lazyDataSources = kotlin.LazyKt.lazy(() -> createDataSource(this));

    private static ModelListDataSource createDataSource(LazyRepositoryViewModel viewModel) {
        return new ModelListDataSource(viewModel.getInitialItems());
    }

    @Override
    public ModelListDataSource getDataSource() {
        return (ModelListDataSource) this.lazyDataSources.getValue();
    }
}
