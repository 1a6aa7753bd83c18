/*
 * Base for actions that are run directly through execute or, via executeInService, inside
 * ServiceGenericActions, whose Completable finishes after execute returns there. The id is a
 * random UUID created on first read and keys the pending-completion map. originalExtras holds the
 * extras of the intent that rebuilt the action.
 */
package com.fenvolia.common.genericactions;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.UUID;

import io.reactivex.rxjava3.core.Completable;

@Keep
public abstract class GenericAction {
    private String id;
    private Bundle originalExtras;

    public abstract void execute(Context context);

    public Completable executeInService() {
        return ServiceGenericActions.startInService(this);
    }

    public Bundle getOriginalExtras() {
        return originalExtras;
    }

    public void setOriginalExtras(Bundle originalExtras) {
        this.originalExtras = originalExtras;
    }

    public String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
