/*
 * A one-shot pre-draw listener that sets the list's top padding from the fragment's
 * calculatePaddingTop once the list has laid out children. On that first run it unregisters
 * itself, and the handled flag keeps it from acting again. hasInput is true when any input item is
 * not read-only. When the calculated padding is positive, it also installs an adapter bounds
 * listener that recomputes the padding each time an item's height changes.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class PreDrawPaddingAdjuster(
    private val recyclerView: RecyclerView,
    private val fragment: Form2InputPageFragment,
) : ViewTreeObserver.OnPreDrawListener {
    private var handled = false

    override fun onPreDraw(): Boolean = recyclerView.run {
        // Before any child exists, the draw proceeds untouched and the listener waits for a later
        // frame.
        if (childCount > 0 && !handled) {
            viewTreeObserver.removeOnPreDrawListener(this@PreDrawPaddingAdjuster)
            handled = true

            val hasInput = fragment.inputComponentItems.any { item ->
                !item.readonly
            }
            val calculatedPaddingTop = fragment.calculatePaddingTop(this, hasInput)

            if (calculatedPaddingTop > 0) {
                // Recalculate the top padding whenever an item's height changes
                (adapter as Form2InputPageFragment.Adapter).boundsChangedListener = { _, new, old ->
                    if (new.height() != old.height()) {
                        setPadding(
                            paddingLeft,
                            maxOf(fragment.calculatePaddingTop(recyclerView = this, hasInput), 0),
                            paddingRight,
                            paddingBottom,
                        )
                    }
                }
            }

            // If the padding changes, the new value is applied with negatives clamped to 0, and
            // the list is scrolled back to the top. Returning false cancels this frame so it is
            // redrawn with the new padding. For example, a calculated -20 against a current 0
            // counts as adjusted and sets 0.
            val adjusted = calculatedPaddingTop != paddingTop

            if (adjusted) {
                setPadding(
                    paddingLeft,
                    maxOf(calculatedPaddingTop, 0),
                    paddingRight,
                    paddingBottom,
                )
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(/* position = */ 0, /* offset = */ 0)
                false
            } else {
                true
            }

        } else {
            true
        }
    }
}
