package li.yapp.sdk.core.presentation.view.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * A border with its own width on each side, along a rounded rectangle. [cornerRadii] holds eight
 * values, an x/y pair for each corner from the top left clockwise; the inner edge's corners are
 * smaller by the widths of the sides that meet there.
 */
class StrokeDrawable : Drawable() {
    var cornerRadii: FloatArray = FloatArray(8)
        set(value) {
            field = value
            invalidateSelf()
        }

    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path().apply { fillType = Path.FillType.EVEN_ODD }

    fun setStroke(left: Int, top: Int, right: Int, bottom: Int, @ColorInt color: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val outer = RectF(bounds)
        val inner = RectF(outer.left + left, outer.top + top, outer.right - right, outer.bottom - bottom)
        val r = cornerRadii
        val innerRadii = floatArrayOf(
            r[0] - left, r[1] - top,
            r[2] - right, r[3] - top,
            r[4] - right, r[5] - bottom,
            r[6] - left, r[7] - bottom,
        ).map { it.coerceAtLeast(0f) }.toFloatArray()
        path.reset()
        path.addRoundRect(outer, r, Path.Direction.CW)
        if (inner.width() > 0 && inner.height() > 0) {
            path.addRoundRect(inner, innerRadii, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
