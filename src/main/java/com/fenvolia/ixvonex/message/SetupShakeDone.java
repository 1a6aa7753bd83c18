package com.fenvolia.ixvonex.message;

/**
 * Tells the phone the shake threshold the user set on the watch.
 */
public class SetupShakeDone extends MessageContainerObject {
    private float value;

    @Override
    public String getNiceName() {
        return "Setup Shake Done";
    }

    @Override
    public String getObjectType() {
        return "setupshakedone";
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
