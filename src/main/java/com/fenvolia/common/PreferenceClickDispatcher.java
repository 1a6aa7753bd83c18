/*
 * Lets a Preference have several click listeners at once by installing one listener of its own
 * that calls each registered listener in turn.
 */
package com.fenvolia.common;

import android.preference.Preference;

import java.util.ArrayList;

public class PreferenceClickDispatcher {
    private ArrayList listeners = new ArrayList();
    private Preference preference;

    /**
     * The preference's current listener is read before setPreference replaces it, so that listener
     * is kept and runs first, ahead of the new one.
     */
    public PreferenceClickDispatcher(Preference preference, Preference.OnPreferenceClickListener listener) {
        addListener(preference.getOnPreferenceClickListener());
        addListener(listener);
        setPreference(preference);
    }

    public static PreferenceClickDispatcher create(Preference preference, Preference.OnPreferenceClickListener listener) {
        return new PreferenceClickDispatcher(preference, listener);
    }

    /**
     * Calls each listener with the stored preference, not the argument, ignores their return
     * values and always reports the click as handled.
     */
    private boolean dispatchClick(Preference preference) {
        for (Preference.OnPreferenceClickListener listener : (ArrayList<Preference.OnPreferenceClickListener>) getListeners()) {
            if (listener != null) {
                listener.onPreferenceClick(getPreference());
            }
        }
        return true;
    }

    public void addListener(Preference.OnPreferenceClickListener listener) {
        if (listener != null) {
            // Null listeners are dropped here, and dispatchClick also skips any nulls that arrive
            // through setListeners.
            listeners.add(listener);
        }
    }

    public ArrayList getListeners() {
        return listeners;
    }

    public Preference getPreference() {
        return preference;
    }

    public void setListeners(ArrayList listeners) {
        this.listeners = listeners;
    }

    public void setPreference(Preference preference) {
        this.preference = preference;
        preference.setOnPreferenceClickListener(this::dispatchClick);
    }
}
