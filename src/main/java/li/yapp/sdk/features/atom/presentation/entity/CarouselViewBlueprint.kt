/*
 * Holds what the carousel view needs. Its items arrive later through content, while the frame,
 * loop, animation, pagination and indicator settings are fixed when the blueprint is built.
 */
package li.yapp.sdk.features.atom.presentation.entity

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance

/**
 * The indicator reuses the domain CarouselBlockAppearance.Indicator type unchanged, while the
 * pagination and animation settings are regrouped into the classes below.
 */
class CarouselViewBlueprint(
    val content: Flow<Content>,
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
    val loopEnabled: Boolean,
    val itemDividerWidth: Float,
    val animationSettings: AnimationSettings,
    val paginationControl: PaginationControl,
    val indicator: CarouselBlockAppearance.Indicator,
) : ViewBlueprint {
    /**
     * itemWidthFraction is the share of the carousel's width one item takes.
     */
    data class Content(
        val items: List<ViewBlueprint>,
        val itemWidthFraction: Float,
    )

    data class AnimationSettings(
        val autoScrollEnabled: Boolean,
        val scaleEnabled: Boolean,
        val autoScrollInterval: Long,
        val transitionDuration: Int,
    )

    /**
     * Adds left and right image uris to the appearance's hidden, size and offset; the uris are
     * nullable, like CarouselBlock's arrow uris.
     */
    data class PaginationControl(
        val hidden: Boolean,
        val leftImageUri: Uri?,
        val rightImageUri: Uri?,
        val size: Dp,
        val offset: Dp,
    )
}
