package app.sensor;

/**
 * Turns a sensor reading into a command for the phone: the command name followed by each value,
 * all joined with "=:=", e.g. "light=:=25.0".
 */
public abstract class SensorDataFormatter {
    public static String format(String name, float[] values) {
        StringBuilder command = new StringBuilder(name);
        for (float value : values) {
            command.append("=:=").append(value);
        }
        return command.toString();
    }
}
