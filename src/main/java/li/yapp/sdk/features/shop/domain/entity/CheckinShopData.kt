/*
 * Holds one checked-in shop with its analytics event, and writes it to and reads it from a Parcel
 * field by field.
 */
package li.yapp.sdk.features.shop.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A shop where a GPS check-in succeeded. Parcelable so a list of them can travel in the shop
 * chooser dialog's arguments.
 */
data class CheckinShopData(
    val title: String,
    val address: String,
    val transitionUrl: String,
    val analyticsEvent: AnalyticsEvent,
) : Parcelable {

    data class AnalyticsEvent(
        val category: String?,
        val action: String?,
        val value: Long?,
    )

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel exactly; the value goes
     * through writeValue so that a null Long survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(address)
        dest.writeString(transitionUrl)
        dest.writeString(analyticsEvent.category)
        dest.writeString(analyticsEvent.action)
        dest.writeValue(analyticsEvent.value)
    }

    companion object CREATOR : Parcelable.Creator<CheckinShopData> {
        /**
         * Null strings read back as empty for the three texts, while the analytics fields keep
         * null, mirroring what CheckinMapper produces.
         */
        override fun createFromParcel(source: Parcel): CheckinShopData = CheckinShopData(
            title = source.readString() ?: "",
            address = source.readString() ?: "",
            transitionUrl = source.readString() ?: "",
            analyticsEvent = AnalyticsEvent(
                category = source.readString(),
                action = source.readString(),
                value = source.readValue(Long::class.java.classLoader) as Long?,
            ),
        )

        /**
         * Gives an array of the requested size with every slot null, for the Parcelable framework
         * to fill.
         */
        override fun newArray(size: Int): Array<CheckinShopData?> = arrayOfNulls(size)
    }
}
