package com.fenvolia.ixvonex.accessibility

import android.content.ComponentName
import android.content.Context
import app.rx.singleSubscribeIo
import com.fenvolia.common.Util
import com.fenvolia.reactive.rx.EventBusRx
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit

abstract class AccessibilityServiceToggle(private val context: Context, private val accessibilityServiceClass: Class<*>) {
    private val setting = enabledAccessibilityServicesSetting
    val hasSecurePermission: Boolean
        get() = Util.hasPermission(context, "android.permission.WRITE_SECURE_SETTINGS")

    private val enabledServices: MutableList<String>
        get() {
            // The setting is a colon-separated list of flattened component names; empty entries
            // from an empty value or a stray colon are dropped.
            return setting.valueFromSystem.split(":")
                    .filter { it.isNotEmpty() }
                    .toMutableList()
        }

    abstract val isEnabled: Boolean

    fun disable(): Single<ToggleResult> {
        return setEnabledAsync(false)
    }

    fun enable(): Single<ToggleResult> {
        return setEnabledAsync(true)
    }

    private fun setEnabledAsync(enabled: Boolean): Single<ToggleResult> {
        // Already being in the requested state resolves to false even without the permission.
        if (enabled == isEnabled) return Single.just(ToggleResult(false))
        if (!hasSecurePermission) return Single.error(RuntimeException("Can't change setting: no permission"))
        return singleSubscribeIo { applyEnabled(enabled) }
    }

    private fun applyEnabled(enabled: Boolean): ToggleResult {
        val enabledServices = enabledServices
        val accessibilityComponent = ComponentName(context, accessibilityServiceClass)
        val accessibilityComponentName = accessibilityComponent.flattenToString()
        val servicePresent = enabledServices.contains(accessibilityComponentName)

        when {
            // If the stored list already matches, nothing is written and the result is false, even
            // though isEnabled disagreed earlier.
            enabled && servicePresent -> return ToggleResult()
            !enabled && !servicePresent -> return ToggleResult()
            enabled -> enabledServices.add(accessibilityComponentName)
            else -> enabledServices.remove(accessibilityComponentName)
        }

        // Enabling p/.S when the setting holds a/.X writes "a/.X:p/.S"; the new entry goes last.
        val resultingSetting = enabledServices.joinToString(":")
        setting.setting.value = resultingSetting
        setting.setInSystem()
        // Block until the service reports the change, for at most 3 seconds
        (if (enabled) {
            EventBusRx.events
                .filter(ConnectedEventFilter)
                .firstElement()
        } else {
            EventBusRx.events
                .filter(DisconnectedEventFilter)
                .firstElement().delay(1, TimeUnit.SECONDS)
        }).ignoreElement()
            .timeout(3, TimeUnit.SECONDS)
            .onErrorComplete()
            .blockingAwait()

        // The state is checked again after the wait, so a timeout or a stray event cannot produce
        // a true result.
        if (isEnabled == enabled) return ToggleResult(true)
        throw RuntimeException("Could not start service after 3 seconds")
    }

    class ConnectedEvent
    class DisconnectedEvent

    class ToggleResult(val value: Boolean = false)

    object ConnectedEventFilter : Predicate<Any> {
        override fun test(it: Any): Boolean {
            return it is ConnectedEvent
        }

    }
    object DisconnectedEventFilter : Predicate<Any> {
        override fun test(it: Any): Boolean {
            return it is DisconnectedEvent
        }

    }
}
