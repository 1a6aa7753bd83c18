package com.fenvolia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import callbacks.ValueCallback;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared static helpers (text, parsing, broadcasts, HTTP, error texts).
 */
public abstract class Util {
    //region Text
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Null, or an empty text, collection, map or array.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
        if (value instanceof java.util.Collection) return ((java.util.Collection<?>) value).isEmpty();
        if (value instanceof java.util.Map) return ((java.util.Map<?, ?>) value).isEmpty();
        return value.getClass().isArray() && java.lang.reflect.Array.getLength(value) == 0;
    }

    /**
     * "true" / "false" (what parseBoolean reads back); null for null.
     */
    public static String booleanToString(Boolean value) {
        return value == null ? null : value.toString();
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static String join(String[] values, String separator) {
        if (values == null) return null;
        return String.join(separator, values);
    }

    public static String join(List<?> values, String separator) {
        if (values == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(values.get(i));
        }
        return sb.toString();
    }

    /**
     * Empty or non-numeric text gives the default.
     */
    public static Float parseFloat(String value, Float defaultValue) {
        if (isEmpty(value)) return defaultValue;
        try {
            return Float.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Tasker-style simple match, ignoring case: the pattern's alternatives are separated by "/",
     * "*" stands for any text and "+" for at least one character. A null value or pattern never
     * matches.
     */
    public static boolean matches(Context context, String value, String pattern) {
        if (value == null || pattern == null) return false;
        for (String alternative : pattern.split("/")) {
            StringBuilder regex = new StringBuilder("(?is)");
            StringBuilder literal = new StringBuilder();
            for (char c : alternative.toCharArray()) {
                if (c == '*' || c == '+') {
                    if (literal.length() > 0) regex.append(java.util.regex.Pattern.quote(literal.toString()));
                    literal.setLength(0);
                    regex.append(c == '*' ? ".*" : ".+");
                } else {
                    literal.append(c);
                }
            }
            if (literal.length() > 0) regex.append(java.util.regex.Pattern.quote(literal.toString()));
            if (value.matches(regex.toString())) return true;
        }
        return false;
    }

    /**
     * The constant with that name (ignoring case); null for null or an unknown name.
     */
    public static <E extends Enum<E>> E parseEnum(String value, Class<E> enumClass) {
        if (value == null) return null;
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value.trim())) return constant;
        }
        return null;
    }

    /**
     * The constant's name; null for null.
     */
    public static <E extends Enum<E>> String enumToString(E value, Class<E> enumClass) {
        return value == null ? null : value.name();
    }

    public static Integer parseInteger(String value, Integer defaultValue) {
        if (isEmpty(value)) return defaultValue;
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long parseLong(String value, Long defaultValue) {
        if (isEmpty(value)) return defaultValue;
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The Build.VERSION_CODES name of an API level (e.g. "M" for 23), or the level itself when it
     * has none.
     */
    public static String getApiName(int apiLevel) {
        for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == apiLevel) return field.getName();
            } catch (Exception ignored) {
            }
        }
        return Integer.toString(apiLevel);
    }
    //endregion

    //region Web, sign-in and trial
    /**
     * Stored bytes as text (Base64) and back; null stays null.
     */
    public static String encodeBytes(byte[] bytes) {
        return bytes == null ? null : android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        if (isEmpty(text)) return null;
        try {
            return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String readToString(InputStream inputStream) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = inputStream.read(buffer)) > 0) out.write(buffer, 0, read);
        } finally {
            inputStream.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static <A extends java.lang.annotation.Annotation> A getAnnotation(Class<?> annotated, Class<A> annotationClass) {
        return annotated == null ? null : annotated.getAnnotation(annotationClass);
    }

    public static <A extends java.lang.annotation.Annotation> A getAnnotation(java.lang.annotation.Annotation[] annotations, Class<A> annotationClass) {
        if (annotations == null) return null;
        for (java.lang.annotation.Annotation annotation : annotations) {
            if (annotationClass.isInstance(annotation)) return annotationClass.cast(annotation);
        }
        return null;
    }

    /**
     * Whether the app may post notifications (the user may have turned them off).
     */
    public static boolean canNotify(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    public static boolean isConnectedToInternet(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The licence answer last stored for the package (ServiceCheckLicense), or the default when
     * there is none.
     */
    public static boolean isPackageLicensed(Context context, String packageName, boolean defaultValue, String publicKey) {
        return com.fenvolia.common.license.ServiceCheckLicense.isLicensed(context, packageName, defaultValue);
    }

    public static void cancelNotification(Context context, int id) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Calls the action with the attempt number (0 first) until it returns within the timeout, at
     * most retries times; when none does, the last error is thrown.
     */
    public static <T> T runWithRetries(callbacks.AppFilter<Integer, T> action, int retries, int timeoutMillis) throws Exception {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        Exception lastError = null;
        try {
            for (int attempt = 0; attempt < Math.max(retries, 1); attempt++) {
                final int current = attempt;
                java.util.concurrent.Future<T> future = executor.submit(() -> action.call(current));
                try {
                    return future.get(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (java.util.concurrent.ExecutionException e) {
                    lastError = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                } catch (java.util.concurrent.TimeoutException e) {
                    future.cancel(true);
                    lastError = e;
                }
            }
        } finally {
            executor.shutdownNow();
        }
        throw lastError;
    }

    private static final java.util.Map<String, java.util.concurrent.BlockingQueue<Object[]>> results = new java.util.HashMap<>();

    private static java.util.concurrent.BlockingQueue<Object[]> resultQueue(String key) {
        synchronized (results) {
            java.util.concurrent.BlockingQueue<Object[]> queue = results.get(key);
            if (queue == null) results.put(key, queue = new java.util.concurrent.LinkedBlockingQueue<>());
            return queue;
        }
    }

    /**
     * Hands a result to the caller waiting under the key (waitForResult).
     */
    public static void postResult(String key, Object result) {
        resultQueue(key).add(new Object[]{result});
    }

    /**
     * Waits (up to 5 minutes) for the result posted under the key; null when none comes.
     */
    public static <T> T waitForResult(Context context, String key, Class<T> resultClass, upload.JobOptions jobOptions) throws InterruptedException {
        Object[] result = resultQueue(key).poll(5, java.util.concurrent.TimeUnit.MINUTES);
        return result == null ? null : resultClass.cast(result[0]);
    }
    //endregion

    //region OAuth2 redirect (p13auth)
    /**
     * A URL query's parameters, decoded; empty for no query.
     */
    public static java.util.Map<String, String> getQueryMap(String query) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (isEmpty(query)) return map;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            map.put(java.net.URLDecoder.decode(name, StandardCharsets.UTF_8), java.net.URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void copyText(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
    }
    //endregion

    //region Text tags (variables/*)
    public static boolean isUiThread() {
        return android.os.Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Each value mapped to text by toText, joined with the separator.
     */
    public static <T> String join(T[] values, String separator, callbacks.AppFilter<T, String> toText) {
        if (values == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(separator);
            try {
                sb.append(toText.call(values[i]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    /**
     * The Wi-Fi IPv4 address as text, e.g. "192.168.1.20"; null without a Wi-Fi address.
     */
    public static String getIpAddress(Context context) {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return null;
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) return null;
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * The app's label from the package manager; null when the package is not installed.
     */
    /**
     * This application's label.
     */
    public static String getAppName() {
        Context context = BaseApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppName(Context context, String packageName) {
        return getAppName(context, packageName, null);
    }

    /**
     * The app's label from the package manager; defaultName when the package is not installed.
     */
    public static String getAppName(Context context, String packageName, String defaultName) {
        try {
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return defaultName;
        }
    }

    /**
     * Whether the package is installed on this device.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static android.app.KeyguardManager getKeyguardManager(Context context) {
        return (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Device locked, needing unlocking before use (screen-lock snapshot, see RetryingConnectionCheck).
     */
    public static boolean readFlagOne(Context context) {
        android.app.KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager != null && keyguardManager.isDeviceLocked();
    }

    /**
     * Keyguard secured by a PIN, pattern or password.
     */
    public static boolean readFlagTwo(Context context) {
        android.app.KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    /**
     * Device secured by a PIN, pattern or password.
     */
    public static boolean readFlagThree(Context context) {
        android.app.KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }

    /**
     * Keyguard (lock screen) showing; null when there is no KeyguardManager.
     */
    public static Boolean readCachedResult(Context context) {
        android.app.KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager == null ? null : keyguardManager.isKeyguardLocked();
    }
    //endregion

    /**
     * Whether every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a permission request's answer (onRequestPermissionsResult) is for expectedRequestCode
     * and grants every permission; when it doesn't and showMessage is set, a toast names the
     * refused ones.
     */
    public static boolean checkPermissionResult(Context context, int requestCode, int expectedRequestCode, String[] permissions, int[] grantResults, boolean showMessage) {
        if (requestCode != expectedRequestCode) return false;
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED)
                refused.add(permissions[i]);
        }
        if (!refused.isEmpty() && showMessage) showToast(context, "Permission not granted: " + join(refused, ", "));
        return refused.isEmpty();
    }

    /**
     * Asks for the permissions (request code 123) and marks each as asked.
     */
    public static void requestPermissions(android.app.Activity activity, String... permissions) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 123);
        PreferenceUtilKt.markAllAsked(permissions);
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    //region Broadcasts
    /**
     * Broadcasts within this app (the intent carries the app's package).
     */
    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, action, null);
    }

    public static void sendBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    /**
     * Registers a receiver for one action of this app's broadcasts. The receiver is handed to
     * receiverSetter (so the caller can unregister it later), and each broadcast's extras to
     * extrasHandler (an empty Bundle when it had none).
     */
    public static BroadcastReceiver registerReceiver(Context context, String action, ValueCallback<BroadcastReceiver> receiverSetter, ValueCallback<Bundle> extrasHandler) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Bundle extras = intent.getExtras();
                extrasHandler.run(extras != null ? extras : new Bundle());
            }
        };
        if (receiverSetter != null) receiverSetter.run(receiver);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        return receiver;
    }

    /**
     * A null or already unregistered receiver is ignored.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.v("Util", "Receiver not registered");
        }
    }

    /**
     * Runs onReceived once, at the first broadcast of the action within this app; the receiver is
     * then unregistered.
     */
    public static void onBroadcastReceived(Context context, String action, Runnable onReceived) {
        BroadcastReceiver[] receiver = new BroadcastReceiver[1];
        registerReceiver(context.getApplicationContext(), action, r -> receiver[0] = r, extras -> {
            unregisterReceiver(context.getApplicationContext(), receiver[0]);
            onReceived.run();
        });
    }
    //endregion

    //region HTTP
    /**
     * What requestUrl needs: url, timeout in ms, POST or GET, whether to log the answer.
     */
    public static class HttpRequestArgs {
        private String url;
        private int timeout = 30000;
        private boolean post;
        private boolean logResult = true;

        public HttpRequestArgs setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestArgs setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpRequestArgs setPost(boolean post) {
            this.post = post;
            return this;
        }

        public HttpRequestArgs setLogResult(boolean logResult) {
            this.logResult = logResult;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public int getTimeout() {
            return timeout;
        }

        public boolean isPost() {
            return post;
        }

        public boolean isLogResult() {
            return logResult;
        }
    }

    /**
     * Calls the url on an I/O thread and emits the response body; an HTTP error status or a
     * network failure is emitted as an error.
     */
    public static Single<String> requestUrl(HttpRequestArgs args) {
        return Single.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(args.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(args.getTimeout());
                connection.setReadTimeout(args.getTimeout());
                connection.setRequestMethod(args.isPost() ? "POST" : "GET");
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new java.io.IOException("HTTP " + code + " " + connection.getResponseMessage());
                }
                String result;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                    result = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
                if (args.isLogResult()) Log.v("Util", "URL " + args.getUrl() + ": " + result);
                return result;
            } finally {
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
    //endregion

    //region Errors
    public static String getErrorTitle(Throwable throwable) {
        return throwable.getClass().getSimpleName();
    }

    public static String getErrorText(Throwable throwable) {
        String message = throwable.getMessage();
        return message != null ? message : throwable.toString();
    }

    public static String getErrorEmailSubject(Throwable throwable, String appName) {
        return appName + " Error: " + getErrorTitle(throwable);
    }

    /**
     * App version, device and the stack trace, for an error report.
     */
    public static CharSequence getErrorEmailText(Context context, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("App version: ").append(info.versionName).append("\n");
        } catch (Exception ignored) {
        }
        sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n\n");
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        sb.append(stackTrace);
        return sb;
    }

    /**
     * An e-mail with the error report's subject and text, for the user to address and send.
     */
    public static Intent getErrorEmailIntent(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void logException(Throwable throwable) {
        Log.e("Util", getErrorText(throwable), throwable);
    }

    public static void logError(Throwable throwable) {
        logException(throwable);
    }

    private static ValueCallback<Throwable> errorHandler;

    /**
     * The handler tryRun hands its errors to (the watch service shows them as notifications).
     */
    public static void setErrorHandler(ValueCallback<Throwable> handler) {
        errorHandler = handler;
    }

    /**
     * Runs the action; an error is logged with the description and handed to the error handler.
     */
    public static void tryRun(Context context, String description, Runnable action) {
        try {
            action.run();
        } catch (Throwable throwable) {
            Log.e("Util", "Couldn't " + description, throwable);
            ValueCallback<Throwable> handler = errorHandler;
            if (handler != null) handler.run(throwable);
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new android.content.ComponentName(context, componentClass),
                enabled ? android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED : android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                android.content.pm.PackageManager.DONT_KILL_APP);
    }

    /**
     * Comma-separated values, each trimmed. Null gives an empty list.
     */
    public static java.util.ArrayList<String> splitToList(String values) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        if (values == null) return list;
        for (String value : values.split(",")) {
            list.add(value.trim());
        }
        return list;
    }

    /**
     * The values between the separators (taken literally), each trimmed when trim is set. Null or
     * empty text gives an empty list.
     */
    public static java.util.ArrayList<String> getArrayListFromCsv(String values, String separator, boolean trim) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        if (isEmpty(values)) return list;
        for (String value : values.split(java.util.regex.Pattern.quote(separator), -1)) {
            list.add(trim ? value.trim() : value);
        }
        return list;
    }

    /**
     * Each item turned into text by toText, joined with the separator. Null gives null.
     */
    public static <T> String getCsvFromArrayListObject(List<T> values, String separator, callbacks.AppFilter<T, String> toText) {
        if (values == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) sb.append(separator);
            try {
                sb.append(toText.call(values.get(i)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    public static void appException(Throwable throwable) {
        logException(throwable);
    }

    public static void handleException(Context context, Throwable throwable) {
        logException(throwable);
    }

    public static void reportError(Context context, Throwable throwable) {
        logException(throwable);
    }

    /**
     * The handler is told of every uncaught exception; the previous handler then runs as before.
     */
    public static void setUncaughtExceptionHandler(ValueCallback<Throwable> handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                handler.run(throwable);
            } catch (Throwable ignored) {
            }
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }
    //endregion

    //region Notifications, app and UI
    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * The first value that is not null, or defaultValue when all are null.
     */
    public static Object firstNotNull(Object defaultValue, Object[] values) {
        if (values != null) {
            for (Object value : values) {
                if (value != null) return value;
            }
        }
        return defaultValue;
    }

    public static Integer parseInt(String value, Integer defaultValue) {
        return parseInteger(value, defaultValue);
    }

    public static int parseColor(String color) {
        return android.graphics.Color.parseColor(color);
    }

    /**
     * The color the text names, or defaultValue when it names none.
     */
    public static Integer parseColor(String color, Integer defaultValue) {
        if (isEmpty(color)) return defaultValue;
        try {
            return android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * The parts of the text between separators; none for a null or empty text.
     */
    public static String[] split(String value, String separator) {
        if (isEmpty(value)) return new String[0];
        return value.split(java.util.regex.Pattern.quote(separator));
    }

    /**
     * Shows the text view in the given font family; nothing changes without one.
     */
    public static void setFontFamily(android.widget.TextView textView, String fontFamily) {
        if (isEmpty(fontFamily)) return;
        textView.setTypeface(android.graphics.Typeface.create(fontFamily, android.graphics.Typeface.NORMAL));
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the text in the typeface of the given font file; without a file, or from API levels
     * below 28, the text is returned as it is.
     */
    public static CharSequence applyFont(CharSequence text, String fontFile) {
        if (text == null || isEmpty(fontFile) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return text;
        try {
            android.text.SpannableString spannable = new android.text.SpannableString(text);
            spannable.setSpan(new android.text.style.TypefaceSpan(android.graphics.Typeface.createFromFile(fontFile)), 0, spannable.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } catch (Exception e) {
            logException(e);
            return text;
        }
    }

    /**
     * Cancels the notification posted without a tag under this string id (its hashCode).
     */
    public static void cancelNotification(Context context, String id) {
        if (id == null) return;
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id.hashCode());
    }

    /**
     * A dialog over an activity, a toast from any other context; always on the main thread.
     */
    public static void showMessage(Context context, String message) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (context instanceof android.app.Activity) {
                new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
            } else {
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Told when an activity could not be started; by default it shows the error.
     */
    public static class StartActivityHandler {
        public void onError(Context context, Exception e) {
            showMessage(context, "Couldn't open: " + getErrorText(e));
        }
    }

    /**
     * Starts the activity, from a non-activity context or with newTask in a new task; a failure
     * goes to the handler.
     */
    public static boolean tryStartActivity(Context context, boolean newTask, Intent intent, StartActivityHandler handler) {
        try {
            if (newTask || !(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (handler != null) handler.onError(context, e);
            return false;
        }
    }

    /**
     * Starts the activity (in a new task from a non-activity context); a failure is thrown.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app's launcher activity; nothing happens for a package without one.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) startActivity(context, intent);
    }

    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Readies a connection before it is opened: it gives up after 30 s without a connection or
     * without data.
     */
    public static void prepareConnection(java.net.URL url, java.net.URLConnection connection) {
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
    }

    /**
     * A content URI other apps can read the file through: the app's image provider
     * (ContentProviderImageManager), which serves files of the cache dir by name.
     */
    public static android.net.Uri getUriForFile(java.io.File file) {
        return com.fenvolia.common.web.ContentProviderImageManager.GetContentUri(BaseApplication.getInstance(), file.getName());
    }

    /**
     * Readies an activity that hosts flows started from the background: it shows over the lock
     * screen.
     */
    public static void prepareActivity(android.app.Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) activity.setShowWhenLocked(true);
        else activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    public static android.net.Uri getFileUri(java.io.File file) {
        return android.net.Uri.fromFile(file);
    }

    public static android.net.Uri getFileUri(String path) {
        return android.net.Uri.fromFile(new java.io.File(path));
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the action only the first time this key is seen (kept in the preferences).
     */
    public static void runOnce(Context context, String key, Runnable action) {
        String prefKey = "runonce_" + key;
        if (SettingsPrefs.getBooleanOrDefault(context, prefKey, false)) return;
        SettingsPrefs.setBoolean(context, prefKey, true);
        action.run();
    }


    /**
     * The object as JSON in the extra "com.fenvolia.common.EXTRA_JSON_PAYLOAD".
     */
    public static Bundle toJsonBundle(Object object) {
        Bundle bundle = new Bundle();
        bundle.putString("com.fenvolia.common.EXTRA_JSON_PAYLOAD", GsonHolder.getGson().toJson(object));
        return bundle;
    }

    /**
     * An intent carrying the object as JSON (see toJsonBundle); null gives an empty intent.
     */
    public static Intent getIntent(Object object) {
        Intent intent = new Intent();
        if (object != null) intent.putExtras(toJsonBundle(object));
        return intent;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Lets the activity show over the lock screen and turn the screen on.
     */
    public static void prepareWindow(android.view.Window window) {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
    //endregion

    //region Dialogs and toasts (app.dialogs, DialogRx, the watch's settings screen)

    /**
     * A toast, shown on the main thread whatever thread asks for it; without a context (work
     * that outlived its application) there is nothing to show it in.
     */
    public static void showToast(Context context, String message) {
        if (context == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show());
    }

    /**
     * Shows the built dialog; when the window to show it in is gone, the cancel callback runs
     * instead and null is returned.
     */
    public static android.app.AlertDialog showDialog(android.app.AlertDialog.Builder builder, Runnable onCancel) {
        try {
            return builder.show();
        } catch (android.view.WindowManager.BadTokenException e) {
            logException(e);
            if (onCancel != null) onCancel.run();
            return null;
        }
    }

    /**
     * Dismisses the dialog if there is one, ignoring a window that is already gone.
     */
    public static void dismissDialog(android.content.DialogInterface dialog) {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            logException(e);
        }
    }

    /**
     * Lets the calling thread build dialogs: gives it a Looper when it has none.
     */
    public static void prepareForDialog() {
        if (android.os.Looper.myLooper() == null) {
            android.os.Looper.prepare();
        }
    }
    //endregion

    /**
     * The installed apps (package name and label), sorted by label. Apps without a launcher entry
     * count only with includeHidden, system apps only with includeSystem.
     */
    public static InstalledApps getInstalledApps(Context context, boolean includeHidden, boolean includeSystem) {
        android.content.pm.PackageManager packageManager = context.getPackageManager();
        java.util.Set<String> launchable = new java.util.HashSet<>();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (android.content.pm.ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            launchable.add(info.activityInfo.packageName);
        }
        InstalledApps apps = new InstalledApps();
        for (android.content.pm.ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (!includeSystem && (info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (!includeHidden && !launchable.contains(info.packageName)) continue;
            NamedItem app = new NamedItem();
            app.setName(info.packageName);
            app.setLabel(packageManager.getApplicationLabel(info).toString());
            apps.add(app);
        }
        java.util.Collections.sort(apps, (a, b) -> a.getLabel().compareToIgnoreCase(b.getLabel()));
        return apps;
    }

    /**
     * Whether the two texts are the same once case, spaces and punctuation are ignored.
     */
    public static boolean matchesPermissively(Context context, String value, String other) {
        if (value == null || other == null) return false;
        return value.replaceAll("[^\\p{L}\\p{N}]", "").equalsIgnoreCase(other.replaceAll("[^\\p{L}\\p{N}]", ""));
    }

    /**
     * The code a settings list stores for an enum value: the constant's position as text ("0" for
     * the first); null for null.
     */
    public static <E extends Enum<E>> String getEnumCode(E value, Class<E> enumClass) {
        return value == null ? null : Integer.toString(value.ordinal());
    }

    /**
     * The constant a code from getEnumCode stands for; null for null, empty or unknown codes.
     */
    public static <E extends Enum<E>> E getEnumFromCode(String code, Class<E> enumClass) {
        Integer index = parseInteger(code, null);
        E[] constants = enumClass.getEnumConstants();
        return index == null || index < 0 || index >= constants.length ? null : constants[index];
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Opens the screen where the user lets this app change system settings.
     */
    public static Intent getWriteSettingsAction() {
        Context context = BaseApplication.getContext();
        return new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, android.net.Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean canDrawOverlays() {
        return android.provider.Settings.canDrawOverlays(BaseApplication.getContext());
    }

    public static Intent getOverlayPermissionIntent() {
        Context context = BaseApplication.getContext();
        return new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * True when this device has no screen to grant the overlay permission (most watches), so it
     * has to be granted from the phone.
     */
    public static boolean requiresPhoneForOverlayPermission() {
        Context context = BaseApplication.getContext();
        return getOverlayPermissionIntent().resolveActivity(context.getPackageManager()) == null;
    }

    //region Screens
    public static <T> T orDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * A recording as the screens send it: Base64 without line breaks. Null gives null.
     */
    public static String encodeForSending(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Raw 16-bit stereo PCM at 8000 Hz (what AudioRecorder records) as a WAV file. Null gives null.
     */
    public static byte[] convertRecording(byte[] pcm) {
        if (pcm == null) return null;
        int channels = 2, sampleRate = 8000, bits = 16;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + pcm.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
        wav.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return wav.array();
    }
    //endregion
    // region The Tasker plug-in's helpers

    /**
     * The object as a bundle for a Tasker pass-through (see toJsonBundle).
     */
    public static Bundle toBundle(Object object) {
        return toJsonBundle(object);
    }

    /**
     * The object toBundle put in the bundle; null when it holds none or it doesn't parse.
     */
    public static <T> T fromBundle(Bundle bundle, Class<T> objectClass) {
        String json = bundle == null ? null : bundle.getString("com.fenvolia.common.EXTRA_JSON_PAYLOAD");
        if (json == null) return null;
        try {
            return GsonHolder.getGson().fromJson(json, objectClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The value's text; null for null.
     */
    public static String valueToString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String nullIfEmpty(String value) {
        return isEmpty(value) ? null : value;
    }

    public static String joinArray(String[] values, String separator) {
        return values == null ? null : String.join(separator, values);
    }

    public static String joinList(List<String> values, String separator) {
        return values == null ? null : String.join(separator, values);
    }

    public static String joinListMapped(List<String> values, String separator, callbacks.AppFilter<String, String> map) {
        return getCsvFromArrayListObject(values, separator, map);
    }

    public static String joinWithDefaultDelimiter(List<String> values) {
        return joinList(values, ",");
    }

    /**
     * Appends "label: what" on a new line; nothing for an empty value. An important entry goes
     * first.
     */
    public static void appendIfNotNull(StringBuilder sb, String label, String what, boolean important) {
        if (isEmpty(what)) return;
        String entry = label + ": " + what;
        if (important) {
            sb.insert(0, sb.length() > 0 ? entry + "\n" : entry);
        } else {
            if (sb.length() > 0) sb.append("\n");
            sb.append(entry);
        }
    }

    /**
     * "true" / "false" (any case); anything else gives the default.
     */
    public static Boolean parseBoolean(String value, Boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return defaultValue;
    }

    public static <E extends Enum<E>> E getEnumValue(String value, Class<E> enumClass) {
        return parseEnum(value, enumClass);
    }

    /**
     * The text filled up to length with padding, on the left or on the right.
     */
    public static String pad(String value, String padding, int length, boolean left) {
        StringBuilder result = new StringBuilder(value == null ? "" : value);
        while (result.length() < length) {
            if (left) result.insert(0, padding);
            else result.append(padding);
        }
        return result.toString();
    }

    public static InstalledApps getInstalledApps(Context context) {
        return getInstalledApps(context, false, false);
    }

    public static java.util.ArrayList<String> getArrayListFromCsv(String values) {
        return getArrayListFromCsv(values, ",", true);
    }

    /**
     * Runs the task after the given seconds, on the main thread or on a background thread.
     */
    public static void runDelayed(int seconds, Runnable task, boolean mainThread) {
        if (mainThread) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, seconds * 1000L);
        } else {
            new Thread(() -> {
                sleep(seconds * 1000L);
                task.run();
            }).start();
        }
    }

    /**
     * The names of the regex's named groups, "(?<name>…)", in order.
     */
    public static String[] getRegexGroupNames(String regex) {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        if (regex != null) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>").matcher(regex);
            while (matcher.find()) names.add(matcher.group(1));
        }
        return names.toArray(new String[0]);
    }

    private static java.util.regex.Matcher getFilterMatcher(String text, String filter, boolean caseInsensitive) {
        return java.util.regex.Pattern.compile(filter, caseInsensitive ? java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL : java.util.regex.Pattern.DOTALL).matcher(text);
    }

    /**
     * Whether the text passes the filter: an empty filter passes everything; a regex is found in
     * the text (or matches all of it when exact); otherwise the text equals the filter (exact) or
     * contains it, ignoring case when asked. The invalid marker never passes.
     */
    public static boolean matchesFilter(Context context, String text, String filter, String invalidMarker, Boolean exact, Boolean caseInsensitive, Boolean regex) {
        if (text == null || text.equals(invalidMarker)) return false;
        if (isEmpty(filter)) return true;
        boolean ignoreCase = Boolean.TRUE.equals(caseInsensitive);
        if (Boolean.TRUE.equals(regex)) {
            try {
                java.util.regex.Matcher matcher = getFilterMatcher(text, filter, ignoreCase);
                return Boolean.TRUE.equals(exact) ? matcher.matches() : matcher.find();
            } catch (java.util.regex.PatternSyntaxException e) {
                return false;
            }
        }
        if (Boolean.TRUE.equals(exact)) return ignoreCase ? text.equalsIgnoreCase(filter) : text.equals(filter);
        return ignoreCase ? text.toLowerCase().contains(filter.toLowerCase()) : text.contains(filter);
    }

    /**
     * For a regex filter, the variables of its match: each named group, regexgroups1..N (the
     * groups in order) and regexmatch.
     */
    public static void fillFilterMatchVars(Context context, String text, String filter, String invalidMarker, Boolean exact, Boolean caseInsensitive, Boolean regex, java.util.HashMap<String, String> vars) {
        if (!Boolean.TRUE.equals(regex) || isEmpty(filter) || !matchesFilter(context, text, filter, invalidMarker, exact, caseInsensitive, regex)) return;
        java.util.regex.Matcher matcher = getFilterMatcher(text, filter, Boolean.TRUE.equals(caseInsensitive));
        if (!matcher.find()) return;
        vars.put("regexmatch", matcher.group());
        for (int i = 1; i <= matcher.groupCount(); i++) vars.put("regexgroups" + i, matcher.group(i));
        for (String name : getRegexGroupNames(filter)) vars.put(name, matcher.group(name));
    }

    /**
     * Whether the last message passes the filter (see matchesFilter, not exact).
     */
    public static boolean isMessageMatching(Context context, String message, String filter, String invalidMarker, boolean ignoreCase, boolean regex, boolean sdCardHack) {
        return matchesFilter(context, message, filter, invalidMarker, false, ignoreCase, regex);
    }

    /**
     * The Android version of an API level, e.g. 29 gives "10 (API 29)"; null gives null.
     */
    public static String getAndroidVersionName(Integer api) {
        if (api == null) return null;
        String[] names = {"4.4", "4.4W", "5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15"};
        int index = api - 19;
        return (index >= 0 && index < names.length ? names[index] + " " : "") + "(API " + api + ")";
    }

    /**
     * Loads the installed apps (see getInstalledApps) in the background and hands them to the
     * callback on the main thread.
     */
    public static void loadInstalledApps(Context context, ValueCallback<InstalledApps> callback, boolean includeHidden, boolean includeSystem) {
        new Thread(() -> {
            InstalledApps apps = getInstalledApps(context, includeHidden, includeSystem);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.run(apps));
        }).start();
    }

    public static void getInstalledApps(Context context, ValueCallback<InstalledApps> callback, boolean includeHidden) {
        loadInstalledApps(context, callback, includeHidden, false);
    }

    /**
     * Whether unlocking is turned off on this device (setting "unlockoverridden"): then no app
     * counts as unlocked by itself.
     */
    public static boolean isUnlockOverridden(Context context) {
        return SettingsPrefs.getBooleanOrDefault(context, "unlockoverridden", false);
    }

    // endregion

    // region The Tasker actions' helpers

    /**
     * An activity intent that copies the text to the clipboard; with showToast it then says so
     * (toastText, or "Copied").
     */
    public static Intent createCopyToClipboardIntent(String label, String text, String toastText, boolean showToast) {
        return com.fenvolia.common.genericactions.ActivityGenericActions.createIntent(
                new com.fenvolia.common.genericactions.GenericActionCopyToClipboard(label, text, showToast ? (toastText == null ? "Copied" : toastText) : null));
    }

    // endregion
}
