// Stand-in for androidx.wear.watchface.complications.datasource.ComplicationRequest (watch-face
// complications, not served): a watch face's request for one complication's data of one type.
package androidx.wear.watchface.complications.datasource;

import androidx.wear.watchface.complications.data.ComplicationType;

public final class ComplicationRequest {
    private final int complicationInstanceId;
    private final ComplicationType complicationType;

    public ComplicationRequest(int complicationInstanceId, ComplicationType complicationType) {
        this.complicationInstanceId = complicationInstanceId;
        this.complicationType = complicationType;
    }

    public int getComplicationInstanceId() {
        return complicationInstanceId;
    }

    public ComplicationType getComplicationType() {
        return complicationType;
    }
}
