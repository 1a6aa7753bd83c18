/*
 * Holds shared constants for the ixvonex package: an intent action with its extras, message
 * object-type tags, asset keys, layout defaults, angle-bracketed variable tokens, sensor type
 * codes, ADB ports and a few ids. Nothing is computed here. Every member is a compile-time
 * constant, so Java copies the value into each class that uses it, and changing a value means
 * recompiling those users. Any comparison sees the string values, not the constant names.
 */
package com.fenvolia.ixvonex;

public class ConstantsIxvoNex {
    /**
     * The action and both of its extras are prefixed with the package name. That is the Android
     * convention that keeps intent action and extra keys from clashing with those of other apps,
     * and a sender and receiver must use these exact strings.
     */
    public static final String ACTION_SYNC_COMMAND = "com.fenvolia.ixvonex.ACTION_SYNC_COMMAND";
    public static final String EXTRA_SYNC_COMMAND_ID = "com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND_ID";
    public static final String EXTRA_SYNC_COMMAND = "com.fenvolia.ixvonex.EXTRA_SYNC_COMMAND";

    public static final String EXTRA_AUDIO_RECORDING = "com.fenvolia.ixvonex.EXTRA_AUDIO_RECORDING";
    /**
     * This is the leading part of VAR_IXVONEX_SENSOR below ("<sensor-x>"), so a prefix test
     * against it matches any placeholder of that form.
     */
    public static final String IXVONEX_SENSOR_SUFIX = "<sensor-";

    /**
     * Object-type tags are lowercase words with no separators, e.g. "setupshakedone". Many come in
     * request/response pairs such as "autowearrequestapps" and "autowearresponseapps", which
     * differ only in the word request or response.
     */
    public static final String OBJECT_TYPE_APP = "app";

    public static final String OBJECT_TYPE_INPUT = "input";
    public static final String OBJECT_TYPE_FLOATING_ICON = "icon";
    public static final String OBJECT_TYPE_SCREEN = "screen";
    public static final String OBJECT_TYPE_TIME = "time";
    public static final String OBJECT_TYPE_KEYBOARD = "keyboard";
    public static final String OBJECT_TYPE_TOAST = "toast";
    public static final String OBJECT_TYPE_OPEN_URL = "openurl";
    public static final String OBJECT_TYPE_SETUP_SHAKE_DONE = "setupshakedone";
    public static final String OBJECT_TYPE_REQUEST_WEAR_ELEMENTS = "requestelements";
    public static final String OBJECT_TYPE_SETTINGS = "settings";
    public static final String OBJECT_TYPE_INTERNAL_SETTINGS = "internalsettings";
    public static final String OBJECT_TYPE_SECURE_SETTINGS = "securesettings";
    public static final String OBJECT_TYPE_NOTIFICATION = "notification";
    public static final String OBJECT_TYPE_ADB_WIFI = "adbwifi";
    /**
     * Several IXVONEX-named constants carry values that start with "autowear", e.g.
     * OBJECT_TYPE_IXVONEX_EXCEPTION is "autowearexception". Renaming a constant leaves its value
     * alone, but editing a value breaks anything still comparing against the old text.
     */
    public static final String OBJECT_TYPE_IXVONEX_EXCEPTION = "autowearexception";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_SETTINGS = "autowearrequestsettings";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_SETTINGS = "autowearresponsesettings";
    public static final String OBJECT_TYPE_WEAR_ELEMENTS_LIST = "elementlist";
    public static final String OBJECT_TYPE_IXVONEX_LOGS = "autowearlogs";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_LOGS = "autowearrequestlogs";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_TILE_DESCRIPTIONS = "autowearrequesttiledescriptions";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_TILE_DESCRIPTIONS = "autowearresponsetiledescriptions";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_COMPLICATION_DESCRIPTIONS = "autowearrequestcomplicationdescriptions";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_COMPLICATION_DESCRIPTIONS = "autowearresponsecomplicationdescriptions";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_WEAR_SENSORS = "autowearrequestwearsensors";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_WEAR_SENSORS = "autowearresponsewearsensors";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_APPS = "autowearrequestapps";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_APPS = "autowearresponseapps";
    public static final String OBJECT_TYPE_SCREENS_UPDATED = "screensupdated";
    public static final String OBJECT_TYPE_LISTENED_COMMANDS = "listenedcommands";
    public static final String OBJECT_TYPE_COMMAND_WITH_ID = "comid";
    public static final String OBJECT_TYPE_IXVONEX_REQUEST_NOTIFICATION_LISTENER_STATUS = "autowearrequestnotificationlistenerstatus";
    public static final String OBJECT_TYPE_IXVONEX_RESPONSE_NOTIFICATION_LISTENER_STATUS = "autowearresponsenotificationlistenerstatus";
    public static final String OBJECT_TYPE_IXVONEX_ACHIEVEMENT_MESSAGE = "autowearachievementmessage";
    public static final String OBJECT_TYPE_SAY = "say";

    /**
     * The asset keys "complicationicon" and "complicationiconburnin" share a prefix, so a
     * startsWith test on the first would also match the second; compare them in full.
     */
    public static final String OBJECT_TYPE_COMPLICATIONS = "complications";
    public static final String OBJECT_TYPE_TILES = "tiles";
    public static final String ASSET_COMPLICATION_IMAGE = "complicationimage";
    public static final String ASSET_COMPLICATION_ICON = "complicationicon";
    public static final String ASSET_COMPLICATION_ICON_BURN_IN = "complicationiconburnin";
    public static final String ASSET_TILE_ICON = "tileicon";

    public static final int DEFAULT_ICONS_SIZE = 50;
    public static final int DEFAULT_BUTTONS_SIZE = 40;
    public static final int DEFAULT_BUTTONS_COLUMNS = 5;
    public static final int DEFAULT_BUTTONS_MARGIN = 0;
    public static final int DEFAULT_CONFIRM_WAIT = 5;
    public static final int FOURSCREEN_ICON_SIZE = 64;

    /**
     * ASSET_ICON1 to ASSET_ICON5 are "icon1" to "icon5", which differ from the object-type tag
     * "icon" of OBJECT_TYPE_FLOATING_ICON. ASSET_ICON5 is declared before ASSET_ICON4, which
     * changes nothing because only the values matter.
     */
    public static final String ASSET_FLOATING_ICON = "floatingicon";
    public static final String ASSET_TOAST_ICON = "toasticon";
    public static final String ASSET_LIST_BACKGROUND = "listbackground";
    public static final String ASSET_SINGLE_BACKGROUND = "singlebackground";
    public static final String ASSET_BUTTON_BACKGROUND = "buttonbackground";
    public static final String ASSET_ICON1 = "icon1";
    public static final String ASSET_ICON2 = "icon2";
    public static final String ASSET_ICON3 = "icon3";
    public static final String ASSET_ICON5= "icon5";
    public static final String ASSET_ICON4 = "icon4";
    public static final String ASSET_PICTURE = "picture";
    public static final String ASSET_MESSAGE = "message";
    public static final String ASSET_LARGE_ICON = "largeicon";
    /**
     * Every VAR_ token is enclosed in angle brackets, and the closing bracket keeps similar tokens
     * apart. "<brightness>" is not a prefix of "<brightnessmode>", and "<location>" is not a
     * prefix of "<location-assisted>", so matching one never hits the other.
     */
    public static final String VAR_IXVONEX_DATE = "<date>";
    public static final String VAR_IXVONEX_TIME = "<time>";
    public static final String VAR_IXVONEX_BATTERY = "<battery>";
    public static final String VAR_IXVONEX_LIGHT = "<light>";
    public static final String VAR_IXVONEX_KEEP_SCREEN_ON = "<keepscreenon>";
    public static final String VAR_IXVONEX_POWER = "<power>";
    public static final String VAR_IXVONEX_IP_ADDRESS = "<ipaddress>";
    public static final String VAR_IXVONEX_WIFI = "<wifi>";
    public static final String VAR_IXVONEX_BLUETOOTH = "<bluetooth>";
    public static final String VAR_IXVONEX_LOCKED_SCREEN = "<lockedscreen>";
    public static final String VAR_IXVONEX_SCREEN = "<screen>";
    public static final String VAR_IXVONEX_SENSOR = "<sensor-x>";
    public static final String VAR_IXVONEX_LAST_APP_NAME = "<lastappname>";
    public static final String VAR_IXVONEX_LAST_APP_PACKAGE = "<lastapppackage>";
    public static final String VAR_IXVONEX_ACTIVE_NETWORK = "<activenetwork>";
    public static final String VAR_IXVONEX_BRIGHTNESS = "<brightness>";
    public static final String VAR_IXVONEX_BRIGHTNESS_MODE = "<brightnessmode>";
    public static final String VAR_IXVONEX_WATCH_MODEL = "<watchmodel>";
    public static final String VAR_IXVONEX_LOCATION = "<location>";
    public static final String VAR_IXVONEX_LOCATION_ASSISTED = "<location-assisted>";
    /**
     * The acceleration and orientation tokens end in an upper-case axis letter, e.g.
     * "<accelerationX>", unlike the all-lowercase tokens around them, so lowercased text would no
     * longer equal them.
     */
    public static final String VAR_IXVONEX_ACCELERATION_X = "<accelerationX>";
    public static final String VAR_IXVONEX_ACCELERATION_Y = "<accelerationY>";
    public static final String VAR_IXVONEX_ACCELERATION_Z = "<accelerationZ>";
    public static final String VAR_IXVONEX_ORIENTATION_X = "<orientationX>";
    public static final String VAR_IXVONEX_ORIENTATION_Y = "<orientationY>";
    public static final String VAR_IXVONEX_ORIENTATION_Z = "<orientationZ>";
    public static final String VAR_IXVONEX_STEPS = "<steps>";

    public static final String VAR_IXVONEX_HEART_RATE = "<heartrate>";
    public static final String VAR_IXVONEX_SKIN_TEMPERATURE = "<skintemperature>";
    public static final String VAR_IXVONEX_OXYGEN_SATURATION = "<oxygen>";
    /**
     * These are numeric sensor type codes rather than text tokens, kept as ints so they compare
     * directly with a sensor's integer type.
     */
    public static final int SENSOR_TYPE_WATCH_ON_WRIST = 34;
    public static final int SENSOR_TYPE_WATCH_RAISED = 26;

    /**
     * 5555 is the port adb uses by default for TCP/IP debugging.
     */
    public static final int ADB_DEBUG_WIFI_PORT = 5555;
    public static final int ADB_DEBUG_BLUETOOTH_PORT = 7272;

    /**
     * CHANNEL_ID_PERMISSION_NEEDED is a notification channel id containing a space, which Android
     * accepts because channel ids are arbitrary strings.
     */
    public static final String WIZARD_VOICE_SCREEN_ID = "VoiceOnShake";
    public static final String OBJECT_TYPE_VOICE_RESULTS = "voiceresults";
    public static final String CHANNEL_ID_PERMISSION_NEEDED = "Permission Needed";
}
