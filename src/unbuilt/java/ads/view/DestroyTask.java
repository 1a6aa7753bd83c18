package ads.view;

import com.google.android.gms.internal.ads.qn;

public final class DestroyTask implements Runnable {
    public final BaseAdView adView;

    public DestroyTask(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        try {
            baseAdView.delegate.k();
        } catch (IllegalStateException e) {
            qn.c(baseAdView.getContext()).a(e, "BaseAdView.destroy");
        }
    }
}
