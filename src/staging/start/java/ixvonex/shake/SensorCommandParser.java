package ixvonex.shake;

import U6.u_2;

import com.fenvolia.ixvonex.sensors.SensorCommand;
import com.fenvolia.ixvonex.sensors.SensorCommands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.p_2;

public final class SensorCommandParser {
    public static final SensorCommandParser INSTANCE = new SensorCommandParser();

    private SensorCommandParser() {
    }

    // Parses "type=value" or "type=value=duration"
    private final SensorCommand parseCommand(String text) {
        if (p_2.f0(text)) {
            return null;
        }
        List parts = p_2.x0(text, new String[]{"="}, false, 3, 2, null);
        // Text without a value part is dropped.
        if (parts.size() < 2) {
            return null;
        }
        String type = p_2.S0((String)parts.get(0)).toString();
        String value = p_2.S0((String)parts.get(1)).toString();
        String durationText = (String)u_2.g0(parts, 2);
        Long duration = durationText != null ? p_2.s(durationText) : null;
        // An empty type also yields null.
        return type.length() > 0 ? new SensorCommand(type, value, duration) : null;
    }

    /**
     * Never returns null. Null or blank input gives an empty SensorCommands, and parts that fail
     * to parse are skipped, so "a=1,b" gives one command.
     */
    public final SensorCommands parseCommands(String str) {
        if (str != null && !p_2.f0(str)) {
            Iterable parts = p_2.x0(str, new String[]{","}, false, 0, 6, null);
            Collection commands = new ArrayList<>();
            for (String part : (Iterable<String>)parts) {
                SensorCommand command = INSTANCE.parseCommand(part);
                if (command != null) {
                    commands.add(command);
                }
            }
            SensorCommands result = new SensorCommands();
            result.addAll(commands);
            return result;
        }
        return new SensorCommands();
    }
}
