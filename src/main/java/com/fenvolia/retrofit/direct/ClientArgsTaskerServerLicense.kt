package com.fenvolia.retrofit.direct

import com.fenvolia.retrofit.args.ClientArgs

/**
 * The licence server's client: its base URL and name come from ApiTaskerServerLicense's annotation.
 */
class ClientArgsTaskerServerLicense : ClientArgs<ApiTaskerServerLicense>() {
    override fun getServiceClass() = ApiTaskerServerLicense::class.java
}
