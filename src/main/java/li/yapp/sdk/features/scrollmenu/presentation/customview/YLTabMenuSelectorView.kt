/*
 * Draws a rounded selection bar whose position and width come from setters; each setter stores its
 * value and calls invalidate, so the next onDraw repaints. The bar fills the view's height minus
 * the top and bottom margins, and is inset horizontally by the left and right margins. In loop
 * mode, any part that runs past the right edge is drawn a second time, shifted left by the view's
 * width.
 */
package li.yapp.sdk.features.scrollmenu.presentation.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * The indicator of the scroll-menu tab row: a rounded bar under (or over) the selected tab.
 * In loop mode the bar runs past the right edge and carries on from the left edge.
 */
class YLTabMenuSelectorView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var marginLeft = 0
    private var marginTop = 0
    private var marginRight = 0
    private var marginBottom = 0
    private var radius = 0f
    private var selectorX = 0
    private var selectorWidth = 0
    private var loopMode = false

    fun setMargin(left: Int, top: Int, right: Int, bottom: Int) {
        marginLeft = left
        marginTop = top
        marginRight = right
        marginBottom = bottom
        invalidate()
    }

    fun setRadius(radius: Number) {
        this.radius = radius.toFloat()
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setSelectorX(x: Int) {
        selectorX = x
        invalidate()
    }

    fun setSelectorWidth(width: Int) {
        selectorWidth = width
        invalidate()
    }

    fun setLoopMode(loopMode: Boolean) {
        this.loopMode = loopMode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = marginTop.toFloat()
        val bottom = (height - marginBottom).toFloat()
        val start = selectorX + marginLeft
        val end = selectorX + selectorWidth - marginRight
        drawBar(canvas, start, end, top, bottom)
        // Example: with width 1000, selectorX 900, selectorWidth 200 and no margins, the bar spans
        // 900..1100, so a second bar is drawn at -100..100 and its visible part covers 0..100.
        if (loopMode && end > width) {
            drawBar(canvas, start - width, end - width, top, bottom)
        }
    }

    private fun drawBar(canvas: Canvas, start: Int, end: Int, top: Float, bottom: Float) {
        // Skips a bar with zero or negative size, such as when the margins exceed the selector
        // width or the view height.
        if (end <= start || bottom <= top) return
        rect.set(start.toFloat(), top, end.toFloat(), bottom)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
