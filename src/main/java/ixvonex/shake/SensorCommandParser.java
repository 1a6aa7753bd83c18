/*
 * Parses a comma-separated string of commands into a SensorCommands collection through one shared
 * instance. parseCommands splits the text on commas and hands each piece to parseCommand, which
 * splits on '=' into type, value and optional duration; pieces that fail are dropped.
 */
package ixvonex.shake;

import kotlin.collections.CollectionsKt;

import com.fenvolia.ixvonex.sensors.SensorCommand;
import com.fenvolia.ixvonex.sensors.SensorCommands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class SensorCommandParser {
    public static final SensorCommandParser INSTANCE = new SensorCommandParser();

    private SensorCommandParser() {
    }

    // Parses "type=value" or "type=value=duration"
    private final SensorCommand parseCommand(String text) {
        if (StringsKt.isBlank(text)) {
            return null;
        }
        // A limit of 3 keeps any further '=' in the third part, so 'a=b=5=6' gives duration text
        // '5=6', which does not parse, so the duration is null.
        List parts = StringsKt.split(text, new String[]{"="}, false, 3);
        if (parts.size() < 2) {
            return null;
        }
        String type = StringsKt.trim((CharSequence)(String)parts.get(0)).toString();
        String value = StringsKt.trim((CharSequence)(String)parts.get(1)).toString();
        String durationText = (String)CollectionsKt.getOrNull(parts, 2);
        // The duration is not trimmed, so 'vib=on= 200' gets a null duration because ' 200' is not
        // a valid long.
        Long duration = durationText != null ? StringsKt.toLongOrNull(durationText) : null;
        // A blank type such as ' =x' is rejected, but an empty value is kept: 'vib=' gives type
        // 'vib' with value ''.
        return type.length() > 0 ? new SensorCommand(type, value, duration) : null;
    }

    public final SensorCommands parseCommands(String str) {
        if (str != null && !StringsKt.isBlank(str)) {
            // Limit 0 means no limit. Empty pieces from ',,' are blank, so parseCommand returns
            // null for them and they are skipped.
            Iterable parts = StringsKt.split(str, new String[]{","}, false, 0);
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
        // Null or blank input yields an empty collection, never null.
        return new SensorCommands();
    }
}
