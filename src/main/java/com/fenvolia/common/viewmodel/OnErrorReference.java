/*
 * A Function1 bound to a ListViewModel and used as the error handler in ListViewModel.subscribe;
 * invoke casts its argument to Throwable and forwards it to ListViewModel.handleError, returning
 * Unit.
 */
package com.fenvolia.common.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnErrorReference extends FunctionReferenceImpl implements Function1 {

    OnErrorReference(Object receiver) {
        super ( 1, receiver, ListViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0 );
    }

    @Override
    public Object invoke(Object o) {
        onError((Throwable) o );
        return Unit.INSTANCE;
    }


    public final void onError(Throwable error) {
        ListViewModel.handleError((ListViewModel)this.receiver, error);
    }
}
