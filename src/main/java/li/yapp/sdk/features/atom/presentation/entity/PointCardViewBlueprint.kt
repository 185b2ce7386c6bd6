package li.yapp.sdk.features.atom.presentation.entity

import androidx.annotation.ColorInt
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

/**
 * The parts of a point-card block.
 */
class PointCardViewBlueprint(
    val item: Item,
    val accessoryText: AccessoryText?,
) : ViewBlueprint {

    data class AccessoryText(
        val text: String,
        val appearance: Appearance,
    ) {
        data class Appearance(
            val background: Background,
            val margin: RectDp,
            val padding: RectDp,
            val border: Border,
            val elevation: Dp,
            val cornerRadius: Dp,
            val text: Text,
        )
    }

    sealed class Item {
        /**
         * The card could not be shown; message says why.
         */
        data class Error(
            val background: Background,
            val border: Border,
            val margin: RectDp,
            val elevation: Dp,
            val cornerRadius: Dp,
            @ColorInt val textColor: Int,
            val message: String,
        ) : Item()
    }
}
