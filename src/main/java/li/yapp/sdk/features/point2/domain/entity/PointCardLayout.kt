package li.yapp.sdk.features.point2.domain.entity

import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * One member's point card as the server lays it out: the card's form, its three groups of cells,
 * its codes, the background, and what to show instead (login, maintenance, demo).
 */
data class PointCardLayout(
    val title: String,
    val status: Status,
    val form: Form,
    val groups: List<Group?>,
    val barcode: Barcode?,
    val qrCode: Barcode?,
    val backgroundImages: List<String>,
    val backgroundVideoUrl: String,
    val brightnessMax: Boolean,
    val authenticationInfo: AuthenticationInfo?,
) {
    enum class Status { NORMAL, NOT_LOGGED_IN, MAINTENANCE, DEMO }

    enum class Form { PORTRAIT, HYBRID, LANDSCAPE }

    data class ComponentAppearance(val imageUrl: String)

    data class Link(val url: String)

    /**
     * A cell: an image, a text or both, tappable when it has a link.
     */
    open class Component(
        val componentAppearance: ComponentAppearance,
        val hasText: Boolean,
        val link: Link,
    )

    /**
     * A cell showing points: text (numbers count up when animated) followed by its unit.
     */
    class PointComponent(
        componentAppearance: ComponentAppearance,
        link: Link,
        val hasAnimation: Boolean,
        val text: String,
        val textAppearance: TextAppearance,
        val unit: String,
        val unitFontSize: Float,
    ) : Component(componentAppearance, text.isNotEmpty(), link)

    data class Group(val components: List<Component>?)

    data class Barcode(val type: CodeType?, val pinCode: String)

    data class AuthenticationInfo(val loginUrl: String, val mimeType: String)
}
