/*
 * Checks and releases license keys against the license server, naming the device by an id prefixed
 * with the package name. The last known licensed state is cached in a boolean preference: a
 * successful check sets it, a failing check call clears it, and a successful reset clears it.
 * Reading androidId needs READ_PHONE_STATE and otherwise yields an error Single.
 */
package com.fenvolia.retrofit.direct

import io.reactivex.Single

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.fenvolia.common.PrefBoolean
import com.fenvolia.common.Util
import com.fenvolia.common.tryOrNull
import com.fenvolia.common8.canDo

import rxutil.rxTask

@SuppressLint("MissingPermission", "HardwareIds")
class DirectPurchase(val context: Context) {
    /**
     * A check whose response is unsuccessful leaves this value unchanged.
     */
    private var isLicensedCache by PrefBoolean(key = "isPrefActive")
    private val client by lazy { ApiTaskerServerLicense.client }
    val lastLicenseCheck get() = isLicensedCache
    /**
     * With the 26.canDo() branch it tries meid, then imei, then deviceId, and otherwise only
     * deviceId. Each read is wrapped in tryOrNull, so exceptions count as invalid. If the id is
     * still invalid, Settings.Secure.ANDROID_ID is used, and an empty value gets a fixed string.
     * For package "a.b" and id "123" the Single emits "a.b:123".
     */
    val androidId: Single<String>
        get() {
            if (!Util.hasPermissions(context, neededPermissions)) return Single.error(RuntimeException("Needs Phone State permissions"))
            return rxTask {
                val manager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                var result: String? = null

                if (manager == null) {
                    Log.w("DirectPurchase", "getDeviceID: no telephony manager")
                } else {
                    if (26.canDo()) {
                        result = tryOrNull { manager.meid }
                        if (result.isDeviceIdInvalid()) {
                            result = tryOrNull { manager.imei }
                        }
                        if (result.isDeviceIdInvalid()) {
                            result = tryOrNull { manager.deviceId }
                        }
                    } else {
                        result = tryOrNull { manager.deviceId }
                    }
                }

                if (result.isDeviceIdInvalid()) {
                    result = tryOrNull {
                        Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    }
                }

                if (TextUtils.isEmpty(result)) {
                    result = "0000000"
                }

                result!!
            }.map { context.packageName + ":" + it }
        }

    fun checkLicense(key: String): Single<ResponseTaskerServerLicense> =
        rxTask {
            // This runs outside the try, so a failure to read the id propagates without clearing
            // the cache.
            val deviceId = androidId.blockingGet()
            try {
                client.check(key, deviceId).blockingGet()?.also {
                    if (it.success) {
                        isLicensedCache = true
                    }
                }
            } catch (e: Exception) {
                isLicensedCache = false
                throw e
            }!!
        }

    val neededPermissions = Manifest.permission.READ_PHONE_STATE

    /**
     * A failed reset or an unsuccessful response leaves the cached state as it was.
     */
    fun releaseKey(key: String) = rxTask {
        client.reset(key).blockingGet()?.also {
            if (it.success) {
                isLicensedCache = false
            }
        }!!
    }
}
