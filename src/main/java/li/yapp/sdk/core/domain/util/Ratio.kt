package li.yapp.sdk.core.domain.util

/**
 * An aspect ratio as its width and height parts, e.g. Ratio(16f, 9f).
 */
data class Ratio(val widthRatio: Float, val heightRatio: Float = 1.0f) {
    /** The ConstraintLayout form, "W:H". */
    val dimensionRatio: String
        get() = "$widthRatio:$heightRatio"

    companion object {
        /** No fixed ratio: the image keeps its own. */
        val AUTO = Ratio(0.0f, 0.0f)
    }
}
