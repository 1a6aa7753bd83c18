package ixvonex.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvolia.ixvonex.sensors.SensorCommand;
import com.fenvolia.ixvonex.sensors.SensorCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "type=command[=delay],…" text that sets the service's sensor commands.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorCommandParserTest {

    @Test
    public void readsTypeCommandAndOptionalDelayAndSkipsBrokenParts() {
        SensorCommands commands = SensorCommandsKt.parseSensorCommands(" 5 = light , 34=wrist=500, broken,=x");
        assertEquals(2, commands.size());
        assertEquals(new SensorCommand("5", "light", null), commands.get(0));
        assertEquals(new SensorCommand("34", "wrist", 500L), commands.get(1));
    }

    @Test
    public void aDelayThatIsNoNumberIsDropped() {
        SensorCommands commands = SensorCommandsKt.parseSensorCommands("1=shake=soon");
        assertEquals(1, commands.size());
        assertNull(commands.get(0).getDelay());
    }

    @Test
    public void blankTextGivesNoCommands() {
        assertTrue(SensorCommandsKt.parseSensorCommands("  ").isEmpty());
        assertTrue(SensorCommandsKt.parseSensorCommands(null).isEmpty());
    }
}
