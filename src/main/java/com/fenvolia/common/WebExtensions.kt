package com.fenvolia.common

import android.content.Context
import com.fenvolia.common.tasker.ActionFireResult
import com.google.android.gms.tasks.Task
import io.reactivex.Single

/** The app's name as the user sees it. */
val Context.name: String get() = Util.getAppName(this, packageName)

/** The task's outcome as a Single: a successful ActionFireResult, or the task's error. */
fun toActionFireResult(task: Task<Void>): Single<ActionFireResult> = Single.create { emitter ->
    task.addOnCompleteListener {
        val error = it.exception
        if (error != null) emitter.onError(error) else emitter.onSuccess(ActionFireResult(true))
    }
}
