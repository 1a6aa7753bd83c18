/*
 * Message object carrying two launcher flags, enableLauncherAuto and enableLauncherFunction, each
 * with a getter and setter.
 */
package com.fenvolia.ixvonex.message;

public class InternalSettings  extends MessageContainerObject {
    /**
     * A boxed Boolean, so null stands for a value that was never set, apart from an explicit
     * false; the same holds for enableLauncherFunction.
     */
    private Boolean enableLauncherAuto;

    public Boolean getEnableLauncherAuto() {
        return enableLauncherAuto;
    }

    public void setEnableLauncherAuto(Boolean enableLauncherAuto) {
        this.enableLauncherAuto = enableLauncherAuto;
    }

    public void setEnableLauncherFunction(Boolean enableLauncherFunction) {
        this.enableLauncherFunction = enableLauncherFunction;
    }

    private Boolean enableLauncherFunction;

    public Boolean getEnableLauncherFunction() {
        return enableLauncherFunction;
    }

    @Override
    public String getNiceName() {
        return "Internal Settings";
    }

    @Override
    public String getObjectType() {
        return "internalsettings";
    }
}
