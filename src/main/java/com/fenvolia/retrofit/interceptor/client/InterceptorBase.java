/*
 * Common base for the client's OkHttp interceptors, holding the ClientArgs from which each
 * subclass reads its keys, headers and parameters.
 */
package com.fenvolia.retrofit.interceptor.client;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.fenvolia.retrofit.args.ClientArgs;

import java.io.IOException;

abstract public class InterceptorBase implements Interceptor{

    private ClientArgs clientArgs;

    public InterceptorBase(ClientArgs clientArgs) {
        this.clientArgs = clientArgs;
    }

    public ClientArgs getClientArgs() {
        return clientArgs;
    }

    abstract public Response intercept(Chain chain) throws IOException;

}
