/*
 * Abstract view model that only forwards the Application to ListViewModel's constructor.
 */
package com.fenvolia.common.viewmodel;

import android.app.Application;

public abstract class ApplicationViewModel extends ListViewModel implements ViewModelContract {
    public ApplicationViewModel(Application app) {
        super(app);
    }
}
