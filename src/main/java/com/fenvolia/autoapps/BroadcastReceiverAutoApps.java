/*
 * Receives the broadcasts exchanged between the apps and the hub and passes each intent to the
 * first registered action whose name matches. The action list is built once per process, on the
 * first broadcast, from three built-in actions plus any that a subclass adds through addActions;
 * later broadcasts reuse it, together with the context captured in that first call. checkLicense
 * sends a check to the hub but answers from the stored flag, so it reports an earlier response
 * rather than the result of this request.
 */
package com.fenvolia.autoapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.Util;

public class BroadcastReceiverAutoApps extends BroadcastReceiver {
    private static BroadcastReceiverAutoAppsActions actions;

    public static boolean checkLicense(Context context) {

        new CheckLicenseAction(context).checkLicense(new LicenseCheckArgs(context.getPackageName()));

        return LicenseResponseAction.isLicensed(context);
    }

    /**
     * Static and synchronized so that concurrent first calls build a single list; once created,
     * the list is kept even if the callback throws, and it is never rebuilt.
     */
    private synchronized static BroadcastReceiverAutoAppsActions getActions(Context context, callbacks.AppFilter<BroadcastReceiverAutoAppsActions, BroadcastReceiverAutoAppsActions> c) {
        if (actions == null) {
            actions = new BroadcastReceiverAutoAppsActions();
            try {
                actions.addAll(c.call(actions));
            } catch (Exception e) {
                Util.handleException(context, e);
            }
        }
        return actions;
    }

    /**
     * Hook for subclasses to register extra actions; it runs once, while the shared list is built,
     * after the built-in actions.
     */
    protected void addActions(Context context, BroadcastReceiverAutoAppsActions actions) {}

    @Override
    public void onReceive(final Context context, Intent intent) {
        for (BroadcastReceiverAutoAppsAction action : getActions(context, new callbacks.AppFilter<BroadcastReceiverAutoAppsActions, BroadcastReceiverAutoAppsActions>() {
            @Override
            public BroadcastReceiverAutoAppsActions call(BroadcastReceiverAutoAppsActions actions) {
                actions.add(new EnableDisableAppAction(context));
                actions.add(new LicenseResponseAction(context));
                actions.add(new CompatibilityQueryAction(context));
                addActions(context, actions);
                return actions;
            }
        })) {
            // Dispatch stops at the first action that claims the intent, so registration order
            // decides which action wins.
            if (action.handle(intent)) {
                break;
            }
        }

        intent.getAction();
    }


}
