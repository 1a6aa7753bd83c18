package com.fenvolia.common.tasker;

/**
 * A queued request to the host to query the plug-ins of a config activity, optionally setting
 * their last message to "OK" first (IntentTaskerPlugin.RequestQuerySetOk).
 */
public class RequestQuery {
    private final Class<?> clazz;
    private final boolean setOk;

    public RequestQuery(Class<?> clazz, boolean setOk) {
        this.clazz = clazz;
        this.setOk = setOk;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public boolean isSetOk() {
        return setOk;
    }
}
