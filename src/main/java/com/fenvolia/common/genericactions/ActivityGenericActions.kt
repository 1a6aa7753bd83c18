/*
 * A trampoline activity for generic actions. createIntent takes the service's intent for an action
 * and retargets it at this activity. onCreate forwards whatever intent started it to the service,
 * then finishes without showing anything.
 */
package com.fenvolia.common.genericactions

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvolia.common.BaseApplication

class ActivityGenericActions : AppCompatActivity() {
    companion object{
        @JvmStatic
        fun createIntent(notificationAction: GenericAction): Intent {
            return ServiceGenericActions.buildIntent(notificationAction).apply {
                // Setting component overwrites any target set by buildIntent, so the intent starts
                // this activity.
                component = ComponentName(BaseApplication.getInstance(), ActivityGenericActions::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceGenericActions.launchService(intent)
        finish()
    }
}
