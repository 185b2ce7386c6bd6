package li.yapp.sdk.features.form2.data.api

import com.google.gson.annotations.SerializedName

/** The answers sent for a form: each field's key and its value. */
class Form2SubmitRequestBody(
    @SerializedName("answers")
    val answers: Map<String, String>,
)

/** The server's answer to a sent form: on refusal, a message per field key. */
class Form2SubmitJSON {
    @SerializedName("errors")
    var errors: Map<String, String> = emptyMap()
}
