/*
 * Asks the user for lasting access to a path through the storage access framework folder picker,
 * and posts a notification when that access is missing. The static checkPermissionNotifiyIfNot
 * overloads turn their input into an IFileWrapper and all end in one core check. That check calls
 * hasAccess and, on failure, posts a notification whose tap action is a new instance of this class
 * for the same path, mode and type. When that action runs, pickFolders shows two hint dialogs,
 * opens the picker, and grants persistable read and write permission to each returned URI.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.file.IFileWrapper
import com.fenvolia.file.SafFileKt
import com.fenvolia.reactive.ActivityBlankRx
import com.fenvolia.reactive.ActivityRxRunner
import com.fenvolia.reactive.rx.util.DialogRx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tasks.runTask
import java.io.File

class GenericActionRequestFileAccess(
    val path: String,
    val mode: IFileWrapper.FileAccessMode,
    val type: IFileWrapper.FileAccessType
) : GenericAction() {

    override fun execute(context: Context) {
        // Hands the ActivityBlankRx from runSafely to pickFolders inside runTask; that method
        // blocks on each dialog and on the picker result.
        ActivityRxRunner.runSafely {
            runTask {
                it.pickFolders(context)
            }
        }
    }

    private fun ActivityBlankRx.pickFolders(context: Context) {
        // The picker intent is built from the wrapper's pathString, so the stored path string is
        // first mapped through pathToWrapper.
        val intent = SafFileKt.createOpenDocumentTreeIntent(
            context,
            SafFileKt.pathToWrapper(context, path).pathString,
            mode,
            type
        )
        // Both dialogs are awaited with blockingGet() before the picker opens, so the hints are read first.
        DialogRx.showMessageDialog(
            DialogRx.MessageDialogRequest(
                this,
                "pickimagefrompathnotshortcuts",
                getStringResource(PrefKeys.pickFolderHint)
            )
        ).blockingGet()
        DialogRx.showYesNoDialog(
            this,
            "Picking Folder",
            "Please select the folder where " + this@GenericActionRequestFileAccess.path + " resides from the following screen."
        ).blockingGet()
        // Persist read and write access to every picked folder
        intent.startForResult {
            // uriStrings throws DialogRx.newCancellation() when nothing usable came back, so no
            // permission is taken in that case.
            uriStrings(it)
        }.blockingGet()!!.forEach { uriString ->
            uriString?.parseUriOrNull()?.let {
                appContentResolver.takePersistableUriPermission(it,  Intent.FLAG_GRANT_READ_URI_PERMISSION or  Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
    }

    // Collects the picked URIs from either the data or the clip data of the result
    private fun uriStrings(i : Intent?): ArrayList<String?> {
        // A null result intent means the picker returned nothing, and it counts as cancelled.
        if(i == null)
            throw DialogRx.newCancellation()
        // A single selection arrives in data and takes precedence over any clip data, giving a
        // one-element list.
        if(i.dataString != null)
            return arrayListOf(i.dataString)
        // Below SDK 18, a result without data counts as cancelled instead of being read from clip
        // data.
        if(AndroidVersion.isSdkBelow(18))
        throw DialogRx.newCancellation()
        val clipData = i.clipData ?: throw DialogRx.newCancellation()
        val list = ArrayList<String?>()
        // Items whose uri is null are dropped, so three clip items with one null uri give a list
        // of two, and zero items give an empty list.
        for (index in 0 until clipData.itemCount) {
            clipData.getItemAt(index).uri?.toString()?.let { list.add(it) }
        }
        return list
    }

    companion object {
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            file: File,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ): Boolean {
            // Converts the File with toFileWrapper and delegates to the core overload.
            return checkPermissionNotifiyIfNot(
                SafFileKt.toFileWrapper(context, file),
                mode,
                type
            )
        }

        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            path: String,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ): Boolean {
            // Maps the path string with pathToWrapper and delegates to the core overload.
            return checkPermissionNotifiyIfNot(
                SafFileKt.pathToWrapper(context, path),
                mode,
                type
            )
        }

        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            file: IFileWrapper,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ): Boolean {
            // The context is unused; without it this call resolves to the three-parameter core
            // overload, not back to this one.
            return checkPermissionNotifiyIfNot(
                file,
                mode,
                type
            )
        }

        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            fileWrapper: IFileWrapper,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ): Boolean {
            // If access is already held, this returns true and posts nothing.
            if (hasAccess(fileWrapper, mode, type)) return true
            val path = fileWrapper.pathString

            val text =
                "Tap here to give ${Util.getAppName()} permission to access $path. Uninstall and re-install the app if permission granting is not working."
            // The id joins a fixed prefix with the path, so each path gets its own notification
            // id.
            val info =
                NotificationInfo(appContext)
                    .setTitle("Can't Access File")
                    .setText(text)
                    .setId(fileWrapper.notificationIdFor())
                    .setChannelId("nofileaccess")
                    .setChannelName("No File Access")
                    .setStatusBarIcon(ResourceIds.DEFAULT_ICON)
                    .setIconResource(ResourceIds.DEFAULT_ICON)
                    .setPriority(Notification.PRIORITY_MAX).setVibrationPattern("0,200,100,200").setDismissOnTouch(true)
            // Tapping runs a new GenericActionRequestFileAccess for the same path, mode and type,
            // which opens the folder picker.
            info.setActionActivity(
                GenericActionRequestFileAccess(
                    fileWrapper.pathString,
                    mode,
                    type
                )
            )
            info.notifyAutomaticType()
            // False means access is missing; the notification has only been posted, not answered.
            return false
        }

        @JvmStatic
        fun checkPermissionNotifiyIfNotInBackground(
            context: Context,
            file: IFileWrapper,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ) {
            // Returns at once; the check runs on Dispatchers.IO in the application scope and its
            // Boolean result is discarded, so the notification is the only visible effect.
            BaseApplication.getCoroutineScope().launch {
                withContext(Dispatchers.IO) {
                    checkPermissionNotifiyIfNot(
                        context,
                        file,
                        mode,
                        type
                    )
                }
            }
        }

        fun hasAccess(
            fileWrapper: IFileWrapper,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ): Boolean {
            // Files that need no access check are always accessible
            if (!fileWrapper.needsAccessCheck()) return true
            // Read checks the file itself, while Write checks its parent: for /a/b.txt, write
            // access means /a is writable, and a wrapper with no parent gives false.
            return when (mode) {
                IFileWrapper.FileAccessMode.Read -> fileWrapper.canRead()
                IFileWrapper.FileAccessMode.Write -> fileWrapper.getParentWrapper()?.canWrite()
                    ?: false
            }
        }

        private fun IFileWrapper.notificationIdFor() = "GenericActionRequestFileAccess" + this.pathString
    }
}
