/*
 * Lets a preference screen fill an EditTextPreference with one or more picked file references, and
 * offers the same picking flows statically to any Activity. chooseFiles builds a list of sources
 * (app icons, Ipack icons, files, direct URL) and lets the user pick one. resolveSelection then
 * runs the matching picker. The files source goes through pickSingleFileChooser, which launches
 * ACTION_OPEN_DOCUMENT, gathers the returned URIs and takes persistable read grants. Results pass
 * through addFromUris to become real paths where possible, and leftover content URIs may be copied
 * into the cache. Cancellation at any step is signalled by throwing DialogRx.newCancellation().
 */
package com.fenvolia.common.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.EditTextPreference
import android.provider.MediaStore
import com.fenvolia.common.BaseApplication
import com.fenvolia.ixvonex.R
import com.fenvolia.common.UriFileHelper
import com.fenvolia.common.Util
import com.fenvolia.common.browseforstuff.ActivitySelectImages
import com.fenvolia.common.AppFolders
import com.fenvolia.common.NamedItem
import com.fenvolia.common.addFileSchemeIfNotNull
import com.fenvolia.common.appContentResolver
import com.fenvolia.common.getCacheFile
import com.fenvolia.common.dialogs.list.DialogListItems
import com.fenvolia.common.getStringResource
import com.fenvolia.common.joinStrings
import com.fenvolia.common.getActivityResult
import com.fenvolia.common.parseUriOrNull
import com.fenvolia.common.queryRows
import com.fenvolia.common.splitLines
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.common.PixelConverter
import com.fenvolia.common.StoragePaths
import com.fenvolia.common.tryCatch
import com.fenvolia.common.urlDecode
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.reactive.rx.util.DialogRx
import app.dialogs.ProgressDialogHelper
import items.TagSelection
import ui.ResourceRequestHandler
import rxsingle.toSingleSafe
import iconpacks.IconPack
import rxutil.invoke
import app.rx.reportError
import app.rx.singleFromRunnableIo
import app.rx.singleSubscribeIo
import app.rx.subscribeQuietly
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * The flags steer collectFiles. iPack, appIcons, allowDirectUrl and allowLocalFiles choose which
 * sources the dialog offers, and appIcons and allowDirectUrl default to iPack. fixFilePaths
 * enables URI-to-path conversion, and addFilePrefix adds a file scheme to each result line.
 */
class BrowseForFiles @JvmOverloads constructor(
        context: PreferenceActivitySingle<*>,
        requestCode: Int,
        filesPref: EditTextPreference,
        private val allowMultiple: Boolean = false,
        private val type: String = "*/*",
        private val iPack: Boolean = false,
        private val showFunc: (() -> Boolean)? = null,
        private val appIcons: Boolean = iPack,
        private val useFileProvider: Boolean = false,
        private val allowDirectUrl: Boolean = iPack,
        private val allowLocalFiles: Boolean = true,
        private val addFilePrefix: Boolean = false,
        private val fixFilePaths: Boolean = true
) : BrowseForRx<List<String>>(context, requestCode, filesPref) {

    companion object {
        @JvmStatic
        fun browseFiles(activity: Activity, allowMulti: Boolean, type: String): String? = pickFileSynchronously(activity, type, allowMulti)

        /**
         * Any failure, cancellation included, is handed to DialogRx.handleError and turned into
         * null. collectFiles converts that null back into a cancellation.
         */
        fun pickFile(context: Activity, type: String, allowMultiple: Boolean, showIpackIcons: Boolean, showAppIcons: Boolean, allowDirectUrl: Boolean, allowLocal: Boolean, fixFilePaths: Boolean): String? {
            return try {
                chooseFiles(context, type, allowMultiple, showIpackIcons, showAppIcons, allowDirectUrl, allowLocal, fixFilePaths).toPathString()
            } catch (e: Throwable) {
                DialogRx.handleError(e)
                null
            }
        }

        fun pickFileObservable(context: Activity, type: String = "image/*", allowMultiple: Boolean = true) =
            singleFromRunnableIo {
                pickFilesObservable(context, type, allowMultiple)
            }

        /**
         * Unlike pickFile, every Throwable is swallowed silently and null returned. It goes
         * straight to the document picker with no source dialog.
         */
        fun pickFileSynchronously(context: Activity, type: String, allowMultiple: Boolean): String? {
            return try {
                val files = pickSingleFileChooser(context, 23123, type, allowMultiple).invoke()
                files.toPathString()
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Passes fixFilePaths = false so the chooser returns raw URIs. resolveSelection applies
         * path fixing afterwards under its own flag, so conversion happens once.
         */
        private fun pickFilesFromChooser(
            type: String,
            allowMultiple: Boolean,
            activity: Activity
        ) = pickSingleFileChooser(activity, 37, type, allowMultiple, false)

        private fun List<String>.toPathString() = joinStrings()

        fun getCancelledException() = DialogRx.newCancellation()

        private fun pickFilesObservable(
            activity: Activity,
            type: String,
            allowMultiple: Boolean
        ) = chooseFiles(
                activity,
                type,
                allowMultiple,
                true,
                true
        ).toSingleSafe()

        /**
         * Opens a chooser for apps handling the Ipack icon-select action and returns the one data
         * URI string they send back. A missing result cancels.
         */
        private fun chooseIpackIcon(activity: Activity): List<String?> {
            val intent =
                    Intent("net.dinglisch.android.ipack.actions.ICON_SELECT")
            val intentChooser = Intent.createChooser(intent, "Choose An Ipack")

            return arrayListOf<String?>(intentChooser.getActivityResult { extractDataUri(it) }.invoke())
        }

        private fun extractDataUri(intent: Intent?): String = intent?.dataString ?: throw getCancelledException()

        /**
         * The chosen TagSelection's value selects the branch in resolveSelection. fixPath is
         * passed as false, so file schemes on results are kept.
         */
        private fun chooseFiles(
            activity: Activity,
            type: String = "image/*",
            allowMultiple: Boolean = false,
            showIpackIcons: Boolean = true,
            showAppIcons: Boolean = true,
            showDirectUrl: Boolean = showIpackIcons,
            showFiles: Boolean = true,
            fixFilePaths: Boolean = true
        ): List<String> {
            val items = buildFileTypeItems(showIpackIcons, showAppIcons, showDirectUrl, showFiles)
            val fileType = (selectTypeOfFile(activity, items).invoke() as TagSelection).value!!
            return resolveSelection(activity, fileType, false, fixFilePaths) { activity1 -> pickFilesFromChooser(type, allowMultiple, activity1) }
        }

        /**
         * Nulls are dropped first, and with fixFilePaths off the strings come back untouched.
         * Otherwise each string is replaced by UriFileHelper's real path when one is found, and
         * unresolvable strings stay as they were. The scheme-prefix step and then the stripping
         * step run after that.
         */
        private fun ArrayList<String?>.addFromUris(fixFilePaths: Boolean = true, fixPath: Boolean = false, addFilePrefix: Boolean = false): List<String> {
            if (!fixFilePaths) return filterNotNull()
            return filterNotNull()
                .map { UriFileHelper.getRealPath(BaseApplication.getInstance(), it) ?: it }
                .map { if (addFilePrefix) it.addFileSchemeIfNotNull else it }
                .map { if (fixPath) StoragePaths.stripFileScheme(it!!) else it!! }
        }

        // Skips the selection dialog when there's only one option.
        private fun selectTypeOfFile(activity: Activity, items: DialogListItems) =
            if (items.size == 1) items[0].toSingleSafe() else DialogRx.showSingleChoiceDialog(
                activity,
                "Browsing for files...",
                false,
                items
            )

        /**
         * The tag values here must match the cases in resolveSelection. With only showFiles set
         * the list holds a single entry, so selectTypeOfFile skips its dialog.
         */
        private fun buildFileTypeItems(showIpackIcons: Boolean, showAppIcons: Boolean, showDirectUrl: Boolean, showFiles: Boolean): DialogListItems {
            val listItems = DialogListItems()
            val size = PixelConverter.toPixels(32)
            if (showAppIcons)
                listItems.add(
                        TagSelection(
                                "appicons",
                                "App Icons",
                                R.drawable.ic_ic_apps_48px_white,
                                size
                        )
                )
            if (showIpackIcons)
                listItems.add(
                        TagSelection(
                                "ipackicons",
                                "Ipack Icons",
                                R.drawable.ic_ic_insert_photo_48px_grey600,
                                size
                        )
                )
            if (showFiles)
                listItems.add(
                        TagSelection(
                                "files",
                                "Files",
                                R.drawable.ic_ic_attach_file_48px_grey600,
                                size
                        )
                )
            if (showDirectUrl)
                listItems.add(
                        TagSelection("url", BaseApplication.getInstance().getString(R.string.browse_folder_web), R.drawable.ic_outline_language_24px, size)
                )
            return listItems
        }

        /**
         * blockingGet waits until the message dialog is dismissed, and its result is unused.
         * pickSingleFileChooser wraps the call in tryCatch so a failure here does not stop the
         * picker.
         */
        private fun askPickImage(activity: Activity) =
            DialogRx.showMessageDialog(
                DialogRx.MessageDialogRequest(
                    activity,
                    "pickimagefrompathnotshortcuts",
                    getStringResource(R.string.def_plugin_icon_res)
                )
            ).blockingGet()

        /**
         * A single pick arrives as the data string and multiple picks as clipData, where items
         * without a URI are skipped. Null data counts as a cancellation, and so does a missing
         * data string on SDK 18 and below.
         */
        private fun getUrisFromIntent(data: Intent?): ArrayList<String> {
            if (data == null)
                throw getCancelledException()
            if (data.dataString != null)
                return arrayListOf(data.dataString!!)
            if (AndroidVersion.isSdkAtMost(18))
                throw getCancelledException()
            val clipData = data.clipData ?: throw getCancelledException()
            val urisInList = ArrayList<String>()
            for (i in 0 until clipData.itemCount) {
                val uri = clipData.getItemAt(i).uri ?: continue
                val uriString = uri.toString()
                urisInList.add(uriString)
            }
            return urisInList
        }

        /**
         * From SDK 30 no runtime permission is listed, so hasStoragePermission checks an empty
         * list.
         */
        private fun getStoragePermissions(): Array<String> {
            return if (AndroidVersion.hasSdk(30))
                emptyArray()
            else
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        fun hasStoragePermission() =
            Util.hasPermissions(BaseApplication.getInstance(), *getStoragePermissions())

        /**
         * A failed storage check cancels instead of requesting permission. Extras are gated by SDK
         * level: the multiple flag from 18, a pick cap of 99 from 33 when allowMultiple is set,
         * and the read, persistable and prefix grant flags from 29. The returned URIs then go
         * through takePersistedFiles.
         */
        fun pickSingleFileChooser(activity: Activity, requestCode: Int, type: String = "*/*", allowMultiple: Boolean = false, fixFilePaths: Boolean = true) =
            run {
                if (!hasStoragePermission()) {
                    throw getCancelledException()
                }
                tryCatch { askPickImage(activity) }
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                if (AndroidVersion.isSdkAtLeast(18))
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
                if (allowMultiple && AndroidVersion.isSdkAtLeast(33)) {
                    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 99)
                }
                if (AndroidVersion.isSdkAtLeast(29)) {
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    )
                }
                intent.type = type
                intent.getActivityResult(requestCode) {
                    getUrisFromIntent(it)
                }.map {
                    it.takePersistedFiles(fixFilePaths)
                }
            }

        /**
         * Takes a persistable read grant for every parseable URI, and an exception thrown there
         * fails the chooser's Single. Duplicates are then removed, so picking the same document
         * twice yields one entry. addFromUris runs without prefixing or stripping.
         */
        private fun ArrayList<String>.takePersistedFiles(fixFilePaths: Boolean): List<String> {
            forEach { path ->
                val resolved = path.parseUriOrNull()
                if (resolved != null)
                    appContentResolver.takePersistableUriPermission(
                            resolved, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
            }
            val distinctPaths = this.toTypedArray().filterNotNull().distinct().toTypedArray()
            return arrayListOf<String?>(*distinctPaths).addFromUris(fixFilePaths, false, false)
        }

        /**
         * Any tag other than the known ones cancels. After conversion, each result still starting
         * with content is offered for copying. A successful copy replaces the URI with the cache
         * file path; otherwise the URI is kept and a warning is shown without waiting on it.
         */
        private fun resolveSelection(
                activity: Activity,
                fileType: String,
                fixPath: Boolean,
                fixFilePaths: Boolean,
                chooser: (Activity) -> Single<List<String>>
        ): List<String> {
            val list = ArrayList<String?>()
            list.addAll(
                    when (fileType) {
                        "files" -> normalCase(activity, chooser)
                        "appicons" -> pickAppIcon(activity)
                        "ipackicons" -> chooseIpackIcon(activity)
                        "iconpackicons" -> chooseIconPack(activity)
                        "url" -> inputDirectUrl(activity)
                        else -> throw getCancelledException()
                    }
            )
            val resolved = list.addFromUris(fixFilePaths, fixPath)
            // The warning about content URIs is only shown once per selection.
            var warningsShown = 0
            return resolved.map {
                if (it.startsWith("content")) {
                    val parseUriNullable = it.parseUriOrNull()
                    if (parseUriNullable != null) {
                        // A failing dialog counts as no.
                        val shouldCopy = tryCatch { activity.askCopyFile() } ?: false
                        if (shouldCopy) {
                            val copyFile = copyContentUri(activity, parseUriNullable)
                            if (copyFile != null) {
                                return@map copyFile
                            }
                        }
                        if (warningsShown == 0) {
                            warningsShown++
                            DialogRx.showMessageDialog(
                                DialogRx.MessageDialogRequest(
                                    activity,
                                    "remembertheseurissuck",
                                    "Unfortunately, due to changes on how Android works, the file you just selected won't be accessible with the same path on a different device or if the file changes and then changes back to its original name.\n\n" + "Please take this into account when building your creations."
                                )
                            ).subscribeQuietly { }
                        }
                    }
                }
                it
            }
        }

        /**
         * The name comes from the provider's display name, then from the URI's last segment after
         * URL-decoding, then from the user, and finally the literal file. Decoding before the
         * second split turns .../document/primary%3ADCIM%2Fa.jpg into primary:DCIM/a.jpg and then
         * a.jpg. The progress dialog is dismissed in every case. On failure the error is reported,
         * and the null return makes resolveSelection keep the URI.
         */
        private fun copyContentUri(activity: Activity, parse: Uri): String? {
            val nameAttempt =
                tryCatch { activity.getDisplayName(parse) }
                    ?: parse.toString().substringAfterLast("/").urlDecode()?.substringAfterLast("/")
                    ?: tryCatch {
                        activity.askFileName()
                    }
                    ?: "file"
            val file = activity.getCacheFile(nameAttempt)
            val progress = ProgressDialogHelper.createActivityProgress(activity, "Copying $nameAttempt...")
            return try {
                val inputStream = appContentResolver.openInputStream(parse) ?: throw FileNotFoundException(parse.toString())
                inputStream.use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
                file.absolutePath
            } catch (e: Throwable) {
                reportError(e)
                null
            } finally {
                progress.dismiss()
            }
        }

        // Reads the display name of the first row the content provider returns for the URI.
        private fun Activity.getDisplayName(uri: Uri): String? {
            // Indexing row 0 throws when the query returns no rows, and copyContentUri's tryCatch
            // then moves on to the next name source.
            val value = queryRows(uri)[0][MediaStore.MediaColumns.DISPLAY_NAME]
            return value?.toString()
        }

        /**
         * Blocks until the user answers.
         */
        private fun Activity.askCopyFile(): Boolean =
            DialogRx.showYesNoDialog(this, "Problematic File Path", "This file can't be used in all situations.\n\nWant to copy it to ${Util.getAppName()}'s folder (${AppFolders.getDefaultAppDirectory(this)}) so that it has a normal path?").blockingGet()

        /**
         * A null answer makes copyContentUri fall back to the literal name file.
         */
        private fun Activity.askFileName(): String? =
            DialogRx.showInputDialog(this, "File Name", "What do you want to name this file?", null).blockingGet() as String?

        private fun normalCase(
            activity: Activity,
            chooser: (Activity) -> Single<List<String>>
        ): List<String> {
            return chooser(activity).invoke()
        }

        private fun chooseIconPack(activity: Activity): List<String?> {
            return arrayListOf<String?>((DialogRx.chooseIconPack(activity).invoke() as IconPack.Icon).name)
        }

        /**
         * Only the chosen app's name is kept, turned into a resource URI by
         * ResourceRequestHandler.buildUri.
         */
        private fun pickAppIcon(activity: Activity): List<String?> {
            return arrayListOf<String?>(ResourceRequestHandler.buildUri((DialogRx.showInstalledApps(activity, DialogRx.AppListRequest(true, false)).invoke() as NamedItem).name).toString())
        }

        /**
         * A null answer survives here but is dropped by filterNotNull in addFromUris.
         */
        private fun inputDirectUrl(activity: Activity): List<String?> {
            return arrayListOf<String?>(
                DialogRx.showInputDialog(
                    activity,
                    BaseApplication.getInstance().getString(R.string.browse_folder_web),
                    "Insert a direct URL for the file",
                    null
                ).invoke() as String?
            )
        }
    }

    /**
     * Must be assigned before handlePermissionResult runs, since reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var subject: CompletableSubject

    /**
     * Multi-image requests go to ActivitySelectImages, seeded with the preference's current lines,
     * and its returned paths become the result. Otherwise pickFile runs and a null result cancels.
     * With allowMultiple and existing text the user is asked whether to add; a yes puts the old
     * lines first, so old a and b plus new c gives a, b, c. An empty list cancels.
     */
    private fun collectFiles(): List<String> {
        val now = ArrayList<String>()
        if (allowMultiple && type == "image/*") {
            val imageParse = ActivitySelectImages.fromPathCollection(preference.text.splitLines())
            imageParse?.map { it.path }?.apply {
                now.addAll(this)
            }
        } else {
            val result = pickFile(activity, type, allowMultiple, iPack, appIcons, allowDirectUrl, allowLocalFiles, fixFilePaths)
                ?: throw getCancelledException()
            // now holds the whole joined result as one element. With addFilePrefix each of its
            // lines gets the file scheme, and a line where that yields null is kept as it was.
            now.add(if (addFilePrefix) result.splitLines().map { it.addFileSchemeIfNotNull ?: it }.joinStrings() else result)
            val addAndReplace = if (hasExistingFiles() && allowMultiple) {
                DialogRx.showYesNoCancelDialog(
                    activity,
                    activity.getString(R.string.title_plugin_replace),
                    "Add file or replace existing files?",
                    activity.getString(R.string.postfix_replace_and_save),
                    activity.getString(R.string.mn_cancel)
                ).invoke()
            } else false
            if (addAndReplace)
                now.addAll(0, preference.text.splitLines())
        }
        if (now.size == 0)
            throw getCancelledException()
        return now.toList()
    }

    private fun hasExistingFiles() =
        preference?.text.isNullOrEmpty().not()

    /**
     * When showFunc is given, it alone decides whether clicks are handled.
     */
    override fun shouldHandleClick(): Boolean = showFunc?.invoke() ?: super.shouldHandleClick()

    override fun getMessage(): String = "Need help selecting a file?"

    override fun getTitle(): String = "Find files"

    /**
     * collectFiles waits on several dialogs in turn, and its list or cancellation becomes the
     * Single's outcome.
     */
    override fun createObservable(): Single<List<String>> = singleSubscribeIo { collectFiles() }

    override fun convert(t: List<String>): String = t.toPathString()

    /**
     * Other request codes are ignored with false. A grant completes subject and a denial errors it
     * with SecurityException. The return value is the grant itself, so a handled denial also
     * returns false.
     */
    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode != this.requestCode) return false
        val hasPermission = Util.checkPermissionResult(
            activity,
            requestCode,
            this.requestCode,
            permissions,
            grantResults,
            true
        )
        if (hasPermission)
            subject.onComplete()
        else
            subject.onError(SecurityException("File Access is needed."))
        return hasPermission
    }
}
