/*
 * Copies a date field's key, title, flags and initial value unchanged; the value is not parsed or
 * checked here, and the injected Context is never read.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo

class DateParamsMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun mapToEntity(json: Form2LayoutJSON.ComponentJSON): InputDateComponentInfo = InputDateComponentInfo(
        key = json.key,
        title = json.title,
        required = json.required,
        readonly = json.readonly,
        value = json.value,
    )
}
