/*
 * Returns a Single; RepositoryViewModel reads its local data source through this type.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.core.Single;

public interface SingleProvider {
    Single get();
}
