// Stand-in for androidx.wear.watchface.complications.datasource.ComplicationDataSourceUpdateRequester
// (not served): asks the watch face to request a data source's complications again; the stand-in
// records the requests for the watch face to read.
package androidx.wear.watchface.complications.datasource;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ComplicationDataSourceUpdateRequester {
    private static final List<ComponentName> updateRequests = new ArrayList<>();
    private final ComponentName dataSourceComponent;

    private ComplicationDataSourceUpdateRequester(ComponentName dataSourceComponent) {
        this.dataSourceComponent = dataSourceComponent;
    }

    public static ComplicationDataSourceUpdateRequester create(Context context, ComponentName dataSourceComponent) {
        return new ComplicationDataSourceUpdateRequester(dataSourceComponent);
    }

    /** The data sources that asked to be requested again, oldest first. */
    public static List<ComponentName> getUpdateRequests() {
        return updateRequests;
    }

    public void requestUpdateAll() {
        updateRequests.add(dataSourceComponent);
    }
}
