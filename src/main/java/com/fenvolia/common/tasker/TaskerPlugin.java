package com.fenvolia.common.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * The Tasker / Locale plug-in protocol: the extras a host and a plug-in exchange (pass-through
 * data and message ids of events, hints, the result receiver of condition queries).
 */
public class TaskerPlugin {
    private static final String EXTRAS_PREFIX = "net.dinglisch.android.tasker.extras.";
    public static final String EXTRA_VARIABLES_BUNDLE = EXTRAS_PREFIX + "VARIABLES";
    public static final String EXTRA_HINTS_BUNDLE = EXTRAS_PREFIX + "HINTS";
    private static final Pattern VARIABLE_NAME = Pattern.compile("%[\\p{L}][\\p{L}\\p{Nd}_]*");

    /**
     * A Tasker variable name: '%', a letter, then letters, digits or underscores, e.g. "%msg".
     */
    public static boolean variableNameValid(String name) {
        return name != null && VARIABLE_NAME.matcher(name).matches();
    }

    /**
     * What the host can do, as bits in an int extra it gives the edit screen; one bit says it can
     * JSON-encode the variables it replaces in the keys a plug-in names in its bundle.
     */
    public static final String EXTRA_HOST_CAPABILITIES = EXTRAS_PREFIX + "HOST_CAPABILITIES";
    public static final int EXTRA_HOST_CAPABILITY_ENCODING_JSON = 16;
    public static final String BUNDLE_KEY_ENCODING_JSON_KEYS = EXTRAS_PREFIX + "JSON_ENCODED_KEYS";

    public enum Encoding {JSON}

    public static boolean hostSupportsKeyEncoding(Bundle extrasFromHost, Encoding encoding) {
        return extrasFromHost != null && encoding == Encoding.JSON
                && (extrasFromHost.getInt(EXTRA_HOST_CAPABILITIES, 0) & EXTRA_HOST_CAPABILITY_ENCODING_JSON) != 0;
    }

    /**
     * Asks the host to encode the variables it replaces in these keys of the bundle (names space
     * separated).
     */
    public static void setKeyEncoding(Bundle bundle, String[] keys, Encoding encoding) {
        if (encoding == Encoding.JSON) bundle.putString(BUNDLE_KEY_ENCODING_JSON_KEYS, String.join(" ", keys));
    }

    public static final String EXTRA_RELEVANT_VARIABLES = "net.dinglisch.android.tasker.RELEVANT_VARIABLES";

    /**
     * The variables the host offers in the edit screen (names with their labels).
     */
    public static String[] getRelevantVariableList(Bundle extras) {
        String[] list = extras == null ? null : extras.getStringArray(EXTRA_RELEVANT_VARIABLES);
        return list == null ? new String[0] : list;
    }

    /**
     * The variables this plug-in sets, for the host to offer after it.
     */
    public static void addRelevantVariableList(Intent resultIntent, String[] variableNames) {
        resultIntent.putExtra(EXTRA_RELEVANT_VARIABLES, variableNames);
    }

    public static class Setting {
        public static final String EXTRA_REQUESTED_TIMEOUT = EXTRAS_PREFIX + "REQUESTED_TIMEOUT";
        public static final String EXTRA_PLUGIN_COMPLETION_INTENT = EXTRAS_PREFIX + "COMPLETION_INTENT";
        public static final String EXTRA_RESULT_CODE = EXTRAS_PREFIX + "RESULT_CODE";

        /**
         * Tells the host that the action the fire intent started has ended: the completion intent
         * the host gave (a URI in the fire intent) is broadcast with the result code and the
         * variables to set. False when the fire intent carries no completion intent.
         */
        public static boolean signalFinish(android.content.Context context, Intent originalFireIntent, int resultCode, Bundle vars) {
            String completionIntentString = originalFireIntent.getStringExtra(EXTRA_PLUGIN_COMPLETION_INTENT);
            if (completionIntentString == null) return false;
            try {
                Intent completionIntent = Intent.parseUri(completionIntentString, Intent.URI_INTENT_SCHEME);
                completionIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
                if (vars != null) completionIntent.putExtra(EXTRA_VARIABLES_BUNDLE, vars);
                context.sendBroadcast(completionIntent);
                return true;
            } catch (java.net.URISyntaxException e) {
                return false;
            }
        }

        /**
         * Asks the host to wait this long (ms) for the action to finish; 0 means don't wait.
         */
        public static void requestTimeoutMS(Intent resultIntent, int timeoutMS) {
            resultIntent.putExtra(EXTRA_REQUESTED_TIMEOUT, timeoutMS);
        }

        public static final String EXTRA_HINT_TIMEOUT = "net.dinglisch.android.tasker.extras.HINT_TIMEOUT";

        /**
         * The timeout (ms) the host hints at in the fire intent's hints bundle; -1 when none.
         */
        public static int getHintTimeoutMS(Bundle extras) {
            if (extras == null) return -1;
            Bundle hints = extras.getBundle(EXTRA_HINTS_BUNDLE);
            return hints == null ? -1 : hints.getInt(EXTRA_HINT_TIMEOUT, -1);
        }
    }

    public static class Condition {
        public static final String EXTRA_RESULT_RECEIVER = "net.dinglisch.android.tasker.EXTRA_RESULT_RECEIVER";

        public static ResultReceiver getResultReceiver(Intent intent) {
            return intent == null ? null : intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        }
    }

    /**
     * Events: a REQUEST_QUERY carries a pass-through bundle holding a message id (and the plug-in's
     * data); the host hands it back unchanged in the QUERY_CONDITION it sends.
     */
    public static class Event {
        public static final String PASS_THROUGH_BUNDLE_MESSAGE_ID_KEY = "net.dinglisch.android.tasker.MESSAGE_ID";
        public static final String EXTRA_PASS_THROUGH_BUNDLE = EXTRAS_PREFIX + "PASS_THROUGH_DATA";
        private static final Random random = new Random();

        private static Bundle getPassThroughBundle(Intent intent) {
            Bundle bundle = intent.getBundleExtra(EXTRA_PASS_THROUGH_BUNDLE);
            if (bundle == null) {
                bundle = new Bundle();
                intent.putExtra(EXTRA_PASS_THROUGH_BUNDLE, bundle);
            }
            return bundle;
        }

        /**
         * Puts a new positive message id in the pass-through bundle and returns it.
         */
        public static int addPassThroughMessageID(Intent intent) {
            Bundle bundle = getPassThroughBundle(intent);
            int id = random.nextInt(Integer.MAX_VALUE - 1) + 1;
            bundle.putInt(PASS_THROUGH_BUNDLE_MESSAGE_ID_KEY, id);
            intent.putExtra(EXTRA_PASS_THROUGH_BUNDLE, bundle);
            return id;
        }

        /**
         * -1 when the intent carries no pass-through message id.
         */
        public static int retrievePassThroughMessageID(Intent intent) {
            if (intent == null) return -1;
            Bundle bundle = intent.getBundleExtra(EXTRA_PASS_THROUGH_BUNDLE);
            return bundle == null ? -1 : bundle.getInt(PASS_THROUGH_BUNDLE_MESSAGE_ID_KEY, -1);
        }

        public static void addPassThroughData(Intent intent, Bundle data) {
            Bundle bundle = getPassThroughBundle(intent);
            bundle.putAll(data);
            intent.putExtra(EXTRA_PASS_THROUGH_BUNDLE, bundle);
        }

        public static Bundle retrievePassThroughData(Intent intent) {
            return intent == null ? null : intent.getBundleExtra(EXTRA_PASS_THROUGH_BUNDLE);
        }
    }
}
