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

fun String.base64ToBytes(): ByteArray = android.util.Base64.decode(this, android.util.Base64.DEFAULT)

/** A file of that name in the app's cache folder. */
fun Context.getFileInCache(name: String): java.io.File = java.io.File(cacheDir, name)

/** Plays the audio given as Base64 (through a file in the cache, which the player reads). */
fun android.media.MediaPlayer.setDataSourceFromBase64(base64: String) {
    val file = java.io.File.createTempFile("audio", null, App.context.cacheDir)
    try {
        file.writeBytes(base64.base64ToBytes())
        java.io.FileInputStream(file).use { setDataSource(it.fd) }
    } finally {
        file.delete()
    }
}

/** Prepares and plays the player; completes when it has played to the end, then releases it. */
fun android.media.MediaPlayer.playRx(): io.reactivex.Completable = io.reactivex.Completable.create { emitter ->
    setOnCompletionListener {
        it.release()
        emitter.onComplete()
    }
    setOnErrorListener { player, what, extra ->
        player.release()
        emitter.onError(RuntimeException("Can't play audio ($what, $extra)"))
        true
    }
    prepare()
    start()
}
