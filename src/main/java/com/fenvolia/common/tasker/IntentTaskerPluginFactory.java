/*
 * Abstract factory that builds plugin instances from intents, including getFromPref, which
 * restores one from an intent URI saved in preferences.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PrefKeys;
import com.fenvolia.common.SettingsPrefs;

import java.net.URISyntaxException;

public abstract class IntentTaskerPluginFactory<TIntent extends IntentTaskerPlugin> {
    protected Context context;

    public IntentTaskerPluginFactory(Context context) {
        this.context = context;
    }

    public TIntent getFromPref(String key) {
        // Returns null when nothing is stored; a stored string that fails to parse is passed to
        // handleException and also gives null.
        String intentString = SettingsPrefs.getString2(context, key);
        if (intentString != null) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(intentString, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    String keyToEdit = this.context.getString(PrefKeys.key_to_edit);
                    // Copies the key_to_edit extra into the Tasker values of the intent before it
                    // is converted.
                    IntentTaskerPlugin.setTaskerValue(intent, keyToEdit, intent.getStringExtra(keyToEdit));
                    return getFromRegularIntent(intent);
                }
            } catch (URISyntaxException e) {
                com.fenvolia.common.Util.handleException(context, e);
            }
        }

        return null;
    }

    public abstract TIntent get(Intent intent);

    /**
     * The flags are ignored by default and the call goes to get(intent).
     */
    public TIntent get(Intent intent, boolean createNew, boolean populate) {
        return get(intent);
    }

    /**
     * Default null, so getFromPref returns null unless a subclass overrides this.
     */
    public TIntent getFromRegularIntent(Intent intent) {
        return null;
    }
}
