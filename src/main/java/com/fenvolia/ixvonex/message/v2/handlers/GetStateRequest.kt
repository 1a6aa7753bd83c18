package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep

/**
 * The phone's GetState action asks the watch for its state; HandlerGetState answers it.
 */
@Keep
class GetStateRequest
