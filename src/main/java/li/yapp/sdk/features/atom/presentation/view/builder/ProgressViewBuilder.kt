/*
 * Builds a loading placeholder from a frame with a default-sized progress bar centred in it. The
 * blueprint, container, index, scope and atom interface are not used; only the layout hint is.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A spinner in the middle of the page while it loads.
 */
internal class ProgressViewBuilder(
    private val context: Context,
) : ViewBuilder {
    override fun build(
        blueprint: ViewBlueprint,
        container: ViewGroup?,
        index: Int,
        layoutParamsHint: ViewGroup.LayoutParams,
        coroutineScope: CoroutineScope,
        atomInterface: AtomInterface,
    ): View = FrameLayout(context).apply {
        // The frame takes the caller's hinted size, so the spinner sits in the middle of whatever
        // area the page gives it.
        layoutParams = layoutParamsHint
        addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}
