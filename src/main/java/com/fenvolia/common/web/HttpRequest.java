/*
 * Sends HTTP requests three ways: an Apache DefaultHttpClient for form, string or file POSTs and
 * for query-string GETs, HttpURLConnection for raw streams and simple reads, and an off-screen
 * WebView that loads a page or markup and hands its HTML back through a JavaScript bridge. The
 * Apache methods share one client, its cookie store and the fields holding the last request,
 * response and body, so an instance is stateful. abort cancels whatever requests those fields
 * hold. Retry overloads wrap the single-shot calls in Util.runWithRetries, and the WebView route
 * sets caller and webView on the main thread before the bridge reports into caller.
 */
package com.fenvolia.common.web;

import callbacks.AppFilter;
import callbacks.ValueCallback;

import android.content.Context;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;

import app.rx.BackgroundExecutor;

import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
    /**
     * Last response from sendPost or sendGet, overwritten by each call.
     */
    HttpResponse response = null;
    /**
     * Most recent POST and GET request objects, kept after they finish so that abort can reach the
     * latest one of each kind.
     */
    HttpPost httpPost = null;
    HttpGet httpGet = null;
    /**
     * Passed only to POST executions, so state it gathers carries across posts but not into gets.
     */
    HttpContext localContext;
    DefaultHttpClient httpClient;
    /**
     * Body text of the last Apache-based call; sendPost clears it first, while sendGet only
     * overwrites it.
     */
    private String ret;

    /**
     * Takes the branch without allowInsecure, so the only custom settings are the 10 second
     * timeouts.
     */
    public HttpRequest() {
        this(false);
    }

    /**
     * Hook that the retry overloads call with the attempt number whenever that number is above
     * zero.
     */
    public interface HttpRequestRetryAction{
        void doAction(int retry);
    }
    /**
     * Retries sendGet(url, data) through Util.runWithRetries, with timeoutSeconds given in
     * milliseconds (5 becomes 5000). A result whose body is null is turned into null, so callers
     * test a single value for failure.
     */
    public HttpResult sendGet(final String url, final List<NameValuePair> data, final int retries, int timeoutSeconds, final HttpRequestRetryAction actionForRetries) throws Exception {
        HttpResult result = Util.runWithRetries(new AppFilter<Integer, HttpResult>() {
            @Override
            public HttpResult call(final Integer integer) throws Exception {
                // The action is called only for attempt numbers above zero, so a null action is
                // reached only if a later attempt runs.
                if(integer>0) actionForRetries.doAction(integer);
                return sendGet(url, data);
            }
        }, retries, timeoutSeconds * 1000);
        if (result == null || result.getResult() == null) return null;
        return result;
    }

    /**
     * Same as the overload above but without query pairs; sendGet(url) still appends the fixed v
     * parameter.
     */
    public HttpResult sendGet(final String url, final int retries, int timeoutSeconds, final HttpRequestRetryAction actionForRetries) throws Exception {
        HttpResult result = Util.runWithRetries(new AppFilter<Integer, HttpResult>() {
            @Override
            public HttpResult call(final Integer integer) throws Exception {
                if(integer>0) actionForRetries.doAction(integer);
                return sendGet(url);
            }
        }, retries, timeoutSeconds * 1000);
        if (result == null || result.getResult() == null) return null;
        return result;
    }

    public HttpRequest(boolean allowInsecure) {
        // Both connecting and waiting for data time out after 10 seconds.
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);

        DefaultHttpClient client = new DefaultHttpClient(params);

        localContext = new BasicHttpContext();
        // Insecure mode builds a second client over the same params, with its own https scheme on
        // port 443 whose hostname verifier accepts any host name.
        if (allowInsecure) {

            X509HostnameVerifier hostnameVerifier = SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER;

            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory;
            try {
                socketFactory = new SSLSocketFactory((KeyStore) null);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
            registry.register(new Scheme("https", socketFactory, 443));
            // SingleClientConnManager keeps one connection, so this client serves one request at a
            // time.
            SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
            DefaultHttpClient httpClient = new DefaultHttpClient(mgr, client.getParams());

            this.httpClient = httpClient;
        } else {
            this.httpClient = client;
        }
    }

    /**
     * Single POST attempt. The body comes from the first non-null of content, data or file, and is
     * otherwise an empty string. extraHeaders are set last, so setHeader lets them replace
     * User-Agent, Accept or Content-Type.
     */
    public String sendPost(String uri, List<NameValuePair> data, String content, File file, String contentType, NameValuePair... extraHeaders) throws ParseException, IOException {
        ret =null;
        // Set on the shared client params, so the policy also applies to later GETs on this
        // instance.
        httpClient.getParams().setParameter("http.protocol.cookie-policy", "rfc2109");

        HttpResponse response = null;
        httpPost = new HttpPost(uri);
        // Clearing the field means a failed execute leaves response null rather than holding the
        // previous call's response.
        this.response = null;

        httpPost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/13.0.782.215 Safari/535.1");

        httpPost.setHeader( "Accept", "application/json,text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5" );

        // These headers depend only on file being non-null, so they are sent even when content or
        // data becomes the body.
        if (file != null) {
            httpPost.setHeader( "Content-Disposition", "attachment; filename=\"" + file.getName() + "\"" );
            httpPost.setHeader( "accept-encoding","gzip" );
        }
        if(contentType!=null) httpPost.setHeader("Content-Type", contentType);
        else httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

        if (extraHeaders != null) for (NameValuePair extraHeader : extraHeaders)
            httpPost.setHeader(extraHeader.getName(), extraHeader.getValue());

        HttpEntity httpEntity = null;
        try {
            // Priority example: content "x" together with a data list sends "x"; data alone is
            // form-encoded as UTF-8; a file alone is sent with contentType.
            httpEntity = content!=null? new StringEntity(content, "UTF-8") : data != null ? new UrlEncodedFormEntity(data, "UTF-8") : file != null ? new FileEntity(file, contentType) : new StringEntity("", "UTF-8");

        } catch (UnsupportedEncodingException e1) {
        }
        httpPost.setEntity(httpEntity);
        // Runs with localContext so that context state persists between posts; an IOException
        // propagates and leaves ret null.
        response = httpClient.execute(httpPost, localContext);
        this.response = response;
        if (response != null) {
            // Without a charset argument, EntityUtils falls back to ISO-8859-1 when the response
            // declares none, whereas sendGet falls back to UTF-8.
            ret = EntityUtils.toString(response.getEntity());
        }
        return ret;
    }

    /**
     * Retrying POST without a file; it delegates to the overload below with file null.
     */
    public HttpResult sendPost(final String url, final List<NameValuePair> data, final String content, final String contentType, final int retries, int timeoutSeconds, final HttpRequestRetryAction action) throws Exception {
        return sendPost(url, data, content, null, contentType, retries, timeoutSeconds, action);
    }

    /**
     * Retries the single POST and wraps a non-null body in an HttpResult; a null body after the
     * retries gives null.
     */
    public HttpResult sendPost(final String url, final List<NameValuePair> data, final String content, final File file, final String contentType, final int retries, int timeoutSeconds, final HttpRequestRetryAction action) throws Exception {
        String result = Util.runWithRetries(new AppFilter<Integer, String>() {
            @Override
            public String call(final Integer integer) throws Exception {
                if(integer>0) action.doAction(integer);
                return sendPost(url, data, content, file, contentType);
            }
        }, retries, timeoutSeconds * 1000);
        if (result == null) return null;
        return new HttpResult(result);
    }

    public HttpResult sendGet(String uri) throws ParseException, IOException {
        return sendGet(uri, null);
    }

    public HttpResult sendGet(String uri, List<NameValuePair> data, NameValuePair... extraHeaders) throws ParseException, IOException {
        // Copies the list so the added pair never changes the caller's list; null becomes an empty
        // list.
        data = data == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(data);
        data.add(new BasicNameValuePair("v", "20140704"));
        uri+=uri.contains("?")?"&":"?";
        uri+=URLEncodedUtils.format(data, "UTF-8");
        httpGet = new HttpGet(uri);
        HttpResponse response;
        if (extraHeaders != null) for (NameValuePair extraHeader : extraHeaders)
            httpGet.setHeader(extraHeader.getName(), extraHeader.getValue());

        // Executed without localContext and without the User-Agent and Accept headers that POSTs
        // send.
        response = httpClient.execute(httpGet);
        this.response = response;

        if (response != null) {
            // Decodes with the charset the response declares, and with UTF-8 if it declares none.
            ret = EntityUtils.toString(response.getEntity(), "UTF-8");
        }
        HttpResult httpResult = new HttpResult(ret);
        httpResult.setRetries(0);
        return httpResult;
    }


    /**
     * Cancels the stored POST and GET if present; any exception is printed and swallowed, so abort
     * never throws.
     */
    public void abort() {
        try {
            if (httpClient != null) {
                System.out.println("Abort.");
                if (httpPost != null) httpPost.abort();
                if (httpGet != null) httpGet.abort();
            }
        } catch (Exception e) {
            System.out.println("Foursquare Intents" + e);
        }
    }

    public void clearCookies() {
        // Clears the shared client's cookie store, which affects all later POSTs and GETs on this
        // instance.
        httpClient.getCookieStore().clear();
    }

    /**
     * Opens a GET connection to the given Web address and returns its input stream if the response code is 200
     *
     * @return a stream for the given Web address, or null if the response code is not 200
     * @throws IOException if the address is not an HTTP address or the connection fails
     */
    public InputStream getHttpStream(String addr) throws IOException {
        // On success the caller owns the returned stream and must close it; the connection is
        // disconnected only on a code other than 200.
        URL url = new URL(addr);
        URLConnection conn = url.openConnection();
        Util.prepareConnection(url, conn);

        if (!(conn instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");

        // Any exception inside this block becomes the same generic IOException, and its cause is
        // dropped.
        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int code = httpConn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return httpConn.getInputStream();
            }
            httpConn.disconnect();
            return null;

        } catch (Exception e) {
            throw new IOException("Error connecting");
        } // end try-catch
    }

    /**
     * On success the caller owns the connection, including reading any response. On failure it is
     * disconnected before the exception is rethrown.
     */
    public OutputStream getOutputStream(String addr, String method, Header... headers) throws IOException {
        HttpURLConnection conn = getHttpURLConnection(addr, method, headers);

        try {
            return conn.getOutputStream();
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
    }

    private HttpURLConnection getHttpURLConnection(String addr, String method, Header[] headers) throws IOException {
        URL url = new URL(addr);
        // The cast throws ClassCastException when the address opens a connection that is not HTTP,
        // such as a file: URL.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);

        // Header extends Pair, so first is the name and second is the value; an empty varargs
        // array sets no headers.
        for (Pair<String, String> h : headers)
            conn.setRequestProperty(h.first, h.second);

        return conn;
    }

    /**
     * Named Pair subtype used for the varargs header parameters.
     */
    public static class Header extends Pair<String, String> {

        public Header(String first, String second) {
            super(first, second);
        }
    }

    @Keep
    public static class Headers extends ArrayList<Header> {
    }

    private String readStream(InputStream is) throws IOException {
        // Decodes with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();

        // readLine drops line endings, so "a\nb" comes back as "ab".
        for (String s; (s = in.readLine()) != null; ) sb.append(s);

        is.close();
        return sb.toString();
    }

    /**
     * Reads the whole body as text using the given method and headers. getInputStream throws for
     * error status codes, so only success bodies are returned. The connection is disconnected
     * either way.
     */
    public String sendNew(String addr, String method, Header... headers) throws IOException {
        HttpURLConnection conn = getHttpURLConnection(addr, method, headers);

        try {
            InputStream is = conn.getInputStream();

            return readStream(is);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Only ParseException and IOException become an HttpResult with a null body; other runtime
     * exceptions still propagate.
     */
    public HttpResult sendGetNoExceptions(String uri) {
        try {
            return sendGet(uri, null);
        } catch (ParseException e) {
            return new HttpResult(null);
        } catch (IOException e) {
            return new HttpResult(null);
        }
    }

    /**
     * GET over HttpURLConnection that adds no v parameter and shares no cookies with the Apache
     * client.
     */
    public HttpResult sendGetNew(String uri) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        Util.prepareConnection(url, connection);
        connection.setRequestMethod("GET");

        try {
            InputStream is = connection.getInputStream();
            return new HttpResult(readStream(is));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Task waiting for page HTML. The bridge reports into whichever task is stored here when it
     * runs, so each pass of sendGetWebView replaces it before asking.
     */
    CallbackFutureTask.TimedTask.TimedCallbackTask caller;

    /**
     * WebView of the latest load; the second pass reuses it and it is destroyed at the end.
     */
    WebView webView;

    /**
     * Loads with no extra wait after the page finishes.
     */
    public HttpResult sendGetWebView(final Context context, final String uri, final int timeout) throws IOException {
        return sendGetWebView(context, uri, timeout, 0);
    }

    /**
     * html is whatever getNoExceptionsStatic yields within timeout. The value arrives when page
     * JavaScript calls the bridge, which calls caller.setResult.
     */
    public HttpResult sendGetWebView(final Context context, final String uri, final int timeout, final int delayAfterLoadingMs) throws IOException {
        // An empty uri returns a failed result at once, without creating a WebView.
        if (Util.isEmpty(uri)) return new HttpResult("No source").setSuccess(false);
        String html = null;
        html = (String) CallbackFutureTask.getNoExceptionsStatic(timeout, new ValueCallback<CallbackFutureTask.TimedTask.TimedCallbackTask>() {

            @Override
            public void run(final CallbackFutureTask.TimedTask.TimedCallbackTask caller) {
                // WebView creation and all its calls must run on the main thread, so setup is
                // posted there.
                new MainThreadHandler().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpRequest.this.caller = caller;

                        webView = new WebView(context);
                        // The name must match window.HtmlViewer in getHtml's javascript: URL.
                        webView.addJavascriptInterface(new MyJavaScriptInterface(), "HtmlViewer");

                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setAllowFileAccess(true);

                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(final WebView view, String url) {
                                super.onPageFinished(view, url);
                                // The wait runs on a background executor and returns to the main
                                // thread for fetchHtml, so the UI thread is not blocked; 1500
                                // reads the HTML 1.5 s after onPageFinished.
                                if(delayAfterLoadingMs>0)
                                    BackgroundExecutor.execute(() -> {
                                        Util.sleep(delayAfterLoadingMs);
                                        BackgroundExecutor.runOnMain(() -> {
                                            fetchHtml(view);
                                        });
                                    });
                                else
                                    fetchHtml(view);
                            }
                        });

                        if (uri.startsWith("file://") || uri.startsWith("http"))
                            webView.loadUrl(uri);
                        else
                            webView.loadDataWithBaseURL("blarg://ignored", uri, "text/html; charset=utf-8", "UTF-8", "");
                    }
                });
            }
        });
        if(html==null){
            // Ask the already loaded page for its HTML again, reporting to the new waiting task
            html = (String) CallbackFutureTask.getNoExceptionsStatic(timeout, callback -> new MainThreadHandler().runOnMainThread(() -> {
                HttpRequest.this.caller = (CallbackFutureTask.TimedTask.TimedCallbackTask) callback;
                getHtml(webView);
            }));
        }
        // The page is read, so its WebView is let go
        final WebView loadedView = webView;
        // destroy is posted to the main thread, like every other WebView call.
        if (loadedView != null) new MainThreadHandler().runOnMainThread(loadedView::destroy);
        // If both passes give null, the result carries a null body instead of being null.
        return new HttpResult(html);
    }

    /**
     * Static entry used from onPageFinished; it only forwards to getHtml.
     */
    static void fetchHtml(final WebView view) {
        getHtml(view);
    }

    private static void getHtml(final WebView view) {
        // Wraps the root element's innerHTML in html tags and passes it to the bridge; the root's
        // own attributes and any doctype are left out.
        view.loadUrl("javascript:window.HtmlViewer.getHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }

    /**
     * Exposed to page JavaScript under the name HtmlViewer.
     */
    private class MyJavaScriptInterface {

        @JavascriptInterface
        public void getHtml(String html) {
            // Reads caller at call time, so the HTML goes to the task of the latest pass.
            HttpRequest.this.caller.setResult(html);
        }
    }
}
