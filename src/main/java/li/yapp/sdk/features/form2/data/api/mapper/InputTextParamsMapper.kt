/*
 * Copies a text field's JSON unchanged into InputTextComponentInfo. AddressParamsMapper also uses
 * it for the text parts of an address. No field is validated or given a default here.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo

class InputTextParamsMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun mapToEntity(json: Form2LayoutJSON.ComponentJSON): InputTextComponentInfo = InputTextComponentInfo(
        key = json.key,
        title = json.title,
        required = json.required,
        readonly = json.readonly,
        placeholder = json.placeholder,
        maxLength = json.maxLength,
        value = json.value,
    )
}
