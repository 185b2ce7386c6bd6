package li.yapp.sdk.features.atom.data.api

import com.google.gson.annotations.SerializedName

/**
 * Per node id: appearance (how it looks) and attribute (how it behaves), both flat key/value maps.
 */
data class AtomPropertyJSON(
    @SerializedName("properties") val properties: Map<String, Property>,
) {
    data class Property(
        @SerializedName("appearance") val appearance: Map<String, String>?,
        @SerializedName("attribute") val attribute: Map<String, String>?,
    )
}
