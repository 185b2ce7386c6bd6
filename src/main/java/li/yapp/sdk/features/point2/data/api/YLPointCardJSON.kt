package li.yapp.sdk.features.point2.data.api

import com.google.gson.annotations.SerializedName

/**
 * The point card as the server sends it for one member (the tab's URL, with the member's id).
 */
data class YLPointCardJSON(
    @SerializedName("title") val title: String? = null,
    /** "normal", "not_logged_in", "maintenance" or "demo". */
    @SerializedName("status") val status: String? = null,
    /** "portrait", "hybrid" or "landscape". */
    @SerializedName("layout") val layout: String? = null,
    /** "max" raises the screen's brightness while the card shows. */
    @SerializedName("brightness") val brightness: String? = null,
    @SerializedName("background_images") val backgroundImages: List<String>? = null,
    @SerializedName("background_video_url") val backgroundVideoUrl: String? = null,
    /** Up to three groups of cells, top to bottom. */
    @SerializedName("groups") val groups: List<List<Component>?>? = null,
    @SerializedName("barcode") val barcode: Code? = null,
    @SerializedName("qr_code") val qrCode: Code? = null,
    @SerializedName("login") val login: Login? = null,
) {
    data class Component(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("link_url") val linkUrl: String? = null,
        @SerializedName("point") val point: Point? = null,
        @SerializedName("text_appearance") val textAppearance: TextAppearance? = null,
    )

    data class Point(
        @SerializedName("unit") val unit: String? = null,
        @SerializedName("unit_font_size") val unitFontSize: Float? = null,
        @SerializedName("animation") val animation: Boolean? = null,
    )

    data class TextAppearance(
        /** "#RRGGBB" or "#AARRGGBB". */
        @SerializedName("color") val color: String? = null,
        /** "normal", "bold", "italic" or "bold_italic". */
        @SerializedName("style") val style: String? = null,
        @SerializedName("size") val size: Float? = null,
        /** "left", "center" or "right". */
        @SerializedName("align") val align: String? = null,
    )

    data class Code(
        /** A CodeType name: EAN8, EAN13, NW7, CODE39, CODE128, QR, INT25. */
        @SerializedName("type") val type: String? = null,
        @SerializedName("pin_code") val pinCode: String? = null,
    )

    data class Login(
        @SerializedName("login_url") val loginUrl: String? = null,
        @SerializedName("mime_type") val mimeType: String? = null,
    )
}
