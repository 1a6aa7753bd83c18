package changers;

import android.provider.Settings;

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

    private String read() throws Settings.SettingNotFoundException {
        String value = getStringValue();
        if (value == null) throw new Settings.SettingNotFoundException(getName());
        return value.trim();
    }

    @Override
    public int getInt() throws Settings.SettingNotFoundException {
        try {
            return Integer.parseInt(read());
        } catch (NumberFormatException e) {
            throw new Settings.SettingNotFoundException(getName());
        }
    }

    @Override
    public Long getLong() throws Settings.SettingNotFoundException {
        try {
            return Long.parseLong(read());
        } catch (NumberFormatException e) {
            throw new Settings.SettingNotFoundException(getName());
        }
    }

    @Override
    public Float getFloat() throws Settings.SettingNotFoundException {
        try {
            return Float.parseFloat(read());
        } catch (NumberFormatException e) {
            throw new Settings.SettingNotFoundException(getName());
        }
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
