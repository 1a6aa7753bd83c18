/*
 * getInstance returns the instance from AdSdkInstanceHolder, while createEngine and c() each build
 * a new AdSdkEngine.
 */
package ads;

import com.google.android.gms.internal.ads.fx0;

public final class AdSdkFactory implements fx0 {

    public static AdSdkFactory getInstance() {
        return AdSdkInstanceHolder.getInstance();
    }

    public static AdSdkEngine createEngine() {
        return new AdSdkEngine();
    }

    @Override
    public AdSdkEngine c() {
        return createEngine();
    }
}
