/*
 * Sends an HTTP request whose body is a file, a JSON-serialised object, or both as a
 * multipart/related body, and turns the response into an ActionFireResultPayload. Subclasses
 * supply file handling through isValidInput, getInputStream and getInputLength, while callers
 * configure the UploadArgs from getArgs and pass it to uploadFile. writeMultipartBody runs twice:
 * first with pretend set to measure the body for fixed-length streaming, then for real. In async
 * mode the work is queued as an UploadJob, and its result is awaited and optionally converted to
 * the response class.
 */
package com.fenvolia.common.file;

import upload.JobOptions;
import upload.OutputCallback;
import upload.ProgressListener;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.gson.Gson;
import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.LogCategory;
import com.fenvolia.common.Util;
import com.fenvolia.common.App;
import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.ActionFireResultPayload;
import com.fenvolia.log.ActivityLogTabs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public abstract class FileUpload {
    public enum HttpMethod{
        GET, POST, DELETE, PUT
    }
    /**
     * Non-static inner class, so each instance belongs to a FileUpload; getArgs creates and caches
     * one. Setters return this so calls can be chained.
     */
    public class UploadArgs{
        private Object file;
        private boolean async;
        private String method;
        private String url;
        private Integer connectTimeout;
        private Class responseClass;
        private OutputCallback outputCallback;
        private ProgressListener progressListener;
        private JobOptions jobOptions;

        private Object data;
        private String token;
        /**
         * When true, writeFileContent reports progress on every read instead of at spaced
         * intervals.
         */
        private boolean fastProgress;


        public String getToken() {
            return token;
        }

        public Object getData() {
            return data;
        }

        public JobOptions getJobOptions() {
            return jobOptions;
        }

        public String getMethod() {
            return method;
        }

        public Object getFile(){
            return file;
        }

        public OutputCallback getOutputCallback() {
            return outputCallback;
        }

        public Class getResponseClass() {
            return responseClass;
        }

        public ProgressListener getProgressListener() {
            return progressListener;
        }

        public Integer getConnectTimeout() {
            return connectTimeout;
        }

        public String getUrl() {
            return url;
        }

        public boolean isAsync() {
            return async;
        }

        public boolean isFastProgress() {
            return fastProgress;
        }

        /**
         * Does nothing when no output callback is set.
         */
        public void sendOutput(String message){
            OutputCallback outputCallback = getOutputCallback();
            if (outputCallback!=null) outputCallback.run(message);
        }

        public UploadArgs setToken(String token) {
            this.token = token;
            return this;
        }

        public UploadArgs setData(Object data) {
            this.data = data;
            return this;
        }

        public UploadArgs setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public UploadArgs setFile(Object file) {
            this.file = file;
            return this;
        }

        public UploadArgs setMethod(String method) {
            this.method = method;
            return this;
        }


        public UploadArgs setResponseClass(Class responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public UploadArgs setUrl(String url) {
            this.url = url;
            return this;
        }

    }
    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    /**
     * Separates the multipart parts, and BOUNDARY_START adds the two leading dashes that multipart
     * framing requires.
     */
    private static final String boundary =  "fenvoliaMOTHERFOCKERMUAHAHA";
    private static final String BOUNDARY_START= "--" + boundary;
    private UploadArgs args;

    /**
     * Subclasses override this to append "; charset=utf-8" to the Content-Type of JSON-only
     * bodies.
     */
    protected boolean addCharsetUtf8(){
        return false;
    }

    /**
     * Checked before any connection is opened whenever a file is given, and a failure becomes the
     * returned error payload.
     */
    protected abstract ActionFireResult isValidInput(Object file);

    protected abstract InputStream getInputStream(Object file);
    /**
     * Null means the length is unknown. That disables progress totals, fixed-length streaming and
     * a non-zero return from writeFileContent.
     */
    protected abstract Long getInputLength(Object file);


    private void setJsonContentType(HttpURLConnection conn){
        String contentType = "application/json";
        boolean addCharset = addCharsetUtf8();
        if (addCharset) contentType+= "; charset=utf-8";
        conn.setRequestProperty(CONTENT_TYPE_HEADER, contentType);
    }

    private static void setMultipartContentType(HttpURLConnection conn){
        conn.setRequestProperty(CONTENT_TYPE_HEADER, "multipart/related; boundary=\"" + boundary + "\"");
    }

    /**
     * Lazily creates one UploadArgs per instance, so repeated calls configure the same object.
     */
    public <T> UploadArgs getArgs() {
        if (args == null) args = new UploadArgs();
        return args;
    }

    @SneakyThrows
    private static long writeOpeningBoundary(OutputStream os, boolean pretend) {
        return writeBody(BOUNDARY_START + "\n", os, pretend);
    }

    @SneakyThrows
    private static long writeClosingBoundary(OutputStream os, boolean pretend) {
        // The leading newline ends the file content, and the boundary with two trailing dashes
        // marks the end of the body.
        return writeBody("\n" + BOUNDARY_START + "--", os, pretend);
    }

    @SneakyThrows
    private static long writeJsonPart(String message, OutputStream os, boolean pretend){
        // The part header is followed by a blank line before the JSON, and two newlines separate
        // the JSON from the next boundary.
        long written = writeBody("Content-Type: application/json; charset=UTF-8\n", os, pretend);

        written+=writeBody("\n" + message + "\n\n", os, pretend);

        return written;
    }
    @SneakyThrows
    private long writeFilePart(UploadArgs args, Object file, OutputStream os, ProgressListener progressListener, boolean pretend) {
        long written = writeBody("Content-Type: application/octet-stream\n\n", os, pretend);

        written+=writeFileContent(args, file, os, progressListener, pretend);

        return written;
    }

    /**
     * Progress is counted in kilobytes. A 10,240,000-byte file gives inputKbs 10,000 and
     * progressDivide max(500, 100) = 500, so onProgress fires on reads 0, 500, 1000 and so on. A
     * 51,200-byte file gives max(2, 100) = 100. The method returns the declared input length, not
     * the bytes counted, or 0 when the length is unknown. In pretend mode it closes the stream
     * without reading.
     */
    @SneakyThrows
    private long writeFileContent(UploadArgs args, Object file, OutputStream os, ProgressListener progressListener, boolean pretend) {
        InputStream is = null;
        App.getContext();
        is = getInputStream(file);
        long written = 0;
        int len;
        byte[] buf = new byte[1024];
        Long inputLength = getInputLength(file);
        Long progressDivide = null;
        Long progressTotal = 0L;
        Long inputKbs = null;
        if (inputLength!=null){
            inputKbs = inputLength/1024;
            progressTotal = inputKbs;
            if (args.isFastProgress())
                progressDivide = 1L;
            else
                progressDivide = Math.max(inputKbs/20, 100);
        }
        if (pretend) {
            if (is != null) is.close();
            return inputLength !=null ? inputLength : 0;
        }
        int i = 0;
        try {
            // The loop ends when read returns -1 at the end of the stream, and the finally block
            // closes the input even if a write fails.
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
                os.flush();
                written+= len;
                if (progressDivide!=null && i%progressDivide==0) {
                    if (progressListener != null && progressTotal != null) {
                        long progressValue = written/1024;
                        progressListener.onProgress(progressValue, progressTotal);
                    }
                }
                i++;
            }
        } finally {
            is.close();
        }
        // After a completed copy, a final 100 of 100 is reported, whatever totals the earlier
        // kilobyte-based calls used.
        if (progressListener != null) {
            progressListener.onProgress(100L, 100L);
        }
        return inputLength !=null ? inputLength : 0;
    }

    // With pretend set nothing is written; only the number of bytes is returned.
    protected static long writeBody(String message, OutputStream os, boolean pretend) throws IOException {
        // The length is counted in UTF-8 bytes, not characters, so the measured total matches what
        // the real pass sends.
        byte[] toWriteBytes = message.getBytes("UTF-8");
        if (!pretend) os.write(toWriteBytes);
        return toWriteBytes.length;
    }

    /**
     * The body depends on what is set. Data and file together give a multipart body with a JSON
     * part and then a file part. A file alone is sent raw, and data alone is sent as JSON. With
     * neither, nothing is written and 0 is returned. Headers are set on both passes with the same
     * values.
     */
    @SneakyThrows
    private long writeMultipartBody(UploadArgs uploadArgs, Object file, HttpURLConnection conn, boolean pretend){
        Object data = uploadArgs.getData();
        // Stays null on the measuring pass, which is fine because every writer skips the stream
        // when pretend is set.
        OutputStream os = null;
        if (data!=null && file!=null) {
            long written = 0;
            setMultipartContentType(conn);
            if (!pretend) os = conn.getOutputStream();
            written+=writeOpeningBoundary(os, pretend);
            written+=writeJsonPart(GsonHolder.getGson().toJson(data), os, pretend);
            written+=writeOpeningBoundary(os, pretend);
            written+=writeFilePart(uploadArgs, file, os, uploadArgs.getProgressListener(), pretend);
            written+=writeClosingBoundary(os, pretend);
            if (!pretend) os.close();
            return written;
        } else if (file != null){
            long written = 0;
            setMultipartContentType(conn);
            // Replaces the multipart type set on the line above, because a lone file is sent
            // without boundaries.
            conn.setRequestProperty(CONTENT_TYPE_HEADER, "application/octet-stream");
            if (!pretend) os = conn.getOutputStream();
            written+=writeFileContent(uploadArgs, file, os, uploadArgs.getProgressListener(), pretend);
            if (!pretend) os.close();
            return written;
        } else if (data != null){
            long written = 0;
            setJsonContentType(conn);
            if (!pretend) os = conn.getOutputStream();
            written+=writeBody(GsonHolder.getGson().toJson(data), os, pretend);
            if (!pretend) os.close();
            return written;
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public <T> ActionFireResultPayload<T> uploadFile(UploadArgs args) throws IOException {
        Gson gson = GsonHolder.getGson();
        // Queues an UploadJob built around this uploader, then blocks in Util.waitForResult on
        // UploadJob.RESULT_KEY. A null result becomes a plain failure.
        if (args.isAsync()){
            BaseApplication.getDefaultJobManager().addJobInBackground(new UploadJob(this));
            try {
                ActionFireResultPayload<T> uploadFile = (ActionFireResultPayload<T>) Util.waitForResult(App.getContext(), UploadJob.RESULT_KEY, ActionFireResultPayload.class, args.getJobOptions());
                if (uploadFile == null) return new ActionFireResultPayload<>(false, null);
                Object resultObject = uploadFile.getPayload();
                if (args.getResponseClass() != null) {
                    // The payload comes back as a generic object, so it is serialised to JSON and
                    // parsed again into the requested response class.
                    T resultJson = (T) gson.fromJson(gson.toJson(resultObject), (Class) args.getResponseClass());
                    uploadFile.setPayload(resultJson);
                }
                return uploadFile;
            } catch (Exception e) {
                return new ActionFireResultPayload<>(false, "output", "Error getting file upload result: " + e.toString());
            }
        }
        Object file = args.getFile();
        if (file!=null){
            ActionFireResult validInput = isValidInput(file);
            if (!validInput.success) return new ActionFireResultPayload<>(false, validInput.errorMessage, validInput.errorMessage);
        }

        String urlString = args.getUrl();
        URL url = new URL(urlString);

        String token = args.getToken();

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        Util.prepareConnection(url, conn);

        String method = args.getMethod();
        // Defaults to POST when no method was set.
        method = method ==null? "POST" : method;
        conn.setRequestMethod(method);
        // A body (JSON or file) is written below, which the connection allows only when told so.
        if (file != null || args.getData() != null) conn.setDoOutput(true);
        if (token!=null) conn.setRequestProperty("Authorization", "Bearer " + token);



        Integer connectTimeout = args.getConnectTimeout();
        if (connectTimeout !=null) conn.setConnectTimeout(connectTimeout);




        // Fixed-length streaming needs the exact body size before writing, so the pretend pass
        // adds up the header, boundary and file byte counts. It runs only when the file length is
        // known and the device is on API 19 or later, and a zero total leaves the default
        // streaming mode.
        if (file!=null && getInputLength(file)!=null) {
            if (com.fenvolia.common8.AndroidVersion.isAtLeast(19)){
                long length = writeMultipartBody(args, file, conn, true);
                if (length!=0) {
                    conn.setFixedLengthStreamingMode(length);
                }
            }
        }




        // This real pass opens the output stream only when a file or data is set, matching the
        // setDoOutput condition above.
        writeMultipartBody(args, file, conn, false);




        try {
            // getInputStream throws for HTTP error statuses. Control then goes to the catch block,
            // which prefers the server's error body over the exception text.
            InputStream is = conn.getInputStream();
            String response = Util.readToString(is);
            String responseWithPrepend = "Response: " + response;
            ActivityLogTabs.logSystem(App.getContext(), responseWithPrepend, true, LogCategory.NETWORK);
            args.sendOutput(responseWithPrepend);
            Class responseClass = args.getResponseClass();
            // A String response class returns the raw text through the four-argument constructor,
            // and other classes are parsed from JSON with Gson. With no class set, the result is
            // success without a payload.
            if (responseClass != null) {
                if (responseClass.equals(String.class))
                    return new ActionFireResultPayload<T>(true, null, null, response);
                else {
                    T result = (T) gson.fromJson(response, responseClass);
                    return new ActionFireResultPayload<T>(true, result);
                }
            } else return new ActionFireResultPayload<T>(true);
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = e.toString();
            InputStream errorStream = conn.getErrorStream();
            if (errorStream != null) {
                try {
                    errorMessage = Util.readToString(errorStream);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return new ActionFireResultPayload<T>(false, errorMessage, errorMessage);
        }
    }
}
