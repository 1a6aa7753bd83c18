package shake;

import ixvonex.shake.SensorStatus;

import java.util.ArrayList;

/**
 * The watch's answer to RequestSensors: one SensorStatus per sensor type it was asked about, in
 * order.
 */
public class SensorStatusList extends ArrayList<SensorStatus> {
}
