package com.fenvolia.ixvonex.message.v2.handlers

import androidx.annotation.Keep
import com.fenvolia.ixvonex.message.v2.RequestHandler
import ixvonex.app.ConnectionState

/**
 * Answers the phone's GetState action with the watch's current screen, power and battery state.
 */
@Keep
class HandlerGetState : RequestHandler<GetStateRequest, GetStateResponse>() {
    override suspend fun handle(request: GetStateRequest): GetStateResponse = GetStateResponse(
        screenOn = ConnectionState.isScreenOn(),
        powerConnected = ConnectionState.isPowerConnected(),
        batteryLevel = ConnectionState.getBatteryLevel(),
        batteryLow = ConnectionState.isBatteryLow()
    )
}
