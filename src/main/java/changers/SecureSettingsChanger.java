package changers;

/** A setting of the Secure table; subclasses name it and give its type. */
public abstract class SecureSettingsChanger extends TableSettingsChanger {
    public SecureSettingsChanger() {
        super(com.fenvolia.common.SettingType.Secure);
    }
}
