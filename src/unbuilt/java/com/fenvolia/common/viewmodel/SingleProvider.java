package com.fenvolia.common.viewmodel;

import app.rx.observer.l_2;

/**
 * Supplies the single that RepositoryViewModel subscribes to.
 */
public interface SingleProvider {
    l_2 get();
}
