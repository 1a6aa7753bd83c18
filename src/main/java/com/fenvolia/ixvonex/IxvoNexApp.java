/*
 * Application class that supplies the app's variable replacers and holds its floating-icon store.
 * getModules lazily builds one process-wide AppVariableReplacers registry holding 28 variable
 * modules, and createVariableReplacers hands back that same registry on every call. MultiDex is
 * installed when the base context attaches, before onCreate, and onCreate then creates the
 * floating-icon store once the superclass setup is done.
 */
package com.fenvolia.ixvonex;

import android.content.Context;

import ixvonex.app.WearApplication;

import com.fenvolia.ixvonex.floating.StoredFloatingIcons;
import com.fenvolia.ixvonex.vars.VariableReplacersBase;

import androidx.multidex.MultiDex;

import variables.AccelerationXVariable;
import variables.AccelerationYVariable;
import variables.AccelerationZVariable;
import variables.ActiveNetworkVariable;
import variables.AppVariableReplacers;
import variables.AssistedLocationVariable;
import variables.BatteryVariable;
import variables.BluetoothVariable;
import variables.BrightnessModeVariable;
import variables.BrightnessVariable;
import variables.DateVariable;
import variables.HeartRateVariable;
import variables.IpAddressVariable;
import variables.KeepScreenOnVariable;
import variables.LastAppNameVariable;
import variables.LastAppPackageVariable;
import variables.LightVariable;
import variables.LocationVariable;
import variables.LockedScreenVariable;
import variables.OrientationXVariable;
import variables.OrientationYVariable;
import variables.OrientationZVariable;
import variables.PowerVariable;
import variables.ScreenVariable;
import variables.SensorVariable;
import variables.StepsVariable;
import variables.TimeVariable;
import variables.WatchModelVariable;
import variables.WifiVariable;

public class IxvoNexApp extends IxvoNexAppBase {

    /**
     * Process-wide and null until the first getModules call.
     */
    private static AppVariableReplacers modules;

    public static IxvoNexApp getIxvoNexApp() {
        // Casts the shared WearApplication instance, so a ClassCastException follows if that
        // instance is not an IxvoNexApp.
        return (IxvoNexApp) WearApplication.instance;
    }

    /**
     * Synchronized on the class so that two threads arriving first at the same time cannot both
     * build and fill a registry; every call after the first returns the same object.
     */
    public static synchronized AppVariableReplacers getModules() {
        if (modules == null) {
            modules = new AppVariableReplacers();
            modules.add(new TimeVariable());
            modules.add(new DateVariable());
            modules.add(new BatteryVariable());
            modules.add(new BrightnessVariable());
            modules.add(new BrightnessModeVariable());
            modules.add(new KeepScreenOnVariable());
            modules.add(new ScreenVariable());
            modules.add(new LockedScreenVariable());
            modules.add(new PowerVariable());
            modules.add(new WifiVariable());
            modules.add(new WatchModelVariable());
            modules.add(new BluetoothVariable());
            modules.add(new OrientationXVariable());
            modules.add(new OrientationYVariable());
            modules.add(new OrientationZVariable());
            modules.add(new AccelerationXVariable());
            modules.add(new AccelerationYVariable());
            modules.add(new AccelerationZVariable());
            modules.add(new LightVariable());
            modules.add(new StepsVariable());
            modules.add(new SensorVariable());
            modules.add(new HeartRateVariable());
            modules.add(new LastAppPackageVariable());
            modules.add(new LastAppNameVariable());
            modules.add(new IpAddressVariable());
            modules.add(new ActiveNetworkVariable());
            modules.add(new LocationVariable());
            modules.add(new AssistedLocationVariable());
        }
        return modules;
    }

    /**
     * Null until onCreate runs, so getFloatingIcons returns null before then.
     */
    private StoredFloatingIcons floatingIcons;

    public StoredFloatingIcons getFloatingIcons() {
        return floatingIcons;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that MultiDex has an attached base context to work
        // from.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created only after super.onCreate, so any code in the superclass startup, including
        // component injection, that calls getFloatingIcons sees null.
        floatingIcons = new StoredFloatingIcons();
    }

    @Override
    public VariableReplacersBase createVariableReplacers() {
        // Returns the single lazily built registry, so every caller shares one set of replacers.
        return getModules();
    }
}
