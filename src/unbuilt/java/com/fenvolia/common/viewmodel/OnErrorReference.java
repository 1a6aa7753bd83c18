package com.fenvolia.common.viewmodel;

import T6.D_2;

import f7.l_2;

import g7.m_2;

final class OnErrorReference extends m_2 implements l_2 {

    OnErrorReference(Object receiver) {
        super ( 1, receiver, ListViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0 );
    }

    /**
     * Any argument that is not a Throwable fails the cast with ClassCastException.
     */
    @Override
    public Object e(Object o) {
        onError((Throwable) o );
        return D_2.a;
    }


    public final void onError(Throwable error) {
        // Hands the error to the ListViewModel receiver passed in the constructor.
        ListViewModel.handleError((ListViewModel)this.v_3, error);
    }
}
