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

    /**
     * The bitmap of one icon of an icon pack, from the URI the icon pack chooser gives
     * (scheme://&lt;pack package&gt;/&lt;drawable name&gt;, see ui.ContentRequestHandler).
     */
    public static android.graphics.Bitmap loadIcon(String url) throws java.io.IOException {
        android.net.Uri uri = android.net.Uri.parse(url);
        String packageName = uri.getAuthority();
        String iconName = uri.getLastPathSegment();
        try {
            android.content.res.Resources resources = get().context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(iconName, "drawable", packageName);
            if (id == 0)
                throw new java.io.IOException("No icon " + iconName + " in " + packageName);
            return com.fenvolia.common.web.ImageManager.drawableToBitmap(resources.getDrawable(id, null));
        } catch (PackageManager.NameNotFoundException e) {
            throw new java.io.IOException("No icon pack " + packageName, e);
        }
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
