package com.fenvolia.common

import android.app.Activity
import android.content.Intent
import activity.result.ActivityRequest
import activity.result.ActivityResultHelper
import java.util.Optional

private const val PAYLOAD_REQUEST_CODE = 4343

/**
 * An intent for the activity that carries this object as its JSON payload (see Util.getIntent).
 */
fun Any.toPayloadIntent(activityClass: Class<out Activity>): Intent =
    Util.getIntent(this).setClass(App.context, activityClass)

/**
 * Starts this intent for its result from a blank activity of its own, waits for the result and
 * converts the returned data; null when the screen was cancelled or the conversion gives null.
 * Blocks, so it runs off the main thread.
 */
fun <T : Any> Intent.startActivityForResult(convert: (Intent?) -> T?): T? =
    tryCatch {
        (ActivityResultHelper.createResult(
            ActivityRequest(PAYLOAD_REQUEST_CODE, this, { data: Any? -> Optional.ofNullable(convert(data as Intent?)) }, null)
        ).blockingGet() as Optional<T>).orElse(null)
    }
