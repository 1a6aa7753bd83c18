package changers;

import android.provider.Settings;

import java.util.function.Function;

import com.fenvolia.settingschanger.base.SettingsChanger;

/**
 * A setting of one table (Global, Secure or System), read and written as text through the table's
 * getter and setter; the typed reads fail as android.provider.Settings' own do when the value is
 * missing or not a number.
 */
abstract class TableSettingsChanger extends SettingsChanger {
    private final com.fenvolia.common.SettingType table;

    TableSettingsChanger(com.fenvolia.common.SettingType table) {
        this.table = table;
    }

    /** The stored text read as a number; missing or not a number fails as Settings' own reads do. */
    private <T> T read(Function<String, T> parser) throws Settings.SettingNotFoundException {
        String value = getStringValue();
        try {
            if (value != null) return parser.apply(value.trim());
        } catch (NumberFormatException ignored) {
        }
        throw new Settings.SettingNotFoundException(getName());
    }

    @Override
    public int getInt() throws Settings.SettingNotFoundException {
        return read(Integer::parseInt);
    }

    @Override
    public Long getLong() throws Settings.SettingNotFoundException {
        return read(Long::parseLong);
    }

    @Override
    public Float getFloat() throws Settings.SettingNotFoundException {
        return read(Float::parseFloat);
    }

    @Override
    public String getStringValue() {
        return table.getGetter().invoke(getName());
    }

    @Override
    public void apply(int value) {
        setString(Integer.toString(value));
    }

    @Override
    public void apply(long value) {
        setString(Long.toString(value));
    }

    @Override
    public void setFloat(float value) {
        setString(Float.toString(value));
    }

    @Override
    public void setString(String value) {
        table.getSetter().invoke(getName(), value);
    }
}
