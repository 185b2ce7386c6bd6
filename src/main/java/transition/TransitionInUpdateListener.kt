/*
 * Drives the first half of the coupon card's favourite animation. Each frame of the ValueAnimator
 * goes to applyCouponCardScale, which sets the card's margins from the animated value and moves
 * each padding and text size through its pair by the animated fraction. The listener shares the
 * progressing flag, a Ref.BooleanRef, with whatever started the animation. On the frame where the
 * fraction reaches 1, it clears the flag and calls updateFavorites. TransitionOutUpdateListener
 * reuses the same function without the flag.
 */
package transition

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.jvm.internal.Ref
import li.yapp.sdk.features.coupon.domain.YLCouponCell
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment

/**
 * The coupon card's favourite animation, first half: the card, its paddings and its texts shrink
 * from the first value of each pair to the second. When it has run to the end (once, while
 * [progressing]), the list is redrawn with [cell]'s new favourite state.
 */
class TransitionInUpdateListener(
    private val params: ViewGroup.MarginLayoutParams,
    private val marginStart: Int,
    private val cardWidth: Int,
    private val marginEnd: Int,
    private val marginBottom: Int,
    private val height: Int,
    private val card: View,
    private val imageTitlePaddingFrom: Int,
    private val imageTitlePaddingTo: Int,
    private val imageTitle: TextView,
    private val imageTitleTextSizeFrom: Int,
    private val imageTitleTextSizeTo: Int,
    private val titlePaddingStartFrom: Int,
    private val titlePaddingStartTo: Int,
    private val titlePaddingTopFrom: Int,
    private val titlePaddingTopTo: Int,
    private val titlePaddingEndFrom: Int,
    private val titlePaddingEndTo: Int,
    private val titlePaddingBottomFrom: Int,
    private val titlePaddingBottomTo: Int,
    private val title: TextView,
    private val titleTextSizeFrom: Float,
    private val titleTextSizeTo: Float,
    private val progressing: Ref.BooleanRef,
    private val fragment: YLCouponFragment,
    private val cell: YLCouponCell,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyCouponCardScale(
            animation, params, marginStart, cardWidth, marginEnd, marginBottom, height, card,
            imageTitlePaddingFrom, imageTitlePaddingTo, imageTitle, imageTitleTextSizeFrom, imageTitleTextSizeTo,
            titlePaddingStartFrom, titlePaddingStartTo, titlePaddingTopFrom, titlePaddingTopTo,
            titlePaddingEndFrom, titlePaddingEndTo, titlePaddingBottomFrom, titlePaddingBottomTo,
            title, titleTextSizeFrom, titleTextSizeTo,
        )
        // Clearing the flag first means any later update at fraction 1 skips this block, so
        // updateFavorites runs once per time the flag is set.
        if (animation.animatedFraction >= 1f && progressing.element) {
            progressing.element = false
            fragment.updateFavorites()
        }
    }
}

/**
 * One frame of the card animation: the animated value (a ratio of the card's size) widens the
 * margins, and each padding and text size moves from its first value to its second by the
 * animation's fraction.
 */
internal fun applyCouponCardScale(
    animation: ValueAnimator,
    params: ViewGroup.MarginLayoutParams,
    marginStart: Int,
    cardWidth: Int,
    marginEnd: Int,
    marginBottom: Int,
    height: Int,
    card: View,
    imageTitlePaddingFrom: Int,
    imageTitlePaddingTo: Int,
    imageTitle: TextView,
    imageTitleTextSizeFrom: Int,
    imageTitleTextSizeTo: Int,
    titlePaddingStartFrom: Int,
    titlePaddingStartTo: Int,
    titlePaddingTopFrom: Int,
    titlePaddingTopTo: Int,
    titlePaddingEndFrom: Int,
    titlePaddingEndTo: Int,
    titlePaddingBottomFrom: Int,
    titlePaddingBottomTo: Int,
    title: TextView,
    titleTextSizeFrom: Float,
    titleTextSizeTo: Float,
) {
    // animatedValue is cast to Float, so the animator must produce float values; one built with
    // ints throws ClassCastException here.
    val ratio = animation.animatedValue as Float
    val fraction = animation.animatedFraction
    // Linear step truncated to Int: from 40 to 20 at fraction 0.25 gives 40 + (-20 × 0.25) = 35.
    fun between(from: Int, to: Int) = (from + (to - from) * fraction).toInt()

    // The margins grow by the ratio times the card's size. With cardWidth 300 and ratio 0.1, dx is
    // 30, and it is added to both the start and the end margin. height drives the bottom margin
    // the same way.
    val dx = (cardWidth * ratio).toInt()
    val dy = (height * ratio).toInt()
    params.marginStart = marginStart + dx
    params.marginEnd = marginEnd + dx
    params.bottomMargin = marginBottom + dy
    // Assigning layoutParams again is what makes the view lay out with the changed margins;
    // editing params alone would not.
    card.layoutParams = params

    val imageTitlePadding = between(imageTitlePaddingFrom, imageTitlePaddingTo)
    imageTitle.setPadding(imageTitlePadding, imageTitlePadding, imageTitlePadding, imageTitlePadding)
    // Text sizes are set in raw pixels, so the From and To values are pixel sizes.
    imageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, between(imageTitleTextSizeFrom, imageTitleTextSizeTo).toFloat())

    title.setPadding(
        between(titlePaddingStartFrom, titlePaddingStartTo),
        between(titlePaddingTopFrom, titlePaddingTopTo),
        between(titlePaddingEndFrom, titlePaddingEndTo),
        between(titlePaddingBottomFrom, titlePaddingBottomTo),
    )
    // The title's sizes are Floats, so this step is not truncated, unlike the Int pairs above.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeFrom + (titleTextSizeTo - titleTextSizeFrom) * fraction)
}
