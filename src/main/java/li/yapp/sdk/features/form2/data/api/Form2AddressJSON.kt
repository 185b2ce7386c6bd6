package li.yapp.sdk.features.form2.data.api

import com.google.gson.annotations.SerializedName

/**
 * The address the content server knows for a postal code (api/form2/address/search):
 * [prefecture] is the id of the prefecture's choice.
 */
class Form2AddressJSON {
    @SerializedName("prefecture")
    var prefecture: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("address1")
    var address1: String = ""

    @SerializedName("address2")
    var address2: String = ""

    @SerializedName("address3")
    var address3: String = ""
}
