/*
 * Base for the numbered complication services. Each concrete subclass takes its number from its
 * class name and loads the stored ComplicationConfiguration for that number. It exposes that
 * configuration as texts, images, colors and a tap action, which the type subclasses assemble into
 * ComplicationData. onComplicationRequest checks the requested type before reading data. The
 * companion maps numbers to registered service classes and reads and writes each number's
 * configuration in SettingsPrefs.
 */
package com.fenvolia.ixvonex.complications.x

import ixvonex.app.IxvoNexHelper

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon

import androidx.wear.watchface.complications.data.ComplicationData
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.data.MonochromaticImage
import androidx.wear.watchface.complications.data.PlainComplicationText
import androidx.wear.watchface.complications.data.SmallImage
import androidx.wear.watchface.complications.data.SmallImageType
import androidx.wear.watchface.complications.datasource.ComplicationRequest
import androidx.wear.watchface.complications.datasource.SuspendingComplicationDataSourceService

import com.fenvolia.ixvonex.complications.ComplicationConfiguration
import com.fenvolia.ixvonex.complications.ComplicationDescription
import com.fenvolia.ixvonex.complications.ComplicationDescriptions
import com.fenvolia.ixvonex.complications.RangedValue
import com.fenvolia.ixvonex.db.attachments.Attachments
import com.fenvolia.ixvonex.service.ServiceCommands
import com.fenvolia.common.BaseApplication
import com.fenvolia.common.SettingsPrefs
import com.fenvolia.common.Util

abstract class ServiceComplicationsBase : SuspendingComplicationDataSourceService() {
    /**
     * This is read once per service instance. A configuration saved later through
     * setComplicationConfiguration is not seen by an instance that has already read it.
     */
    private val configuration: ComplicationConfiguration by lazy {
        getComplicationConfiguration(myNumber)
    }

    // The complication number is the suffix of the concrete service class name
    private val myNumber: Int by lazy {
        // For ServiceComplications12, the replace leaves "12", which gives 12.
        Util.parseInteger(javaClass.simpleName.replace(SERVICE_COMPLICATIONS, ""), 1)!!
    }
    protected abstract val type: ComplicationType
    /**
     * Each subclass getter rebuilds this on every read. Null means nothing is published, for
     * example when a required icon or value is missing.
     */
    protected abstract val data: ComplicationData?

    protected val icon: Icon? by lazy {
        // This is cached after the first load, unlike image and burnInProtectionIcon, whose
        // getters reload the attachment on every read.
        loadIcon(configuration.iconPath)
    }

    /**
     * This is null when no command is configured, so subclasses then pass null to setTapAction.
     */
    protected val tapAction: PendingIntent? by lazy {
        command?.let { ServiceCommands.createCommandPendingIntent(it, false, true) }
    }

    protected val image: Icon?
        get() = loadIcon(configuration.imagePath)

    /**
     * Returns null for a null or empty path, for a missing bitmap, or for any Throwable. A
     * Throwable is printed and logged with the complication number, so a failed image only drops
     * that element.
     */
    private fun loadIcon(path: String?) =
        try {
            if (path.isNullOrEmpty()) null else {
                val bitmap = Attachments.getBitmapByScreenAndAttachmentId(
                    this,
                    configuration.id,
                    path
                )
                if (bitmap == null) null else Icon.createWithBitmap(bitmap)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            IxvoNexHelper.logComplications ("Error loading icon on complication ${myNumber}: $e")
            null
        }

    /**
     * This is reloaded on every read. It serves as the ambient image for both monochromatic and
     * small images.
     */
    protected val burnInProtectionIcon: Icon?
        get() {
            return loadIcon(configuration.iconBurnInPath)
        }

    protected val colors: Array<String>?
        get() {
            return configuration.colors

        }
    protected val command: String?
        get() = configuration.command

    fun getComplicationText(complicationText: String) = PlainComplicationText.Builder(complicationText).build()
    fun getMonochromaticImage(icon: Icon, burnInProtectionIcon: Icon?): MonochromaticImage =
        MonochromaticImage.Builder(icon).setAmbientImage(burnInProtectionIcon).build()

    /**
     * The ambient image is set only when one exists, while getMonochromaticImage passes it on even
     * when it is null.
     */
    fun getImage(icon: Icon, burnInProtectionIcon: Icon?): SmallImage =
        SmallImage.Builder(icon, SmallImageType.PHOTO).run {
            burnInProtectionIcon?.let {
                setAmbientImage(burnInProtectionIcon)
            }
            build()
        }

    override suspend fun onComplicationRequest(request: ComplicationRequest): ComplicationData? {
        // A request for another type gets null before any configuration or image is loaded.
        if(request.complicationType != type) return null
        // Anything thrown while the subclass builds data is logged and turned into null.
        return try {
            data
        } catch (e: Throwable) {
            IxvoNexHelper.logComplications ("Error publishing complication: $e")
            return null
        }
    }

    protected val rangedValue: RangedValue?
        get() = configuration.rangedValue

    protected val rangeType: ComplicationConfiguration.Type?
        get() = configuration.rangeType

    protected val text
        get() = configuration.text

    protected val title: String?
        get() = configuration.title

    companion object {
        const val SERVICE_COMPLICATIONS = "ServiceComplications"

        // Lists this app's complication services, numbered by their class name suffix
        @JvmStatic
        val descriptions: ComplicationDescriptions by lazy {
            val result = ComplicationDescriptions()
            val context = BaseApplication.getInstance()
            // Only services in this package that declare the complication update request action
            // match. GET_META_DATA fills metaData with the supported types.
            val intent = Intent("android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST")
            intent.setPackage(context.packageName)
            val packageManager = context.packageManager
            val services = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA)
            for (info in services) {
                val serviceInfo = info.serviceInfo
                val label = serviceInfo.loadLabel(packageManager).toString()
                val supportedTypes = serviceInfo.metaData.getString("android.support.wearable.complications.SUPPORTED_TYPES")
                val name = serviceInfo.name
                // For com.fenvolia.ixvonex.complications.x.ServiceComplications7, the text after
                // the first occurrence of the prefix is "7". Services with no numeric suffix are
                // left out.
                val numberText = name.substring(name.indexOf(SERVICE_COMPLICATIONS) + SERVICE_COMPLICATIONS.length)
                val number = Util.parseInteger(numberText, null)
                if (number != null) {
                    result.add(ComplicationDescription(number, label, supportedTypes, serviceInfo.name))
                }
            }
            result
        }

        @JvmStatic
        fun getComplicationConfiguration(myNumber: Int): ComplicationConfiguration {
            // If nothing is stored under the key, a default ComplicationConfiguration is returned
            // instead of null.
            return SettingsPrefs.getObject(
                BaseApplication.getInstance(),
                "COMPLICATION_CONFIGURATION$myNumber",
                ComplicationConfiguration::class.java
            ) as ComplicationConfiguration?
                ?: ComplicationConfiguration()
        }

        @JvmStatic
        fun getServiceComponentName(myNumber: Int): ComponentName {
            // The number must belong to a service listed in descriptions, otherwise the !! throws.
            val description = descriptions.getByNumber(myNumber)
            return ComponentName(
                BaseApplication.getInstance(),
                description!!.className
            )
        }

        @JvmStatic
        fun setComplicationConfiguration(
            myNumber: Int,
            configuration: ComplicationConfiguration
        ) {
            // This uses the same key format as getComplicationConfiguration, so the two must
            // change together.
            SettingsPrefs.setObject(BaseApplication.getInstance(), "COMPLICATION_CONFIGURATION$myNumber", configuration)
        }
    }
}
