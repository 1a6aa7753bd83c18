package iconpacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fenvolia.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * Finds the installed icon pack apps: those answering the launchers' icon pack intents.
 */
public class IconPackLoader {
    private static final String[] ICON_PACK_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme"};
    private static IconPackLoader instance;

    private final Context context;
    private List<IconPack> loaded;

    private IconPackLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IconPackLoader get() {
        if (instance == null) {
            instance = new IconPackLoader(BaseApplication.getInstance());
        }
        return instance;
    }

    /** The installed icon packs; found once and then kept, unless [forceReload] is set. */
    public Observable<IconPack> loadIconPacks(boolean forceReload) {
        return Observable.defer(() -> {
            if (loaded == null || forceReload) {
                loaded = findIconPacks();
            }
            return Observable.fromIterable(loaded);
        });
    }

    private List<IconPack> findIconPacks() {
        PackageManager packageManager = context.getPackageManager();
        Map<String, IconPack> packs = new LinkedHashMap<>();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String packageName = info.activityInfo.packageName;
                if (!packs.containsKey(packageName)) {
                    packs.put(packageName, new IconPack(context, info.loadLabel(packageManager).toString(), packageName));
                }
            }
        }
        return new ArrayList<>(packs.values());
    }
}
