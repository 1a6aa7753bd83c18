package com.fenvolia.ixvonex.complications

import android.content.Context
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceUpdateRequester
import com.fenvolia.common.toEnum
import com.fenvolia.common.tryCatch
import com.fenvolia.ixvonex.complications.x.ServiceComplicationsBase
import com.fenvolia.ixvonex.message.BaseScreenHandler
import com.fenvolia.ixvonex.message.RxResponse
import com.fenvolia.ixvonex.message.ScreenHandler
import com.google.android.gms.wearable.DataMap
import io.reactivex.rxjava3.core.Single

/**
 * Stores the phone's settings as the configuration of complication [complicationsNumber] (read by
 * its ServiceComplications service) and asks the watch face to request it again. The images come
 * as assets, stored under this object's id by the base handler before this runs.
 */
class IxvoNexComplicationsWear : IxvoNexComplications() {
    override fun shouldExecuteRx() = true

    /** Stores the object and saves its images as attachments when it arrives. */
    override fun getNewHandler(): ScreenHandler = object : BaseScreenHandler(this) {}

    override fun executeRx(context: Context, dataMap: DataMap?, fromPhone: Boolean): Single<RxResponse> {
        val component = tryCatch { ServiceComplicationsBase.getServiceComponentName(complicationsNumber) }
            ?: return Single.just(RxResponse("Complication $complicationsNumber not found"))
        val configuration = if (isClearUnset) ComplicationConfiguration()
        else ServiceComplicationsBase.getComplicationConfiguration(complicationsNumber)
        with(configuration) {
            id = this@IxvoNexComplicationsWear.id
            this@IxvoNexComplicationsWear.text?.let { text = it }
            this@IxvoNexComplicationsWear.title?.let { title = it }
            this@IxvoNexComplicationsWear.command?.let { command = it }
            this@IxvoNexComplicationsWear.iconPath?.let { iconPath = "complicationicon" }
            this@IxvoNexComplicationsWear.iconBurnInPath?.let { iconBurnInPath = "complicationiconburnin" }
            this@IxvoNexComplicationsWear.imagePath?.let { imagePath = "complicationimage" }
            this@IxvoNexComplicationsWear.colors?.let { colors = it.split(",").map { color -> color.trim() }.toTypedArray() }
            this@IxvoNexComplicationsWear.rangeType?.let {
                rangeType = it.toEnum(ComplicationConfiguration.Type::class.java) { type -> type.name }
            }
            this@IxvoNexComplicationsWear.rangedValue?.let {
                // A range left out keeps the one stored before, or 0..100.
                val min = this@IxvoNexComplicationsWear.minValue ?: rangedValue?.minValue ?: 0f
                val max = this@IxvoNexComplicationsWear.maxValue ?: rangedValue?.maxValue ?: 100f
                rangedValue = RangedValue(it, min, max)
            }
            ServiceComplicationsBase.setComplicationConfiguration(complicationsNumber, this)
        }
        ComplicationDataSourceUpdateRequester.create(context, component).requestUpdateAll()
        return Single.just(RxResponse())
    }
}
