package changers;

/** A setting of the Global table; subclasses name it and give its type. */
public abstract class GlobalSettingsChanger extends TableSettingsChanger {
    public GlobalSettingsChanger() {
        super(com.fenvolia.common.SettingType.Global);
    }
}
