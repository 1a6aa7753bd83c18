/*
 * Declares a service interface with one method, get, which maps the people/me path under the
 * annotated base URL to a UserInfoOutput result, with Google authorization scopes attached.
 */
package com.fenvolia.retrofit.api.google.userinfo;

import b.c.f;

import com.fenvolia.retrofit.annotation.AuthorizationGoogle;
import com.fenvolia.retrofit.annotation.RetrofitFenvolia;
import com.fenvolia.retrofit.api.google.userinfo.output.UserInfoOutput;

import io.reactivex.n;

@RetrofitFenvolia(BaseUrl = "https://www.googleapis.com/plus/v1/",ServiceName = "Google User Info")
@AuthorizationGoogle(Scopes = "https://www.googleapis.com/auth/plus.me")
public interface APIUserInfo {
    @f(a = "people/me")
    n<UserInfoOutput> get();

}
