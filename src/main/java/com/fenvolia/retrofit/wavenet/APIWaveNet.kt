/*
 * Retrofit interface for the Cloud Text-to-Speech REST API that either synthesizes speech or lists
 * voices, and each call sends the API key as a query parameter.
 */
package com.fenvolia.retrofit.wavenet

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import androidx.annotation.Keep

import com.fenvolia.retrofit.Client
import com.fenvolia.retrofit.annotation.RetrofitFenvolia

import io.reactivex.Observable

@RetrofitFenvolia(BaseUrl = "https://texttospeech.googleapis.com/v1/", ServiceName = "WaveNet")
@Keep
interface APIWaveNet {
    companion object{
        val client = Client.getClient(ClientArgsWaveNet()) as APIWaveNet
    }

    /**
     * The leading ./ keeps the colon from being read as a URL scheme when the path is resolved
     * against the base URL.
     */
    @POST("./text:synthesize")
    fun synthesize(@Query("key") key:String, @Body data:RequestSynthesize):Observable<ResponseSynthesize>

    @GET("voices")
    fun voices(@Query("key") key:String):Observable<ResponseVoices>
}
