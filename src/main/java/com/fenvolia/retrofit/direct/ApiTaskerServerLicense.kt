/*
 * Declares the Retrofit interface of the license server, where each endpoint returns an RxJava
 * Single of a response type. A shared instance is made through Client.getClient with
 * ClientArgsTaskerServerLicense, while the RetrofitFenvolia annotation carries the base URL and
 * service name.
 */
package com.fenvolia.retrofit.direct

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import androidx.annotation.Keep

import com.fenvolia.retrofit.Client
import com.fenvolia.retrofit.annotation.RetrofitFenvolia

@RetrofitFenvolia(
    BaseUrl = "https://licensing.example/_ah/api/license/v1/",
    ServiceName = "TaskerLicenseServer"
)
@Keep
interface ApiTaskerServerLicense {

    companion object {
        /**
         * Built when the companion is first touched; the cast relies on getClient returning an
         * implementation of this interface.
         */
        val client: ApiTaskerServerLicense =
            Client.getClient(ClientArgsTaskerServerLicense()) as ApiTaskerServerLicense

    }

    @retrofit2.http.POST("delete")
    fun delete(@retrofit2.http.Body body: RequestDeleteLicenses): Single<ResponseTaskerServerLicense>

    @GET("check/{key}")
    fun check(
        @Path("key") key: String,
        @Query("androidId") androidId: String
    ): Single<ResponseTaskerServerLicense>

    @GET("reset/{key}")
    fun reset(
        @Path("key") key: String
    ): Single<ResponseTaskerServerLicense>

    @GET("generate/{number}")
    fun generate(@Path("number") number: Int): Single<ResponseGeneratedLicenses>

    @GET("check")
    fun getAll(): Single<ResponseLicenseList>

}
