package com.fenvolia.common.viewmodel;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Base for screen state objects. Each instance owns its own error delegate.
 */
public abstract class ViewModelState {
    private final OneShotValue error$delegate;

    // Hands out the error once; a second read gives null until it is set again
    public final ViewModelStateError getError() {
        return (ViewModelStateError) this.error$delegate.getValue(this, properties[0]);
    }

    /**
     * Property metadata handed to the error delegate; index 0 is error.
     */
    static final KProperty[] properties = new KProperty[]{ Reflection.property1 ( new PropertyReference1Impl ( ViewModelState.class, "error", "getError()Lcom/fenvolia/common/viewmodel/ViewModelStateError;", 0 ) )};

    public ViewModelState () {
        this.error$delegate = new OneShotValue();
    }

}
