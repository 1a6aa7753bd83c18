package com.fenvolia.ixvonex.sensors;

public final class ResponseSensorsDevice extends ResponseSensors {
    public static final int $stable = ResponseSensors.$stable;

    /**
     * Fixed parent arguments: null, 1 and null, the same for every instance.
     */
    public ResponseSensorsDevice() {
        super(null, 1, null);
    }
}
