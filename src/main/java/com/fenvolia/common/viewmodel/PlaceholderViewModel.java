/*
 * An androidx ViewModel with no fields or behavior beyond its base class.
 */
package com.fenvolia.common.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PlaceholderViewModel extends ViewModel {

    public PlaceholderViewModel () {
        super ();
    }

}
