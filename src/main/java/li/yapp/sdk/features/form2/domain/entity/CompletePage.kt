/*
 * Makes the completion page Parcelable by hand. The four strings are written and read back in the
 * same order, and a null read back becomes an empty string.
 */
package li.yapp.sdk.features.form2.domain.entity

import android.os.Parcel
import android.os.Parcelable

/** The page shown once the form has been sent, and where its button leads. */
data class CompletePage(
    val title: String,
    val message: String,
    val buttonText: String,
    val nextScreenUrl: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order of these writes must match createFromParcel; swapping two writes would swap the
     * fields that are read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(buttonText)
        dest.writeString(nextScreenUrl)
    }

    companion object CREATOR : Parcelable.Creator<CompletePage> {
        override fun createFromParcel(source: Parcel): CompletePage = CompletePage(
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<CompletePage?> = arrayOfNulls(size)
    }
}
