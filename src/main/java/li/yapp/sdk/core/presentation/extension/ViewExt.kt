/*
 * Extends View with helpers for shape, touch feedback, ancestor lookup, spacing and a dismiss
 * gesture. Work that needs the view in a window is put off through attach-state listeners that
 * remove themselves when they fire. The per-layout callback is removed again when the view leaves
 * its window. Margins and padding move between RectDp values and pixel layout fields, so callers
 * only handle RectDp. The dismiss gesture wraps an overscroll adapter so that only the start edge
 * can bounce, and sends the updates, with a threshold read from resources, to CombinedCallback.
 */
package li.yapp.sdk.core.presentation.extension

import android.graphics.Outline
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewOutlineProvider

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter
import me.everything.android.ui.overscroll.adapters.StaticOverScrollDecorAdapter

/**
 * ビューを角丸にする
 *
 * @param[radius] 角の丸み
 */
fun View.clipToRoundedCorner(radius: Float) {
    // Width and height are read each time the outline is built, not captured here, so the rounded
    // rect matches the view's size at that moment.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(Rect(0, 0, view.width, view.height), radius)
        }
    }
    // Without this the outline only shapes the shadow and the content is not cut to the rounded
    // rect.
    clipToOutline = true
}

/**
 * View.doOnLayout の内容を拡張し、レイアウトのたびに [action] が呼ばれる。
 */
fun View.doOnEachLayout(action: (view: View) -> Unit) {
    val view = this
    // A detached view has no layout yet, so a one-shot attach listener removes itself and calls
    // this function again once the view is in a window.
    if (!ViewCompat.isAttachedToWindow(view)) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
            }

            override fun onViewAttachedToWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                view.doOnEachLayout(action)
            }
        })
        return
    }
    // A valid layout may already exist with no later change to trigger the listener, so the action
    // runs once immediately in that case.
    if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
        action(view)
    }
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs on each reported layout change, not only the first as with doOnLayout.
            action(v)
        }
    }
    view.addOnLayoutChangeListener(listener)
    if (!ViewCompat.isAttachedToWindow(view)) {
        view.removeOnLayoutChangeListener(listener)
    } else {
        // Detaching removes both this listener and the layout listener, so the action stops once
        // the view leaves the window and is not registered again if it reattaches.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                view.removeOnLayoutChangeListener(listener)
            }
        })
    }
}

/**
 * タップ時のリップルエフェクトをつける
 */
fun View.enableRippleEffect() {
    val typedValue = TypedValue()
    // With resolveRefs set to true, typedValue.resourceId holds the drawable resource that the
    // theme attribute points to.
    context.theme.resolveAttribute(
        // SelectableItemBackground 属性: 背景が選択可能/クリック可能な場合に表示する
        android.R.attr.selectableItemBackground,
        typedValue,
        true
    )
    // The ripple is set as the foreground, so any existing background stays in place.
    foreground = ContextCompat.getDrawable(
        context,
        typedValue.resourceId
    )
}

/**
 * 親を探索し、指定のクラスに一致した場合はそれを返す
 */
fun <T : View> View.findParentByClass(clazz: KClass<out T>): T? {
    var parent = this.parent
    while (parent != null) {
        // isSubclassOf also matches clazz itself, so the nearest ancestor of that class or a
        // subtype is returned.
        if (parent::class.isSubclassOf(clazz)) {
            return parent as T
        }
        // 親をたどる
        parent = parent.parent
    }
    return null
}

/**
 * [android.view.ViewGroup.MarginLayoutParams] を使用して、viewのマージンを取得/設定する
 * 値はDpで保持する
 */
var View.margin: RectDp
    get() = RectDp(
        left = Dp.fromPixel(this.resources, (this.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
        top = Dp.fromPixel(this.resources, (this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0),
        right = Dp.fromPixel(this.resources, (this.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0),
        bottom = Dp.fromPixel(this.resources, (this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0),
    )
    set(value) {
        // Existing MarginLayoutParams are edited in place and then assigned back, because
        // assigning layoutParams is what makes the view request a new layout.
        if (layoutParams is MarginLayoutParams) {
            val params = layoutParams as MarginLayoutParams
            params.leftMargin = value.left.toPixel(resources)
            params.topMargin = value.top.toPixel(resources)
            params.rightMargin = value.right.toPixel(resources)
            params.bottomMargin = value.bottom.toPixel(resources)
            layoutParams = params
        } else if (layoutParams != null) {
            // Other params are copied into a new MarginLayoutParams, which keeps width and height
            // but not the original subclass type or its extra fields.
            val params = MarginLayoutParams(layoutParams)
            params.leftMargin = value.left.toPixel(resources)
            params.topMargin = value.top.toPixel(resources)
            params.rightMargin = value.right.toPixel(resources)
            params.bottomMargin = value.bottom.toPixel(resources)
            layoutParams = params
        } else {
            if (ViewCompat.isAttachedToWindow(this)) {
                margin = value
            } else {
                // With no layout params yet, the setter runs again after attach through a listener
                // that removes itself first, so it runs only once.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        margin = value
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }
    }

/**
 * パディングを取得/設定する
 *
 * 値はDpで保持する
 */
var View.padding: RectDp
    get() = RectDp(
        left = Dp.fromPixel(this.resources, this.paddingLeft),
        top = Dp.fromPixel(this.resources, this.paddingTop),
        right = Dp.fromPixel(this.resources, this.paddingRight),
        bottom = Dp.fromPixel(this.resources, this.paddingBottom)
    )
    set(value) {
        // Each RectDp side is turned into pixels with this view's resources, and all four are then
        // applied in a single setPadding call.
        setPadding(
            value.left.toPixel(resources),
            value.top.toPixel(resources),
            value.right.toPixel(resources),
            value.bottom.toPixel(resources)
        )
    }

/**
 * ポップバックのジェスチャーを受け付けるようにする
 */
fun View.setSwipeDismissGestureCallback(
    viewAdapter: IOverScrollDecoratorAdapter = StaticOverScrollDecorAdapter(this),
    vararg fellowViews: View = emptyArray(),
    onDismiss: () -> Unit
) {
    // The dismiss threshold comes from a dimension resource as whole pixels.
    val thresholdPixel = context.resources.getDimensionPixelSize(R.dimen.ec_connect_detail_pop_back_threshold)
    // The wrapper always reports that the end is not reached and takes the start check from
    // viewAdapter, so only the start-edge overscroll is driven by scroll position.
    VerticalOverScrollBounceEffectDecorator(
        object : IOverScrollDecoratorAdapter {
            override fun getView(): View {
                return viewAdapter.view
            }

            override fun isInAbsoluteEnd(): Boolean {
                return false
            }

            override fun isInAbsoluteStart(): Boolean {
                return viewAdapter.isInAbsoluteStart
            }
        },
        2f
    ).setOverScrollUpdateListener(CombinedCallback(
        thresholdPixel,
        onDismiss,
        fellowViews,
    ))
}
