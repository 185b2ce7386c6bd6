package li.yapp.sdk.features.form2.domain.entity

import android.net.Uri
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ComponentInfo

/**
 * A form as its layout describes it: the look of its screens, its components in order and the
 * page shown once it has been sent.
 */
data class FormLayoutInfo(
    val id: String,
    val appearance: Appearance,
    val listScreenAppearance: ListScreenAppearance,
    val components: List<ComponentInfo>,
    val completePage: CompletePage,
) {
    data class Appearance(
        val progressBarColor: Int,
        val backgroundImageUrl: Uri?,
    )
}
