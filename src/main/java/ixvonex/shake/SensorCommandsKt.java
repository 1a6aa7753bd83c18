/*
 * Top-level entry point that forwards to the shared parser; null or blank text gives an empty
 * collection.
 */
package ixvonex.shake;

import com.fenvolia.ixvonex.sensors.SensorCommands;

public abstract class SensorCommandsKt {
    public static final SensorCommands parseSensorCommands(String text) {
        return SensorCommandParser.INSTANCE.parseCommands(text);
    }
}
