/*
 * Parcels a form screen's texts and colours by hand: five strings, then two ints, read back in the
 * same order in createFromParcel. Changing the order or the type of any one write shifts every
 * read that follows it.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * The texts and colours of a form screen: its title, an optional description and the words on
 * its buttons.
 */
data class ListScreenAppearance(
    val title: String,
    val description: String?,
    val nextButtonText: String,
    val submitButtonText: String,
    val prevButtonText: String,
    val textColor: Int,
    val buttonColor: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // description may be null. It is the only string read back without orEmpty, so a null
        // description stays null.
        dest.writeString(description)
        dest.writeString(nextButtonText)
        dest.writeString(submitButtonText)
        dest.writeString(prevButtonText)
        // Colours are packed ARGB ints and are written and read as plain ints.
        dest.writeInt(textColor)
        dest.writeInt(buttonColor)
    }

    companion object CREATOR : Parcelable.Creator<ListScreenAppearance> {
        override fun createFromParcel(source: Parcel): ListScreenAppearance = ListScreenAppearance(
            source.readString().orEmpty(),
            source.readString(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readInt(),
            source.readInt(),
        )

        override fun newArray(size: Int): Array<ListScreenAppearance?> = arrayOfNulls(size)
    }
}
