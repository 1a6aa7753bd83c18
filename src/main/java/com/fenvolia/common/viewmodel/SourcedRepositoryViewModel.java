/*
 * Repository view model whose local data source is the private dataSources field.
 */
package com.fenvolia.common.viewmodel;

public abstract class SourcedRepositoryViewModel extends RepositoryViewModel {
    private ViewModelCommands dataSources;

    @Override
    public ViewModelCommands getLocalDataSource() {
        return this.dataSources;
    }
}
