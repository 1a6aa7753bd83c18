package com.fenvolia.ixvonex.accessibility

import android.accessibilityservice.AccessibilityService
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import com.fenvolia.common.NamedItem
import com.fenvolia.common.Util
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The last-app part of the accessibility service (what the <lastapppackage> / <lastappname> tags
 * read). The input-automation part (gestures, windows, service state, the app-change command to the
 * phone) is still in src/unbuilt/java/com/fenvolia/ixvonex/accessibility/ServiceAccessibility.kt.
 */
class ServiceAccessibility : AccessibilityService() {
    companion object {
        var currentApp: NamedItem? = null
            private set

        fun setCurrentAppAndNotify(currentApp: NamedItem?) {
            ServiceAccessibility.currentApp = currentApp
        }
    }

    private val appSubject by lazy { PublishSubject.create<String>() }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        event.packageName?.let {
            appSubject.onNext(it.toString())
        }
    }

    override fun onInterrupt() {
        Log.v("ACCESSIBILITY", "interrupt")
    }

    override protected fun onServiceConnected() {
        super.onServiceConnected()
        Log.v("ACCESSIBILITY", "service connected")
        appSubject.map {
            val appInfo = NamedItem()
            appInfo.setName(it)
            appInfo.setLabel(Util.getAppName(this, it))
            appInfo
        }.distinctUntilChanged { t1, t2 -> t1.name == t2.name }.subscribe({
            Log.v("ACCESSIBILITY", "App Change: ${it.name} - ${it.label}")
            setCurrentAppAndNotify(it)
        }, { Log.e("ACCESSIBILITY", "App Change error", it) })
    }
}
