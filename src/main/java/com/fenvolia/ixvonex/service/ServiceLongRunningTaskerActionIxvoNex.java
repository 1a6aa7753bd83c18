/*
 * Tasker long-running action service that creates its intents through a new IntentFactory for the
 * given context and shows any exception it is notified of with AppHelper.
 */
package com.fenvolia.ixvonex.service;

import factory.IntentFactory;

import helpers.AppHelper;

import android.content.Context;

import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;

public class ServiceLongRunningTaskerActionIxvoNex extends ServiceLongRunningTaskerAction {
    @Override
    protected IntentFactory getIntentFactory(Context context) {
        return new IntentFactory(context);
    }

    @Override
    protected void notifyException(Exception e) {
        // Uses the context held by the base service class, not one passed to this method.
        AppHelper.showException(context, e);
    }
}
