package com.fenvolia.ixvonex.accessibility

import android.app.admin.DeviceAdminReceiver

/**
 * Inherits all DeviceAdminReceiver behaviour unchanged; its class serves as the device admin
 * component.
 */
class BroadcastReceiverAdmin : DeviceAdminReceiver() {
    companion object
}
