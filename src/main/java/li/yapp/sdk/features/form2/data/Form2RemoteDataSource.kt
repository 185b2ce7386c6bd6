/*
 * Calls the form endpoints of the service and wraps each call in a Result, so a thrown network or
 * parse error becomes a failure. Submitting also sorts the HTTP answer into success, refusal with
 * field errors, or failure.
 */
package li.yapp.sdk.features.form2.data

import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2AddressJSON
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.data.api.Form2SubmitJSON
import li.yapp.sdk.features.form2.data.api.Form2SubmitRequestBody
import li.yapp.sdk.model.api.YLService

class Form2RemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestLayout(formId: String): Result<Form2LayoutJSON> = runCatching {
        service.requestForm2Layout(formId)
    }

    suspend fun requestAddress(postalCode: String): Result<Form2AddressJSON> = runCatching {
        service.requestForm2Address(postalCode)
    }

    /**
     * Sends [answers]; a refusal (a 4xx answer with field errors) is a success carrying them.
     */
    suspend fun submit(formId: String, answers: Map<String, String>): Result<Form2SubmitJSON> = runCatching {
        val response = service.submitForm2(formId, Form2SubmitRequestBody(answers))
        when {
            // An empty success body counts as accepted with no field errors.
            response.isSuccessful -> response.body() ?: Form2SubmitJSON()
            // A 4xx body is parsed for its field errors with a new Gson, and a missing error body
            // becomes a failure. 5xx and any other code are failures as well.
            response.code() in 400..499 -> response.errorBody()?.string()
                ?.let { com.google.gson.Gson().fromJson(it, Form2SubmitJSON::class.java) }
                ?: throw IllegalStateException("form refused: ${response.code()}")
            else -> throw IllegalStateException("form not sent: ${response.code()}")
        }
    }
}
