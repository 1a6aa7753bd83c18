// Stand-in for androidx.wear.tiles.TileService (Wear tiles, not served): the tile host binds the
// service (action BIND_TILE_PROVIDER) and asks it, through the binder, for a tile and its resources
// and tells it when the tile is entered; the update requester records which tiles asked to be
// fetched again. Called members only.
package androidx.wear.tiles;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.wear.protolayout.ResourceBuilders;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public abstract class TileService extends Service {
    public static final String ACTION_BIND_TILE_PROVIDER = "androidx.wear.tiles.action.BIND_TILE_PROVIDER";
    private static final List<Class<? extends TileService>> updateRequests = new ArrayList<>();

    protected abstract ListenableFuture<TileBuilders.Tile> onTileRequest(RequestBuilders.TileRequest requestParams);

    protected abstract ListenableFuture<ResourceBuilders.Resources> onTileResourcesRequest(RequestBuilders.ResourcesRequest requestParams);

    protected void onTileEnterEvent(EventBuilders.TileEnterEvent requestParams) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TileProvider();
    }

    /** The tiles that asked the host to fetch them again, oldest first; the host reads and clears it. */
    public static List<Class<? extends TileService>> getUpdateRequests() {
        return updateRequests;
    }

    public static TileUpdateRequester getUpdater(Context context) {
        return updateRequests::add;
    }

    /** What the host calls on the bound service. */
    public class TileProvider extends Binder {
        public ListenableFuture<TileBuilders.Tile> onTileRequest(RequestBuilders.TileRequest requestParams) {
            return TileService.this.onTileRequest(requestParams);
        }

        public ListenableFuture<ResourceBuilders.Resources> onResourcesRequest(RequestBuilders.ResourcesRequest requestParams) {
            return TileService.this.onTileResourcesRequest(requestParams);
        }

        public void onTileEnterEvent(EventBuilders.TileEnterEvent requestParams) {
            TileService.this.onTileEnterEvent(requestParams);
        }
    }
}
