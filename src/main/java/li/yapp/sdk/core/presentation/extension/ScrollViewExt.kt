/*
 * Adds a ScrollView form of the swipe-dismiss setup that passes a ScrollViewOverScrollDecorAdapter
 * for this view, so its start-edge check replaces the static default adapter.
 */
package li.yapp.sdk.core.presentation.extension

import android.view.View
import android.widget.ScrollView

import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter

/**
 * ポップバックのジェスチャーを受け付けるようにする
 */
inline fun ScrollView.setSwipeDismissGestureCallback(
    vararg fellowViews: View = emptyArray(),
    noinline onDismiss: () -> Unit
) {
    setSwipeDismissGestureCallback(
        viewAdapter = ScrollViewOverScrollDecorAdapter(this),
        fellowViews = fellowViews,
        onDismiss = onDismiss
    )
}
