/*
 * Container object holding a list of secure settings and an optional monitor prefix. The
 * annotation registers it as "securesettings" that cannot be hidden, with "Apply Now" as its show
 * text. The settings list is created lazily, so callers never see null. A null monitor prefix
 * makes SettingsMonitorUtil.loadMonitors skip this object when it registers change observers.
 */
package com.fenvolia.ixvonex.securesettings;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.settingschanger.base.SecureSetting;
import com.fenvolia.settingschanger.base.SecureSettings;

@IxvoNexMessageContainerObjectMetaData(Name = "Secure Settings", MessageObjectType = "securesettings", CanHide = false, ShowString = "Apply Now")
public class IxvoNexSecureSettings extends MessageContainerObject {
    private SecureSettings secureSettings;
    private String monitorPrefix;

    /**
     * Lazily creates an empty SecureSettings so iteration in executeRx and loadMonitors works
     * before any setting is added.
     */
    public SecureSettings getSecureSettings() {
        if (secureSettings == null)
            secureSettings = new SecureSettings();
        return secureSettings;
    }

    public void addSecureSetting(SecureSetting secureSetting) {
        // Null or invalid settings are dropped silently, so they never reach the apply loop.
        if (secureSetting == null || !secureSetting.isValid()) return;
        getSecureSettings().add(secureSetting);
    }

    @Override
    public String getNiceName() {
        return "Secure Settings";
    }

    @Override
    public String getObjectType() {
        return "securesettings";
    }

    public void setSecureSettings(SecureSettings secureSettings) {
        this.secureSettings = secureSettings;
    }

    /**
     * Null means no change monitoring for these settings; a non-null value becomes the command
     * prefix sent on changes.
     */
    public String getMonitorPrefix() {
        return monitorPrefix;
    }

    public void setMonitorPrefix(String monitorPrefix) {
        this.monitorPrefix = monitorPrefix;
    }
}
