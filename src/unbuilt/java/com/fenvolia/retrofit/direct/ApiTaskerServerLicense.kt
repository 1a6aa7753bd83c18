package com.fenvolia.retrofit.direct

import L5.o_2

import T7.f_2
import T7.s_2
import T7.t_2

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
         * Created once, on first use of the companion, and shared by every caller.
         */
        val client: ApiTaskerServerLicense =
            Client.getClient(ClientArgsTaskerServerLicense()) as ApiTaskerServerLicense

    }

    @T7.o_2("delete")
    fun delete(@T7.a_2 body: RequestDeleteLicenses): o_2<ResponseTaskerServerLicense>

    @f_2("check/{key}")
    fun check(
        @s_2("key") key: String,
        @t_2("androidId") androidId: String
    ): o_2<ResponseTaskerServerLicense>

    @f_2("reset/{key}")
    fun reset(
        @s_2("key") key: String
    ): o_2<ResponseTaskerServerLicense>

    @f_2("generate/{number}")
    fun generate(@s_2("number") number: Int): o_2<ResponseGeneratedLicenses>

    /**
     * Same "check" path as check(), but with no key or androidId. It returns every license.
     */
    @f_2("check")
    fun getAll(): o_2<ResponseLicenseList>

}
