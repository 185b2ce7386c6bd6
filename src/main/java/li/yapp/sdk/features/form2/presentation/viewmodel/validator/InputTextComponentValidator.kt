/*
 * Checks a text field and returns the first message that applies, or null when it passes.
 */
package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo

/** A text field's message: required and empty, or longer than its maximum (null: valid). */
class InputTextComponentValidator @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun validate(info: InputTextComponentInfo): String? {
        val value = info.value.orEmpty()
        return when {
            // A blank value such as three spaces fails the required check, which runs before the
            // length check.
            info.required && value.isBlank() -> context.getString(R.string.form2_error_required, info.title)
            // With maxLength 10, 11 characters give the too-long message; 0 turns the check off.
            info.maxLength > 0 && value.length > info.maxLength ->
                context.getString(R.string.form2_error_too_long, info.title, info.maxLength)
            else -> null
        }
    }
}
