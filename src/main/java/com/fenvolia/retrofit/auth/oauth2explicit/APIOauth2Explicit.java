/*
 * Declares the two token-endpoint POST calls that ClientOauth2Explicit makes. Each call takes the
 * endpoint path and a prebuilt request body, and emits one parsed result.
 */
package com.fenvolia.retrofit.auth.oauth2explicit;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import androidx.annotation.Keep;

import com.fenvolia.retrofit.annotation.RetrofitFenvolia;
import com.fenvolia.retrofit.auth.oauth2explicit.access.AccessTokenResult;
import com.fenvolia.retrofit.auth.oauth2explicit.refresh.RefreshTokenResult;

@Keep
@RetrofitFenvolia(ServiceName = "OAuth2 Explicit")
public interface APIOauth2Explicit {
    @POST
    Single<AccessTokenResult> getAccessToken(@Url String url, @Body RequestBody accessTokenRequestBody);
    /**
     * Posts the code-exchange body. ClientOauth2Explicit caches the response as both the refresh
     * result and the access token.
     */
    @POST
    Single<RefreshTokenResult> getRefeshToken(@Url String url, @Body RequestBody accessTokenRequestBody);


}
