/*
 * Reply message carrying the SensorStatusList; it defaults to an empty list, so it can be built
 * without arguments.
 */
package com.fenvolia.ixvonex.sensors

import shake.SensorStatusList
import com.fenvolia.ixvonex.message.MessageContainerObject

open class ResponseSensors(var sensors: SensorStatusList = SensorStatusList()) : MessageContainerObject() {
    override fun getNiceName(): String = "Response Complication Descriptions"
    override fun getObjectType(): String = "autowearresponsewearsensors"

}
