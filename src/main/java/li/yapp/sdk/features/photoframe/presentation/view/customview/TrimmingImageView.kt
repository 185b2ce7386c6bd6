/*
 * Shows a picture that the screen sizes with setSize, centres along one axis with
 * moveVerticalCenter or moveHorizontalCenter, and turns with addRotateAngle; a finger drag then
 * shifts it through translationX and translationY. How far a drag may go depends on the threshold
 * from setThresholdMovement and the parent view's size. resetPosition clears both translations and
 * the rotation.
 */
package li.yapp.sdk.features.photoframe.presentation.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture under the frame: sized and centred by the screen, turned in steps, and moved with a
 * finger while at least the threshold of it stays inside the frame.
 */
class TrimmingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    private var thresholdMovement = 0
    private var lastX = 0f
    private var lastY = 0f

    fun setThresholdMovement(threshold: Int) {
        thresholdMovement = threshold
    }

    fun setSize(width: Int, height: Int) {
        // Assigning layoutParams back through the setter makes the view lay itself out again with
        // the new size; only changing the fields would not request a new layout.
        layoutParams = layoutParams.also {
            it.width = width
            it.height = height
        }
    }

    fun moveVerticalCenter(frameHeight: Int) {
        translationX = 0f
        // Example: a 1000 px frame and a 1200 px picture give translationY -100, so the same 100
        // px overflows at the top and at the bottom.
        translationY = (frameHeight - layoutParams.height) / 2f
    }

    fun moveHorizontalCenter(frameWidth: Int) {
        translationY = 0f
        translationX = (frameWidth - layoutParams.width) / 2f
    }

    fun addRotateAngle(angle: Float) {
        // The remainder keeps rotation inside (-360, 360): at 270, adding 90 gives 0.
        rotation = (rotation + angle) % 360f
    }

    fun resetPosition() {
        translationX = 0f
        translationY = 0f
        rotation = 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because moving the view also moves its own
                // coordinate system, so view-relative positions would jump after each step.
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val frame = parent as? View ?: return true
                // Example: with threshold 100 and width 800, minX is -700, where 100 px of the
                // picture still overlap the frame's left edge; the maximum leaves 100 px at the
                // right edge. maxOf keeps max >= min, because coerceIn throws when the range is
                // inverted.
                val minX = (thresholdMovement - width).toFloat()
                val minY = (thresholdMovement - height).toFloat()
                translationX = (translationX + event.rawX - lastX).coerceIn(minX, maxOf(minX, (frame.width - thresholdMovement).toFloat()))
                translationY = (translationY + event.rawY - lastY).coerceIn(minY, maxOf(minY, (frame.height - thresholdMovement).toFloat()))
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Every event is consumed, so the view keeps receiving the MOVE events that follow its
        // DOWN.
        return true
    }
}
