package li.yapp.sdk.core.presentation.extension

import androidx.constraintlayout.widget.ConstraintSet

/**
 * Ties all four sides of [viewId] to the same sides of [targetId].
 */
fun ConstraintSet.connectAll(viewId: Int, targetId: Int) {
    connect(viewId, ConstraintSet.START, targetId, ConstraintSet.START)
    connect(viewId, ConstraintSet.END, targetId, ConstraintSet.END)
    connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP)
    connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM)
}
