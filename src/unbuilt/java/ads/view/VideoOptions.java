package ads.view;

import com.google.android.gms.ads.internal.client.zzga;

/**
 * Configuration values for ad video playback.
 */
public final class VideoOptions {
    private final boolean clickToExpand;
    private final boolean startMuted;
    private final boolean customControls;

    public VideoOptions(zzga zzga) {
        clickToExpand = zzga.u;
        startMuted = zzga.v;
        customControls = zzga.w;
    }

    public boolean isCustomControlsRequested() {
        return customControls;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    public boolean isClickToExpandRequested() {
        return clickToExpand;
    }
}
