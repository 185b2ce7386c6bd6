/*
 * Checks a date field's value and returns the message to show, or null when the value passes.
 */
package li.yapp.sdk.features.form2.presentation.viewmodel.validator

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo

/** A date field's message: required and empty, or not a yyyy-MM-dd date (null: valid). */
class InputDateComponentValidator @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun validate(info: InputDateComponentInfo): String? {
        val value = info.value.orEmpty()
        if (value.isEmpty()) {
            // An empty value fails only when required; an optional field left empty passes.
            return if (info.required) context.getString(R.string.form2_error_not_selected, info.title) else null
        }
        // Strict parsing refuses an impossible day such as day 30 in month 02, instead of rolling
        // it into the next month.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        return try {
            format.parse(value)
            null
        } catch (e: ParseException) {
            context.getString(R.string.form2_error_date, info.title)
        }
    }
}
