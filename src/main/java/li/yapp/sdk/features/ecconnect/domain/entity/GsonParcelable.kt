package li.yapp.sdk.features.ecconnect.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelable for the shop's plain data classes: the object travels as its Gson JSON.
 */
interface GsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
