package webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import webviewinternal.WebViewFeature;
import webviewinternal.WebViewPackageHelper;
import webviewinternal.WebViewProviderAdapter;
import webviewinternal.WebViewProviderFactory;
import webviewinternal.WebViewProviderLoader;

// Utilitario para acessar recursos da WebView
public abstract class WebViewCompat {

    public interface PostMessageListener {

        void onPostMessage(
                WebView view,

                TypedData message,

                Uri sourceOrigin,

                boolean isMainFrame,

                WebMessageReplyProxy replyProxy
        );
    }

    private static final Uri wildcardUri = Uri.parse("*");
    private static final Uri emptyUri = Uri.parse("");

    /**
     * Adiciona um ouvinte para as mensagens enviadas pelo JavaScript ao objeto {@code jsObjectName},
     * restrito as origens em {@code allowedOriginRules}.
     * Lança uma exceção se o recurso não for suportado.
     *
     * @param webview              A WebView a ser ouvida.
     * @param jsObjectName         Nome do objeto injetado no JavaScript.
     * @param allowedOriginRules   Regras de origem permitidas.
     * @param listener             Ouvinte que recebe as mensagens.
     */
    public static void addWebMessageListener(
            WebView webview,
            String jsObjectName,
            Set allowedOriginRules,
            PostMessageListener listener
    ) {
        // Support is checked before any provider is created, so an unsupported device throws
        // without touching the WebView.
        if (WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) {
            // toArray with a String[] target throws ArrayStoreException if the set holds
            // non-String elements. A null set throws NullPointerException.
            createAdapter(webview).addWebMessageListener(jsObjectName,
                    (String[]) allowedOriginRules.toArray(new String[0]),
                    listener
            );
        } else {
            throw WebViewFeature.unsupportedOperationException();
        }
    }

    /**
     * Builds a fresh provider and adapter on every call, and nothing is cached here.
     */
    private static WebViewProviderAdapter createAdapter(WebView webview) {
        return new WebViewProviderAdapter(createProvider(webview));
    }

    private static WebViewProviderBoundaryInterface createProvider(WebView webview) {
        return getFactory().createWebView(webview);
    }

    private static WebViewProviderFactory getFactory() {
        return WebViewProviderLoader.getProviderFactory();
    }

    /**
     * No feature check is made; the result comes straight from WebViewPackageHelper.
     */
    public static PackageInfo getWebViewPackageInfo() {
        return WebViewPackageHelper.getCurrentWebViewPackage();
    }

    /**
     * Returns true if WebView is running in multiprocess mode, or false if it is not.
     * Throws if the feature is not supported.
     * @return true if WebView is running in multiprocess mode, or false if it is not.
     */
    public static boolean isMultiProcessEnabled2() {
        if (WebViewFeature.MULTI_PROCESS.isSupported()) {
            // Reads a process-wide setting from the factory statics, so no WebView instance is
            // needed.
            return getFactory().getStatics().isMultiProcessEnabled();
        } else {
            throw WebViewFeature.unsupportedOperationException();
        }
    }

    /**
     * Stop listening to WebMessages initiated by the webpage hosted in {@code webView}
     * registered with {@code jsObjectName}.
     *
     * @param webView The WebView instance to listen to.
     * @param jsObjectName The name to call the Javascript object injected into the webpage.
     */
    public static void removeWebMessageListener(WebView webView,
                                                String jsObjectName) {
        if (WebViewFeature.WEB_MESSAGE_LISTENER.isSupported()) {
            // Takes the same jsObjectName that was given to addWebMessageListener.
            createAdapter(webView).removeWebMessageListener(jsObjectName);
        } else {
            throw WebViewFeature.unsupportedOperationException();
        }
    }

    public static void setBooleanFeature(WebView webView, boolean value) {
        // Throws when unsupported instead of silently ignoring value.
        if (WebViewFeature.BOOLEAN_FEATURE.isSupported()) {
            createAdapter(webView).setFeatureEnabled(value);
        }
        else {
            throw WebViewFeature.unsupportedOperationException();
        }
    }

}
