package changers;

/** A setting of the System table; subclasses name it and give its type. */
public abstract class SystemSettingsChanger extends TableSettingsChanger {
    public SystemSettingsChanger() {
        super(com.fenvolia.common.SettingType.System);
    }
}
