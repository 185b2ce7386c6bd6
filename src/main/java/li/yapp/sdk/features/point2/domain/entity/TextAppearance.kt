package li.yapp.sdk.features.point2.domain.entity

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity

/**
 * How a point-card text is drawn: colour, typeface style (a Typeface constant), size in sp and
 * gravity.
 */
data class TextAppearance(
    val color: Int = Color.BLACK,
    val style: Int = Typeface.NORMAL,
    val size: Float = 14f,
    val align: Int = Gravity.START,
)
