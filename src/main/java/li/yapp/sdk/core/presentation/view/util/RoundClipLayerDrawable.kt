package li.yapp.sdk.core.presentation.view.util

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * A LayerDrawable whose layers are clipped to a rounded rectangle. [cornerRadii] holds eight
 * values, an x/y pair for each corner from the top left clockwise, as GradientDrawable's do.
 */
class RoundClipLayerDrawable(layers: Array<Drawable>) : LayerDrawable(layers) {
    var cornerRadii: FloatArray = FloatArray(8)
        set(value) {
            field = value
            invalidateSelf()
        }

    private val clipPath = Path()
    private val clipRect = RectF()

    override fun draw(canvas: Canvas) {
        clipRect.set(bounds)
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
