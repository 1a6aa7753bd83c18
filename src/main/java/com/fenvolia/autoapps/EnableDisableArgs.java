package com.fenvolia.autoapps;

/**
 * Arguments naming the app whose launcher alias is switched, and on or off.
 */
public class EnableDisableArgs extends ActionArgs {

    public AutoApp app;
    public boolean enabled;

    public EnableDisableArgs(AutoApp app, boolean enabled) {
        this.app = app;
        this.enabled = enabled;
    }

}
