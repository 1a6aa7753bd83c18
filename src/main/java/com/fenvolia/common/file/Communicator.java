package com.fenvolia.common.file;

import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.ActionFireResultPayload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A web-service client over FileUpload: sends a JSON body (and a file, when given) with the
 * account's bearer token and parses the JSON answer.
 */
public class Communicator extends FileUpload {
    public <T> T doRequest(String token, String url, HttpMethod method, Class<T> responseClass, Object data) throws IOException {
        return doRequest(token, url, method, responseClass, data, null);
    }

    /**
     * The parsed answer; a failed request throws with the server's error text.
     */
    public <T> T doRequest(String token, String url, HttpMethod method, Class<T> responseClass, Object data, File file) throws IOException {
        UploadArgs args = getArgs().setToken(token).setUrl(url).setMethod(method.name()).setResponseClass(responseClass).setData(data).setFile(file);
        ActionFireResultPayload<T> result = uploadFile(args);
        if (!result.success) throw new IOException(result.errorMessage);
        return result.getPayload();
    }

    @Override
    protected ActionFireResult isValidInput(Object file) {
        if (!(file instanceof File) || !((File) file).canRead()) return new ActionFireResult("Can't read file " + file);
        return new ActionFireResult(true);
    }

    @Override
    protected InputStream getInputStream(Object file) {
        try {
            return new FileInputStream((File) file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Long getInputLength(Object file) {
        return ((File) file).length();
    }
}
