/*
 * Static helpers build or start the launch intent for the purchase screen, packing the public key,
 * subscription flag, trial length and hand-off flag as string-keyed extras that onCreate reads
 * back. promptUnlock launches straight away when the hand-off flag is set; otherwise it first asks
 * the user to choose between launching and opening the install page for the given package. Once
 * created, the screen stores itself in a field that serves as the context for logging and dialogs.
 * Its dialog callbacks start the next screen, record an analytics event, then finish.
 */
package com.fenvolia.common.billing;

import analytics.Analytics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvolia.common.AppIntents;
import com.fenvolia.common.Util;
import app.dialogs.ConfirmDialogs;
import app.dialogs.MessageDialogs;
import logging.Logs;

/**
 * Purchase entry screen. It shows a "Checking purchase..." progress dialog, then always hands the
 * user off to the com.fenvolia.autoappshub app, either opening it or its Play Store page, and
 * finishes once the user confirms.
 */
public class ActivityBuyFullVersion extends Activity {
    /**
     * Set from the "publickey" extra in onCreate; null when that extra is absent.
     */
    String publicKey;

    /**
     * Tags each message with "Purchase" and passes the activity field as context, which is only
     * assigned in onCreate.
     */
    private void logPurchase(String message) {
        Logs.logWithTag(activity, message, "Purchase");
    }


    /**
     * The extra keys must match the ones onCreate reads. FLAG_ACTIVITY_NEW_TASK lets the intent
     * start from a non-Activity context. A null trial length is passed as a Serializable null
     * Integer, so getIntExtra in onCreate falls back to its default of 7.
     */
    public static Intent createIntent(Context context, String publickey, boolean subscriptionOption, Integer subscriptionOptionNumberOfDays, boolean buyFullVersionThroughAutoApps) {
        Intent intent = new Intent(context, ActivityBuyFullVersion.class);
        intent.putExtra("publickey", publickey);
        intent.putExtra("subscriptionoption", subscriptionOption);
        intent.putExtra("subscriptionoptionnumberofdays", subscriptionOptionNumberOfDays);
        intent.putExtra("buythroughautoapps", buyFullVersionThroughAutoApps);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }


    /**
     * When the hand-off flag is set, the dialog is skipped. Otherwise the first button launches
     * the screen and the second opens the install page for packageName. The trial text uses 7 when
     * the day count is null, so null gives "Get free 7 day trial ...".
     */
    public static void promptUnlock(final Context context, final String packageName, final String publickey, final boolean subscriptionOption, final Integer subscriptionOptionNumberOfDays, final boolean buyFullVersionThroughAutoApps) {
        try {
            String title = subscriptionOption ? "Unlock options" : "Full options";
            String message = subscriptionOption ? "Get free " + ((subscriptionOptionNumberOfDays == null) ? 7 : subscriptionOptionNumberOfDays) + " day trial to unlock the app or buy unlock key from Google Play?" : "Get full version in-app, or get a separate app from Google Play?";
            String choice1Text = subscriptionOption ? "Trial" : "In-App";
            String choice2Text = subscriptionOption ? "Unlock Key" : "Separate";
            if (buyFullVersionThroughAutoApps) {
                launch(context, publickey, subscriptionOption, subscriptionOptionNumberOfDays, buyFullVersionThroughAutoApps);
                return;
            }
            ConfirmDialogs.showOkCancelDialog(context, title,
                    message, choice1Text, choice2Text, new Runnable() {
                        @Override
                        public void run() {
                            launch(context, publickey, subscriptionOption, subscriptionOptionNumberOfDays, buyFullVersionThroughAutoApps);
                        }
                    },

                    new Runnable() {

                        @Override
                        public void run() {
                            context.startActivity(AppIntents.getInstallIntent(packageName));
                        }
                    }
            );
        } catch (WindowManager.BadTokenException e) {
            // BadTokenException is raised when the context can no longer host a window, such as a
            // finished activity, so a toast is shown instead of the dialog.
            Toast.makeText(context, "Buy full version cancelled", Toast.LENGTH_SHORT).show();
        }
    }


    public static void startPurchase(Context context, String publickey, boolean buyFullVersionThroughAutoApps) {
        // This is the plain purchase path, with no subscription choice and no trial length.
        launch(context, publickey, false, null, buyFullVersionThroughAutoApps);
    }


    public static void launch(Context context, String publickey, boolean subscriptionOption, Integer subscriptionOptionNumberOfDays, boolean buyFullVersionThroughAutoApps) {
        context.startActivity(createIntent(context, publickey, subscriptionOption, subscriptionOptionNumberOfDays, buyFullVersionThroughAutoApps));
    }

    /**
     * Left empty, so results from started activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Both branches show a message whose OK callback starts the next screen and logs an analytics
     * event labelled by whether AutoApps is installed. It then finishes this activity, so the
     * purchase screen closes only after the user confirms.
     */
    public void goThroughAutoApps() {
        logPurchase("Going through AutoApps");
        if (Util.isAppInstalled(activity, "com.fenvolia.autoappshub")) {
            logPurchase("AutoApps is installed");
            MessageDialogs.showMessageWithCallback(activity, "Unlock", "AutoApps serves as an unlock key to get access to the full version of this app.\n\nNo subscription necessary.\n\nOpening 'AutoApps' app so you can unlock this app there.", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.fenvolia.autoappshub",
                            "com.fenvolia.autoappshub.activity.ActivityMain"));
                    // Hands this app's package name to the target activity under the
                    // EXTRA_PACKAGE_NAME key.
                    intent.putExtra("com.fenvolia.common.EXTRA_PACKAGE_NAME", activity.getPackageName());
                    startActivity(intent);
                    Analytics.trackEvent(activity, "GetFullVersion", "AutoApps", "Installed");
                    finish();
                }
            });
        } else {
            logPurchase("AutoApps is not installed");
            MessageDialogs.showMessageWithCallback(activity, "Unlock", "To unlock this app, get the AutoApps app.\n\nThere you can unlock every Tasker Plugin by this developer and access other cool AutoApps related features!\n\nNo subscription necessary.\n\nCick OK to get it now!", new Runnable() {
                @Override
                public void run() {
                    startActivity(AppIntents.getInstallIntent("com.fenvolia.autoappshub"));
                    Analytics.trackEvent(activity, "GetFullVersion", "AutoApps", "Not Installed");
                    finish();
                }
            });
        }
    }

    /**
     * Assigned to this in onCreate and used as the context by the logging and dialog calls.
     */
    private Activity activity;
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before goThroughAutoApps runs, because its logging and dialogs use this
        // field.
        activity = this;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Checking purchase...");
        progressDialog.show();
        publicKey = getIntent().getStringExtra("publickey");
        boolean subscriptionOption = getIntent().getBooleanExtra("subscriptionoption", false);
        // Falls back to 7 when the extra is missing or was stored as null.
        int subscriptionOptionNumberOfDays = getIntent().getIntExtra("subscriptionoptionnumberofdays", 7);
        boolean buyFullVersionThroughAutoApps = getIntent().getBooleanExtra("buythroughautoapps", false);
        goThroughAutoApps();
    }
}
