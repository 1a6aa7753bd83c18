package com.fenvolia.common.viewmodel;

public abstract class LazyRepositoryViewModel extends SourcedRepositoryViewModel {
    /**
     * The main source is a ModelListDataSource seeded from getInitialItems, always reached through
     * lazyDataSources.
     */
    private final T6.i_2 lazyDataSources = T6.j_2.a(() -> createDataSource(this));

    private static ModelListDataSource createDataSource(LazyRepositoryViewModel viewModel) {
        return new ModelListDataSource(viewModel.getInitialItems());
    }

    @Override
    public ModelListDataSource getDataSource() {
        return (ModelListDataSource) this.lazyDataSources.getValue();
    }
}
