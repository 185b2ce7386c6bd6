package li.yapp.sdk.features.form2.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import li.yapp.sdk.R

/**
 * Wraps a field whose title (its [R.id.title]) is a floating label: up, above the field, while the
 * layout is selected (its field focused) or locked collapsed (the field has content); else it lies
 * larger in the empty field, as a hint would.
 */
class FloatingLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var lockCollapsed = false

    fun setLockCollapsed(lockCollapsed: Boolean) {
        this.lockCollapsed = lockCollapsed
        updateLabel()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateLabel()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateLabel()
    }

    private fun updateLabel() {
        val label = findViewById<TextView>(R.id.title) ?: return
        val collapsed = lockCollapsed || isSelected
        label.pivotX = 0f
        label.pivotY = 0f
        label.scaleX = if (collapsed) 1f else EXPANDED_SCALE
        label.scaleY = label.scaleX
        label.translationY = if (collapsed) 0f else label.height.toFloat()
        // Drawn over the field's (opaque) value while it lies in the field.
        label.translationZ = if (collapsed) 0f else 1f
    }

    private companion object {
        const val EXPANDED_SCALE = 1.2f
    }
}
