/*
 * Abstract base for the error objects that ViewModelState.getError returns.
 */
package com.fenvolia.common.viewmodel;

public abstract class ViewModelStateError {

    public ViewModelStateError() {

    }
}
