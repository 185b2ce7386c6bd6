package li.yapp.sdk.core.presentation.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Icon helpers.
 */
object IconUtil {
    /**
     * The round translucent cushion drawn behind a close button so it shows on any background.
     * A border of borderWidth dp is drawn when it is above 0.
     */
    @JvmStatic
    fun createZabuton(context: Context, borderWidth: Float): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.argb(0x66, 0, 0, 0))
            if (borderWidth > 0f) {
                val width = (borderWidth * context.resources.displayMetrics.density).toInt()
                setStroke(width, Color.WHITE)
            }
        }
    }
}
