/*
 * Builds a FrameLayout host that shows a Compose-rendered atom; subclasses supply only the Content
 * composable. build returns the frame at once, and the ComposeView is created and added only when
 * the frame attaches to a window. Content is set inside a coroutine launched in the caller's
 * scope, and only while viewLifecycle is at least STARTED. When the container is a RecyclerView,
 * the container's scroll state reaches Content through LocalScrollState. If that RecyclerView is
 * scrolling at build time, a placeholder child gives the frame a height before composition.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.doOnAttach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.composable.theme.YappliTheme
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalScrollState
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

internal abstract class ComposableViewBuilder(
    val context: Context,
    val viewLifecycle: Lifecycle
) : ViewBuilder, ComposableBuilder {
    /**
     * ComposeViewはアタッチ後に生成し、コンテンツはviewLifecycleがSTARTEDの間にコルーチン内で設定する
     */
    final override fun build(
        blueprint: ViewBlueprint,
        container: ViewGroup?,
        index: Int,
        layoutParamsHint: ViewGroup.LayoutParams,
        coroutineScope: CoroutineScope,
        atomInterface: AtomInterface,
    ): View = FrameLayout(context).apply {
        // The composed child gets these same params, so the frame and the ComposeView size
        // themselves alike.
        layoutParams = layoutParamsHint
        // With clipping off, composed content may draw outside the frame's bounds.
        clipChildren = false
        clipToPadding = false

        /**
         * RecyclerViewがスクロール中の場合だけ追加するView
         */
        val backView = if (container is RecyclerView && container.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // The layout height of 0 does not set its size: HalfHeightView derives its height from
            // the width it is given.
            HalfHeightView(context).also {
                addView(it, ViewGroup.LayoutParams(layoutParamsHint.width, 0))
            }
        } else null

        // doOnAttach runs right away if the frame is already attached; otherwise it runs once, on
        // the next attach.
        doOnAttach {
            ComposeView(context).apply {
                layoutParams = layoutParamsHint
                clipChildren = false
                clipToPadding = false
                // The composition is disposed only when the view tree's lifecycle owner is
                // destroyed, not on detach, so a recycled frame keeps its composition.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Only WRAP_CONTENT selects wrap modifiers, and any other value fills. For
                // example, MATCH_PARENT width with WRAP_CONTENT height gives
                // fillMaxWidth().wrapContentHeight().
                val contentModifier = when (this.layoutParams.width) {
                    ViewGroup.LayoutParams.WRAP_CONTENT -> Modifier.wrapContentWidth()
                    else -> Modifier.fillMaxWidth()
                }.let {
                    when (this.layoutParams.height) {
                        ViewGroup.LayoutParams.WRAP_CONTENT -> it.wrapContentHeight()
                        else -> it.fillMaxHeight()
                    }
                }
                coroutineScope.launch {
                    // The block starts each time the lifecycle reaches STARTED and is cancelled
                    // when it drops below. So setContent and the post below run again on every
                    // restart.
                    viewLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        setContent {
                            YappliTheme {
                                if (container is RecyclerView) {
                                    // The value is seeded from the container's current state, so
                                    // the first composition does not wait for a scroll event.
                                    val scrollState = remember { mutableStateOf(RecyclerViewScrollState(container, index)) }
                                    // RecyclerViewのスクロール状態を受け取るリスナー
                                    val onScrollListener = remember {
                                        object : RecyclerView.OnScrollListener() {
                                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                                // Only scroll state changes (idle, dragging,
                                                // settling) replace the value, not each scrolled
                                                // pixel; each replacement recomposes readers of
                                                // LocalScrollState.
                                                scrollState.value = RecyclerViewScrollState(recyclerView, index)
                                            }
                                        }
                                    }
                                    // Keyed on container, so the listener is registered when the
                                    // composition is entered and removed when it is disposed.
                                    DisposableEffect(container) {
                                        container.addOnScrollListener(onScrollListener)
                                        onDispose {
                                            container.removeOnScrollListener(onScrollListener)
                                        }
                                    }
                                    CompositionLocalProvider(LocalScrollState provides scrollState.value) {
                                        Content(blueprint, contentModifier, atomInterface)
                                    }
                                } else {
                                    Content(blueprint, contentModifier, atomInterface)
                                }
                            }
                        }
                        // The post runs after setContent returns and after queued layout work, so
                        // measuredHeight reflects a completed measure pass.
                        post {
                            // Update the height of the half-height background view
                            if (backView != null) {
                                // Sets the placeholder's layout height to half of the
                                // ComposeView's measured height, then asks for a new layout.
                                backView.layoutParams.height = measuredHeight / 2
                                backView.requestLayout()
                            }
                        }
                    }
                }
            }.let { addView(it) }
        }
    }

    /**
     * 幅の半分の高さを持つだけのView
     */
    class HalfHeightView(context: Context) : View(context) {

        /**
         * The final size comes from super.onMeasure. With EXACTLY or AT_MOST modes, the height is
         * half the given width; for example, 1080 px wide gives 540 px tall. An UNSPECIFIED height
         * falls back to the suggested minimum.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val measuredSize = (widthSize * 0.5).toInt()
            setMeasuredDimension(
                widthSize,
                measuredSize,
            )
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(measuredSize, MeasureSpec.getMode(heightMeasureSpec))
            )
        }
    }
}
