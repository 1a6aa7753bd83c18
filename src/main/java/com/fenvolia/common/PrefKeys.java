package com.fenvolia.common;

/**
 * Preference keys shared by several screens.
 */
public abstract class PrefKeys {
    /**
     * String resource: the title of the foreground-service notification when none is given.
     */
    public static final int DEFAULT_TITLE = com.fenvolia.ixvonex.R.string.default_title;

    /** Labels of the list screens' item actions. */
    public static final int selectionTitle = com.fenvolia.ixvonex.R.string.selection_title;
    public static final int actionLabel = com.fenvolia.ixvonex.R.string.action_label;

    /**
     * String resources: the confirming and the declining button of a message dialog (MessageDialog).
     */
    public static final int positiveLabel = android.R.string.ok;
    public static final int negativeLabel = android.R.string.cancel;

    /**
     * String resources: the app's folder on shared storage, and the hint shown before the folder
     * picker.
     */
    public static final int appFolderName = com.fenvolia.ixvonex.R.string.app_folder_name;
    public static final int pickFolderHint = com.fenvolia.ixvonex.R.string.pick_folder_hint;

    /**
     * String resources: the Tasker plug-in's setting keys and labels.
     */
    public static final int caption_command_caseinsensitive = com.fenvolia.ixvonex.R.string.caption_command_caseinsensitive;
    public static final int caption_command_exact = com.fenvolia.ixvonex.R.string.caption_command_exact;
    public static final int caption_command_regex = com.fenvolia.ixvonex.R.string.caption_command_regex;
    public static final int command_match = com.fenvolia.ixvonex.R.string.command_match;
    public static final int fields_to_get = com.fenvolia.ixvonex.R.string.fields_to_get;
    public static final int key_command = com.fenvolia.ixvonex.R.string.key_command;
    public static final int key_command_case_insensitive = com.fenvolia.ixvonex.R.string.key_command_case_insensitive;
    public static final int key_command_exact = com.fenvolia.ixvonex.R.string.key_command_exact;
    public static final int key_command_regex = com.fenvolia.ixvonex.R.string.key_command_regex;
    public static final int key_to_edit = com.fenvolia.ixvonex.R.string.key_to_edit;
    public static final int key_variable_array = com.fenvolia.ixvonex.R.string.key_variable_array;
    public static final int key_variable_names = com.fenvolia.ixvonex.R.string.key_variable_names;
    public static final int paramNameCsvVariableNames = com.fenvolia.ixvonex.R.string.paramNameCsvVariableNames;
    public static final int pluginInstanceId = com.fenvolia.ixvonex.R.string.pluginInstanceId;
    public static final int pluginTypeId = com.fenvolia.ixvonex.R.string.pluginTypeId;
    public static final int pref_last_commands_key = com.fenvolia.ixvonex.R.string.pref_last_commands_key;
    public static final int var_name_prefix_command = com.fenvolia.ixvonex.R.string.var_name_prefix_command;
    public static final int var_value_array = com.fenvolia.ixvonex.R.string.var_value_array;
    /**
     * String resources the AutoApps hub protocol reads: the app's name and launcher activity, the
     * log's name, and the licence check's key, salt, public key and unlock checker.
     */
    public static final int appName = com.fenvolia.ixvonex.R.string.app_name;
    public static final int launchActivityClass = com.fenvolia.ixvonex.R.string.launch_activity_class;
    public static final int autoAppsLogPref = com.fenvolia.ixvonex.R.string.autoapps_log_name;
    public static final int licenseKey = com.fenvolia.ixvonex.R.string.license_key;
    public static final int licenseSalt = com.fenvolia.ixvonex.R.string.license_salt;
    public static final int licensePublicKey = com.fenvolia.ixvonex.R.string.license_public_key;
    public static final int unlockCheckerClass = com.fenvolia.ixvonex.R.string.unlock_checker_class;
    /** The language browser's dialog. */
    public static final int languageMessage = com.fenvolia.ixvonex.R.string.language_message;
    public static final int languageTitle = com.fenvolia.ixvonex.R.string.language_title;
    /** The edit screens' pickers: their question, title and add/replace texts. */
    public static final int dateTimeMessage = com.fenvolia.ixvonex.R.string.date_time_message;
    public static final int dateTimeTitle = com.fenvolia.ixvonex.R.string.date_time_title;
    public static final int iconPackMessage = com.fenvolia.ixvonex.R.string.icon_pack_message;
    public static final int iconPackTitle = com.fenvolia.ixvonex.R.string.icon_pack_title;
    public static final int notificationChannelMessage = com.fenvolia.ixvonex.R.string.notification_channel_message;
    public static final int notificationChannelTitle = com.fenvolia.ixvonex.R.string.notification_channel_title;
    public static final int soundMessage = com.fenvolia.ixvonex.R.string.sound_message;
    public static final int soundTitle = com.fenvolia.ixvonex.R.string.sound_title;
    public static final int bluetoothDeviceMessage = com.fenvolia.ixvonex.R.string.bluetooth_device_message;
    public static final int bluetoothDeviceTitle = com.fenvolia.ixvonex.R.string.bluetooth_device_title;
    public static final int addOrReplaceTitle = com.fenvolia.ixvonex.R.string.add_or_replace_title;
    public static final int addLabel = com.fenvolia.ixvonex.R.string.add_label;
    public static final int replaceLabel = com.fenvolia.ixvonex.R.string.replace_label;
    /**
     * The dynamic actions (GetState): the edit screen's input category, the Tasker
     * variables' prefix (one resource under both names the code uses) and the too-old-Android message.
     */
    public static final int inputFieldsCategory = com.fenvolia.ixvonex.R.string.input_fields_category;
    public static final int varNamePrefix = com.fenvolia.ixvonex.R.string.var_name_prefix;
    public static final int var_name_prefix = com.fenvolia.ixvonex.R.string.var_name_prefix;
    public static final int requires_minimum_api = com.fenvolia.ixvonex.R.string.requires_minimum_api;
}
