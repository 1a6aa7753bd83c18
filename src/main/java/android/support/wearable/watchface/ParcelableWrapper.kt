package android.support.wearable.watchface

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper that implements the [Parcelable] interface by delegating to a wrapped [Parcelable].
 *
 * When parceling, it calls `writeToParcel` on the wrapped instance. When creating from a
 * [Parcel], it uses the unparceler held in the companion object to restore the instance.
 */
@SuppressLint("BanParcelableUsage")
class ParcelableWrapper(
	private val parcelable: Parcelable
) : Parcelable {
	/**
	 * Restores through the companion's unparceler; the default one throws RuntimeException.
	 */
	constructor(parcel: Parcel) : this(unparceler(parcel) as Parcelable)

	/**
	 * Both methods forward to the wrapped instance, so the parcel holds only its own format, which
	 * unparceler must read back.
	 */
	override fun describeContents(): Int = parcelable.describeContents()

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) = parcelable.writeToParcel(dest, flags)

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableWrapper> =
			object : Parcelable.Creator<ParcelableWrapper> {
				override fun createFromParcel(source: Parcel): ParcelableWrapper {
					return ParcelableWrapper(source)
				}

				override fun newArray(size: Int): Array<ParcelableWrapper?> {
					return arrayOfNulls(size)
				}
			}

		private var unparceler: (p1: Parcel) -> Any? = { throw RuntimeException("setUnparceler not called") }
	}
}
