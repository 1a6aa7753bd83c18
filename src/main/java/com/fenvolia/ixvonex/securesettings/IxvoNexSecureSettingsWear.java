/*
 * Applies the stored settings when executed and reports the outcome as an RxResponse. Settings are
 * applied in list order. The first failure is logged and returned as an error response, leaving
 * any settings already applied in place. When all succeed, the setting monitors are reloaded and
 * an empty response is returned. Its handler returns true from doExecuteOnShow.
 */
package com.fenvolia.ixvonex.securesettings;

import ixvonex.app.IxvoNexHelper;

import android.content.Context;
import android.provider.Settings;

import com.fenvolia.ixvonex.message.BaseScreenHandler;
import com.fenvolia.ixvonex.message.RxResponse;
import com.fenvolia.ixvonex.message.ScreenHandler;
import com.fenvolia.common.Util;
import com.fenvolia.settingschanger.base.SecureSetting;
import com.fenvolia.settingschanger.base.SecureSettingChanger;

import com.google.android.gms.wearable.DataMap;

import io.reactivex.rxjava3.core.Single;

public class IxvoNexSecureSettingsWear extends IxvoNexSecureSettings {
    @Override
    protected boolean shouldExecuteRx() {
        return true;
    }

    @Override
    public Single executeRx(Context c, DataMap executionExtras, boolean onlyIfOpenNow) {
        // Each iteration gets a fresh error, so only the current setting's failure is checked
        // below.
        for (SecureSetting secureSetting : getSecureSettings()) {
            String error = null;
            try{
                new SecureSettingChanger(secureSetting).applySettingValue();
            }
            catch (Settings.SettingNotFoundException e) {
                // A setting unknown to the device gets its own message; every other throwable is
                // reported with its toString.
                error = secureSetting.getName() + " setting doesn't exist on this device";
            }
            catch (Throwable e) {
                error = "Error setting " + secureSetting.getName() + ": " + e.toString();
            }
            if (Util.isNotEmpty(error)) {
                IxvoNexHelper.logSecureSettings(error);
                // Returning here stops the loop, so later settings are not attempted.
                return Single.just(new RxResponse(error));
            }
        }
        // Only reached when every setting applied without error; rebuilds all observers from the
        // stored records.
        SettingsMonitorUtil.reloadMonitors();
        return Single.just(new RxResponse());
    }

    @Override
    public ScreenHandler getNewHandler() {
        return new BaseScreenHandler(this) {
            @Override
            protected boolean doExecuteOnShow() {
                return true;
            }
        };
    }
}
