package com.fenvolia.retrofit.wavenet

import com.fenvolia.retrofit.args.ClientArgs

/**
 * The cloud text-to-speech client: its base URL and name come from APIWaveNet's annotation.
 */
class ClientArgsWaveNet : ClientArgs<APIWaveNet>() {
    override fun getServiceClass() = APIWaveNet::class.java
}
