package webview;

import androidx.webkit.WebViewFeature;

// Verifica se um recurso da WebView é suportado
public abstract class FeatureCheck {
    /**
     * Delegates unchanged to WebViewFeature, which defines the accepted feature strings.
     */
    public static boolean isFeatureSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
