package com.fenvolia.ixvonex.sensors;

public final class ResponseSensorsDevice extends ResponseSensors {
    public static final int $stable = ResponseSensors.$stable;

    /**
     * The parent's default sensor list, the same for every instance.
     */
    public ResponseSensorsDevice() {
        super();
    }
}
