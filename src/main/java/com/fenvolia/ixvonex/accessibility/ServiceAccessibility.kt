package com.fenvolia.ixvonex.accessibility

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.rx.subscribeWithErrorHandler
import com.fenvolia.common.NamedItem
import com.fenvolia.common.Util
import com.fenvolia.common.appContext
import com.fenvolia.common.accessibilityManager
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.reactive.rx.EventBusRx
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import ixvonex.app.IxvoNexHelper.sendCommand

class ServiceAccessibility : AccessibilityService() {
    companion object {
        const val MAX_STROKES = 8
        val swipeDuration = 1100L
        val tapDuration = 200L

        var currentApp: NamedItem? = null
            private set

        /**
         * True only while a service instance is stored: it is set in onServiceConnected and
         * cleared in onDestroy and on any accessibility state change.
         */
        val isServiceRunning: Boolean
            get() = AccessibilityUtilsKt.getService() != null

        fun createGesture(x1: String?, y1: String?, x2: String?, y2: String?, duration: Long): GestureDescription {
            // GestureDescription exists only from API level 24, so older versions fail here before
            // any builder is created.
            if (AndroidVersion.isBelow(24)) throw RuntimeException("Need Android 7 to do gestures")
            return AccessibilityUtilsKt.buildSwipeGesture(GestureDescription.Builder(), AccessibilityUtilsKt.parseXCoordinateValue(x1), AccessibilityUtilsKt.parseYCoordinateValue(y1), AccessibilityUtilsKt.parseXCoordinateValue(x2), AccessibilityUtilsKt.parseYCoordinateValue(y2), duration)
        }

        fun dispatchGesture(gestureDescription: GestureDescription) = AccessibilityUtilsKt.callWithServiceCompletable { AccessibilityUtilsKt.dispatchGesture(it, gestureDescription) }

        fun performGlobalAction(action: Int) = AccessibilityUtilsKt.callWithService { Single.just(it.performGlobalAction(action)) }

        val rootWindow
            get() = AccessibilityUtilsKt.callWithService {
                AccessibilityUtilsKt.refreshServiceInfo(it)
                // A null root window becomes an error, so callers never receive a null node.
                Single.just(it.rootInActiveWindow ?: throw RuntimeException("Could not get active window"))
            }

        /**
         * Any failure, including a missing service or active window, yields an empty list instead
         * of an error.
         */
        fun getRootNodes() = rootWindow.map { AccessibilityUtilsKt.getAllDescendants(it) }.onErrorResumeNext { _: Throwable -> Single.just(emptyList<NodeWithDepth>()) }

        fun performBack() = performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)

        fun setCurrentAppAndNotify(currentApp: NamedItem?) {
            ServiceAccessibility.currentApp = currentApp
            // currentApp is stored even when null, but only a non-null app sends the change
            // command.
            if (currentApp == null) return
            // The fields are joined with "=:=", e.g. autowearappchange=:=com.example=:=Example.
            sendCommand(appContext, "autowearappchange" + "=:=" + currentApp.name + "=:=" + currentApp.label, false, false, false)
        }
    }

    private val appSubject by lazy { PublishSubject.create<String>() }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        event.packageName?.let {
            appSubject.onNext(it.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AccessibilityUtilsKt.resetService()
    }

    override fun onInterrupt() {
        Log.v("ACCESSIBILITY", "interrupt")
    }

    override protected fun onServiceConnected() {
        super.onServiceConnected()
        AccessibilityUtilsKt.setService(this)
        Log.v("ACCESSIBILITY", "service connected")
        // Any state change, not only disabling, clears the stored service.
        accessibilityManager?.addAccessibilityStateChangeListener {
            AccessibilityUtilsKt.resetService()
        }
        EventBusRx.post(AccessibilityServiceToggle.ConnectedEvent())
        appSubject.map {
            val appInfo = NamedItem()
            appInfo.setName(it)
            appInfo.setLabel(Util.getAppName(this, it))
            appInfo
        }.distinctUntilChanged { t1, t2 -> t1.name == t2.name }.subscribeWithErrorHandler {
            Log.v("ACCESSIBILITY", "App Change: ${it.name} - ${it.label}")
            setCurrentAppAndNotify(it)
        }
    }
}
