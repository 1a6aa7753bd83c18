package ads.view;

import com.google.android.gms.internal.ads.qn;

public final class ResumeTask implements Runnable {
    public final BaseAdView adView;

    public ResumeTask(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAdView baseAdView = this.adView;
        try {
            baseAdView.delegate.o();
        } catch (IllegalStateException e) {
            qn.c(baseAdView.getContext()).a(e, "BaseAdView.resume");
        }
    }
}
