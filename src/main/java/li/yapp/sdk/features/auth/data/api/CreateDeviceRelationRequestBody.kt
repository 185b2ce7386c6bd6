package li.yapp.sdk.features.auth.data.api

/** Ties this device to the member with this address. */
data class CreateDeviceRelationRequestBody(
    val email: String
)
