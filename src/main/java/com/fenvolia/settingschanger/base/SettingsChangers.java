/*
 * A list of SettingsChanger objects with lookup by name: get returns the first whose name equals
 * shortName, or null when none does.
 */
package com.fenvolia.settingschanger.base;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SettingsChangers extends ArrayList<SettingsChanger> {
  public SettingsChanger get(String shortName) {
    for (SettingsChanger settingsChanger : this) {
      if (settingsChanger.getName().equals(shortName))
        return settingsChanger;
    }
    return null;
  }
}
