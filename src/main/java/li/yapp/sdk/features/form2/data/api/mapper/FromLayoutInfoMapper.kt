/*
 * Turns a form layout into its domain model in one pass. Appearance colours are parsed with fixed
 * fallbacks, missing button texts come from the app's string resources, and each component is
 * handed to the mapper for its type. Components keep their order. A component of a type the switch
 * does not know, or an address without its required parts, is dropped through mapNotNull.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.content.Context
import android.graphics.Color
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.CompletePage
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ComponentInfo

/**
 * Maps a form's layout JSON to [FormLayoutInfo]; each component goes to the mapper of its type,
 * and a component of an unknown type is left out.
 */
class FromLayoutInfoMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val textParamsMapper: TextParamsMapper,
    private val inputTextParamsMapper: InputTextParamsMapper,
    private val bottomSheetParamsMapper: BottomSheetParamsMapper,
    private val dateParamsMapper: DateParamsMapper,
    private val addressParamsMapper: AddressParamsMapper,
) {
    fun mapToEntity(json: Form2LayoutJSON): FormLayoutInfo {
        val appearance = json.appearance
        // The text colour is black when it is absent or cannot be parsed.
        val textColor = parseColor(appearance.textColor, Color.BLACK)
        return FormLayoutInfo(
            id = json.id,
            appearance = FormLayoutInfo.Appearance(
                progressBarColor = parseColor(appearance.progressBarColor, Color.GRAY),
                backgroundImageUrl = appearance.backgroundImageUrl?.takeIf { it.isNotEmpty() }?.let(Uri::parse),
            ),
            listScreenAppearance = ListScreenAppearance(
                title = json.title,
                description = json.description?.takeIf { it.isNotEmpty() },
                nextButtonText = appearance.nextButtonText ?: context.getString(R.string.form2_next),
                submitButtonText = appearance.submitButtonText ?: context.getString(R.string.form2_submit),
                prevButtonText = appearance.prevButtonText ?: context.getString(R.string.form2_prev),
                textColor = textColor,
                buttonColor = parseColor(appearance.buttonColor, Color.DKGRAY),
            ),
            components = json.components.mapNotNull { mapComponent(it) },
            completePage = CompletePage(
                title = json.complete.title,
                message = json.complete.message,
                buttonText = json.complete.buttonText ?: context.getString(R.string.form2_close),
                nextScreenUrl = json.complete.nextScreenUrl,
            ),
        )
    }

    /**
     * Every known type returns a ComponentInfo. Only "address" can return null, which
     * AddressParamsMapper does when the postal code, prefecture or city is missing.
     */
    private fun mapComponent(json: Form2LayoutJSON.ComponentJSON): ComponentInfo? = when (json.type) {
        "text" -> textParamsMapper.mapToEntity(json)
        "input_text" -> inputTextParamsMapper.mapToEntity(json)
        "select" -> bottomSheetParamsMapper.mapToEntity(json)
        "date" -> dateParamsMapper.mapToEntity(json)
        "address" -> addressParamsMapper.mapToEntity(json)
        else -> null
    }

    /**
     * Color.parseColor throws on a string it does not know; catching that lets a value such as
     * "blue2" fall back to the default instead of failing the whole layout.
     */
    private fun parseColor(value: String?, default: Int): Int =
        value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
