/*
 * Abstract view model with no members of its own; it passes the Application on to
 * ApplicationViewModel.
 */
package com.fenvolia.common.viewmodel;

import android.app.Application;

public abstract class ApplicationBaseViewModel extends ApplicationViewModel implements ViewModelContract {
    public ApplicationBaseViewModel(Application app) {
        super(app);
    }
}
