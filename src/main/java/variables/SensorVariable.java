/*
 * Replaces each <sensor-N> tag in an action with the comma-joined values of a reading from the
 * sensor type numbered N. replaceIn does all the work itself: it scans the action with a regex and
 * starts a separate sensor listener for each match, with a 20000 ms timeout. It substitutes only
 * when an acceptable reading arrives.
 */
package variables;

import android.content.Context;
import android.hardware.SensorManager;

import callbacks.AppFilter;
import com.fenvolia.common.SensorOperation;
import com.fenvolia.common.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensorVariable extends VariableReplacer {
    Pattern sensorPattern = Pattern.compile("<sensor-([0-9]+)>");

    public SensorVariable() {
        super("<steps>");
    }

    /**
     * Returns null. replaceIn does its own lookups and does not call this.
     */
    @Override
    public String getValue(Context context) {
        return null;
    }

    /**
     * Flags this replacer as slow, since each tag can block on a sensor for up to 20000 ms.
     */
    @Override
    public boolean isSlow() {
       return true;
    }

    @Override
    public String replaceIn(final Context context, final String action) {
        String newAction = action;
        if (matchesTag(action)) {
            Matcher matcher = sensorPattern.matcher(action);
            while(matcher.find()) {
                String foundSensor = matcher.group();
                // Group 1 holds only digits. A value that Util.parseInteger turns into null is
                // skipped and left in the action.
                Integer sensorId = Util.parseInteger(matcher.group(1), null);
                if (sensorId == null) continue;
                SensorOperation.SensorOperationArgs args = new SensorOperation.SensorOperationArgs(context, sensorId);
                args.setTimeOutMillis(20000);
                // Accepts a reading only when its accuracy is neither no-contact nor unreliable
                // and at least one value is non-zero. Unlike SensorValueVariable, negative values
                // count.
                args.withCallback(new AppFilter<SensorOperation.SensorReading, Boolean>() {
                    @Override
                    public Boolean call(SensorOperation.SensorReading params) {
                        boolean hasAccuracy = params.accuracy != SensorManager.SENSOR_STATUS_NO_CONTACT && params.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE;
                        boolean hasReading = hasAccuracy;
                        if (hasAccuracy) {
                            for (float value : params.values) {
                                // Reset for each element, so the result says whether any value is
                                // non-zero. An empty values array with good accuracy still counts
                                // as a reading.
                                hasReading = false;
                                if (value != 0) {
                                    hasReading = true;
                                    break;
                                }
                            }
                        }
                        return hasReading;
                    }
                });
                SensorOperation.SensorListenerOperation listenerOperation = new SensorOperation.SensorListenerOperation(args);
                SensorOperation operation = new SensorOperation(listenerOperation);
                SensorOperation.SensorReading reading = operation.getNoExceptions();
                // When no acceptable reading arrives before the timeout, the tag stays in the
                // action unchanged.
                if (reading != null) {
                    Float[] boxedValues = new Float[reading.values.length];
                    for (int i = 0; i < reading.values.length; i++)
                        boxedValues[i] = reading.values[i];
                    // Values are boxed so they can go through Util.join with a comma separator,
                    // each formatted by Float.toString.
                    String sensorValue = Util.join(boxedValues, ",", new AppFilter<Float, String>() {
                        @Override
                        public String call(Float params) {
                            return Float.toString(params);
                        }
                    });
                    // replace swaps every copy of this exact tag. A repeated <sensor-N> is filled
                    // from the first reading, and its later matches still read the sensor but
                    // change nothing.
                    newAction = newAction.replace(foundSensor, sensorValue);
                }
            }
        }
        return newAction;
    }

    /**
     * Any "<sensor-" prefix counts, even when no complete <sensor-N> tag follows it.
     */
    public boolean matchesTag(String action) {
        return action.contains("<sensor-");
    }


}
