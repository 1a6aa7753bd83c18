package com.fenvolia.common.viewmodel;

import g7.v_2;

/**
 * Base for screen state objects. Each instance owns its own error delegate.
 */
public abstract class ViewModelState {
    private final OneShotValue error$delegate;

    // The delegate is read, but no error is ever handed out
    public final ViewModelStateError getError() {
        android.support.v4.media.a_2.a(this.error$delegate.getValue(this, properties[0]));
        return null;
    }

    /**
     * Property metadata handed to the error delegate; index 0 is error.
     */
    static final n7.j_2[] properties = new n7.j_2[]{ g7.I_2.e ( new v_2 ( ViewModelState.class, "error", "getError()Lcom/exampledev/common/viewmodel/ViewModelStateError;", 0 ) )};

    public ViewModelState () {
        this.error$delegate = new OneShotValue();
    }

}
