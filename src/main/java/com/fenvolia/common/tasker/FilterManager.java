/*
 * Keeps a filter text preference and its match-option checkboxes (exact, regex, case-insensitive,
 * matches-all, invert) consistent on a preference screen. Each constructor finds the preferences
 * by key or by resource id and passes them to init. init stores them, attaches listeners and runs
 * manageMatchPrefs once, so the enabled state matches the stored text from the start. Every later
 * text change or checkbox click runs manageEnabledPrefs again, which disables options that exclude
 * each other and clears every option when the text is empty.
 */
package com.fenvolia.common.tasker;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;

public class FilterManager {
    /**
     * Suffixes added to the filter name to form each checkbox key; for a filter named "Title" the
     * exact checkbox key is "TitleExact".
     */
    public static final String EXACT = "Exact";
    public static final String REGEX = "Regex";
    public static final String CASE_INSENSITIVE = "CaseInsensitive";
    public static final String MATCHES_ALL = "MatchesAll";
    public static final String INVERT = "Invert";
    private PreferenceActivitySingleInAppFullVersion activity;
    EditTextPreference filtertextPref;
    TwoStatePreference filtertextexactPref;
	TwoStatePreference filtertextregexPref;
	TwoStatePreference filtertextcaseinsensitivePref;
	TwoStatePreference filtertextcontainsallPref;
	TwoStatePreference filtertextinvertPref;

    /**
     * Looks up the text preference under filterName and each checkbox under filterName plus its
     * suffix inside filterSettings, passing the wanted class to getInputPreference and casting the
     * results to the types init takes.
     */
    public FilterManager(ActivityConfigDynamic activity, PreferenceGroup filterSettings, String filterName){
        init(activity, (EditTextPreference) activity.getInputPreference(filterSettings, filterName, EditTextPreference.class), (TwoStatePreference) activity.getInputPreference(filterSettings, filterName+EXACT, CheckBoxPreference.class), (TwoStatePreference) activity.getInputPreference(filterSettings, filterName+REGEX, CheckBoxPreference.class), (TwoStatePreference) activity.getInputPreference(filterSettings, filterName+CASE_INSENSITIVE, CheckBoxPreference.class), (TwoStatePreference) activity.getInputPreference(filterSettings, filterName+MATCHES_ALL, CheckBoxPreference.class), (TwoStatePreference) activity.getInputPreference(filterSettings, filterName+INVERT, CheckBoxPreference.class));
    }

    /**
     * Argument order matters: manageEnabledPrefs takes the regex preference in its first
     * preference slot and the exact preference second.
     */
    private void manageMatchPrefs(String filter) {
    	manageEnabledPrefs(filter, filtertextregexPref, filtertextexactPref, filtertextcaseinsensitivePref, filtertextcontainsallPref, filtertextinvertPref);
	}
    
    /**
     * Reads the text already stored, for callers that have no new value to pass in, such as init
     * and the checkbox click listeners.
     */
    private void manageMatchPrefs() {
    	manageMatchPrefs(filtertextPref.getText());
    }
    
    public FilterManager(ActivityConfigDynamic activity, String filterSettingsName, String filterName){
    	// The group key is the fixed input-field name with "Settings" appended, so a filter
    	// settings name maps to one named preference group.
    	this(activity, (PreferenceGroup)activity.findPreference(ActivityConfigDynamic.fixInputFieldName(filterSettingsName)+"Settings"), filterName);
    }
    
    /**
     * Searches the whole preference screen instead of a sub-group.
     */
    public FilterManager(ActivityConfigDynamic activity, String filterName){
    	this(activity, activity.getPreferenceScreen(), filterName);
    }
    
	public FilterManager(PreferenceActivitySingleInAppFullVersion activity, EditTextPreference filtertextPref, CheckBoxPreference filtertextexactPref, CheckBoxPreference filtertextregexPref, CheckBoxPreference filtertextcaseinsensitivePref, CheckBoxPreference filtertextcontainsallPref, CheckBoxPreference filtertextinvertPref) {
		init(activity, filtertextPref, filtertextexactPref, filtertextregexPref, filtertextcaseinsensitivePref, filtertextcontainsallPref, filtertextinvertPref);
	}

	/**
	 * Each id is a string resource holding a preference key. The checkbox ids go through
	 * getCheckbox, so an id of 0 gives null, while the text id is looked up directly.
	 */
	public FilterManager(PreferenceActivitySingleInAppFullVersion activity, int filtertextPrefID, int filtertextexactPrefID, int filtertextregexPrefID, int filtertextcaseinsensitivePrefID, int filtertextcontainsallPrefID, int filtertextinvertPrefID) {
		this(activity, (EditTextPreference) activity.findPreference(activity.getString(filtertextPrefID)),
				getCheckbox(activity, filtertextexactPrefID), getCheckbox(activity, filtertextregexPrefID),
				getCheckbox(activity, filtertextcaseinsensitivePrefID), getCheckbox(activity, filtertextcontainsallPrefID),
				getCheckbox(activity, filtertextinvertPrefID));
	}

	/**
	 * Builds a new listener for each checkbox; each click re-evaluates every option's enabled
	 * state from the current checks.
	 */
	private Preference.OnPreferenceClickListener getChangeListener() {
		return new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				manageMatchPrefs();
				return true;
			}
		};
	}

	/**
	 * An id of 0 stands for no checkbox and yields null instead of a lookup.
	 */
	private static CheckBoxPreference getCheckbox(PreferenceActivitySingleInAppFullVersion activity, int filtertextcontainsallPrefID) {
		return filtertextcontainsallPrefID == 0 ? null : (CheckBoxPreference) activity.findPreference(activity.getString(filtertextcontainsallPrefID));
	}

	private void init(PreferenceActivitySingleInAppFullVersion activity, EditTextPreference filtertextPref, TwoStatePreference filtertextexactPref, TwoStatePreference filtertextregexPref, TwoStatePreference filtertextcaseinsensitivePref, TwoStatePreference filtertextcontainsallPref, TwoStatePreference filtertextinvertPref) {
		this.activity = activity;
		this.filtertextPref = filtertextPref;
		this.filtertextexactPref = filtertextexactPref;
		this.filtertextregexPref = filtertextregexPref;
		this.filtertextcaseinsensitivePref = filtertextcaseinsensitivePref;
		this.filtertextcontainsallPref = filtertextcontainsallPref;
		this.filtertextinvertPref = filtertextinvertPref;
		// The change listener runs before the new text is stored, so it passes newValue instead of
		// reading getText; returning true accepts the change.
		filtertextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String filter = (String)newValue;
				manageMatchPrefs(filter);
				return true;
			}
		});
        // The exact, regex and case-insensitive checkboxes must be non-null here; only matches-all
        // and invert are checked for null.
        filtertextexactPref.setOnPreferenceClickListener(getChangeListener());
        filtertextregexPref.setOnPreferenceClickListener(getChangeListener());
        filtertextcaseinsensitivePref.setOnPreferenceClickListener(getChangeListener());
        if(filtertextcontainsallPref!=null)filtertextcontainsallPref.setOnPreferenceClickListener(getChangeListener());
        if(filtertextinvertPref!=null)filtertextinvertPref.setOnPreferenceClickListener(getChangeListener());

        // Sets the starting enabled states from the text already stored.
        manageMatchPrefs();
	}
	
    /**
     * Any preference may be null and then counts as unchecked and is skipped. With text set,
     * options exclude each other: if regex is checked, exact, case-insensitive and matches-all are
     * disabled. Regex stays enabled only while exact, case-insensitive and matches-all are all
     * unchecked. Invert is always enabled. With null or empty text, every option is unchecked and
     * disabled.
     */
    public void manageEnabledPrefs(String name, TwoStatePreference pref, TwoStatePreference exact, TwoStatePreference caseinsensitivePref, TwoStatePreference containsallPref, TwoStatePreference invertPref) {
    	boolean isRegex = pref!=null?pref.isChecked():false;
    	boolean isExact = exact!=null?exact.isChecked():false;
    	boolean isCaseInsensitive = caseinsensitivePref!=null?caseinsensitivePref.isChecked():false;
    	boolean isContainsAll = containsallPref!=null?containsallPref.isChecked():false;
    	boolean isInvert = invertPref!=null?invertPref.isChecked():false;
    	// A null or empty filter means there is nothing to match, so the options have no meaning.
    	boolean nameIsSet = ((name != null) && (!name.equals("")));
    	if(nameIsSet){
    		// Exact is blocked by regex and by matches-all, while case-insensitive is blocked only
    		// by regex.
    		if(exact!=null)exact.setEnabled(!(isRegex || isContainsAll));
    		if(caseinsensitivePref!=null)caseinsensitivePref.setEnabled(!isRegex);
    		if(pref!=null)pref.setEnabled(!(isExact || isCaseInsensitive || isContainsAll));
    		if(containsallPref!=null)containsallPref.setEnabled(!(isExact || isRegex));
    		if(invertPref!=null)invertPref.setEnabled(true);
    	}
    	else{
    		// Unchecking before disabling stops an old option from staying active once the text
    		// has been cleared.
    		if(exact!=null){
    			exact.setChecked(false);
    			exact.setEnabled(false);
    		}
    		if(caseinsensitivePref!=null){
    			caseinsensitivePref.setChecked(false);
    			caseinsensitivePref.setEnabled(false);
    		}
    		if(pref!=null){
    			pref.setChecked(false);
    			pref.setEnabled(false);
    		}
    		if(containsallPref!=null){
    			containsallPref.setChecked(false);
    			containsallPref.setEnabled(false);
    		}
    		if(invertPref!=null){
                invertPref.setChecked(false);
                invertPref.setEnabled(false);
            }
    	}
    }
}
