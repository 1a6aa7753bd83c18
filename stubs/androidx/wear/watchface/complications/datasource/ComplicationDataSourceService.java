// Stand-in for androidx.wear.watchface.complications.datasource.ComplicationDataSourceService
// (watch-face complications, not served): the watch face binds the data source (action
// ACTION_COMPLICATION_UPDATE_REQUEST) and asks it, through the binder, for a complication's data,
// which comes back to the listener.
package androidx.wear.watchface.complications.datasource;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;

public abstract class ComplicationDataSourceService extends Service {
    public static final String ACTION_COMPLICATION_UPDATE_REQUEST = "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";

    public interface ComplicationRequestListener {
        void onComplicationData(ComplicationData complicationData);
    }

    public abstract void onComplicationRequest(ComplicationRequest request, ComplicationRequestListener listener);

    public abstract ComplicationData getPreviewData(ComplicationType type);

    @Override
    public IBinder onBind(Intent intent) {
        return new DataSource();
    }

    /** What the watch face calls on the bound data source. */
    public class DataSource extends Binder {
        public void requestComplication(ComplicationRequest request, ComplicationRequestListener listener) {
            onComplicationRequest(request, listener);
        }
    }
}
