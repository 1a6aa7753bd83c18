package com.fenvolia.common.viewmodel;

import androidx.lifecycle.U_2;

/**
 * Empty view model, passed where the adapter's superclass requires one.
 */
public final class PlaceholderViewModel extends U_2 {

    public PlaceholderViewModel () {
        super ();
    }

}
