package com.fenvolia.ixvonex.tiles;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class TilePointParser {
    /**
     * Parses "x,y" or a single "x" into a point. Pieces that are not numbers are dropped before
     * counting, so "a,3" counts as one value. One value fills both coordinates. Any other count,
     * including null input, gives (default2, default2).
     */
    public static final PointF parsePoint(String value, float default2) {
        List<Float> coordinates;
        if (value != null) {
            // A limit of 0 means no limit on the number of pieces.
            List<String> list = StringsKt.split(value, new String[]{","}, false, 0);
            if (list == null) {
                coordinates = null;
            } else {
                coordinates = new ArrayList<Float>();
                for (String element : list) {
                    Float floatOrNull = StringsKt.toFloatOrNull(element);
                    if (floatOrNull != null) {
                        coordinates.add(floatOrNull);
                    }
                }
            }
        } else {
            coordinates = null;
        }
        Integer coordinatesLength = coordinates == null ? null : Integer.valueOf(coordinates.size());
        if (coordinatesLength != null && coordinatesLength.intValue() == 1) {
            return new PointF(coordinates.get(0), coordinates.get(0));
        } else {
            if (coordinatesLength != null && coordinatesLength.intValue() == 2) {
                return new PointF(coordinates.get(0), coordinates.get(1));
            }
            return new PointF(default2, default2);
        }
    }

    // Uses 50 as the second argument when bit 0 of the mask is set.
    public static PointF parsePointDefault(String value, float default2, int mask, Object unused) {
        return parsePoint(value, (mask & 1) != 0 ? 50.0F : default2);
    }
}
