/*
 * Drives the second half of the coupon card's favourite animation. Each frame is passed unchanged
 * to applyCouponCardScale in TransitionInUpdateListener.kt, which sets the margins from the
 * animated value and moves paddings and text sizes from each From value toward its To value.
 * Unlike the first half, it holds no shared flag and does nothing special when the animation ends.
 */
package transition

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The coupon card's favourite animation, second half: the card, its paddings and its texts grow
 * back from the first value of each pair to the second.
 */
class TransitionOutUpdateListener(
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
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Which way the card moves depends only on the values given. For it to grow back, each
        // From must be the shrunken size, each To the full one, and the animated value must fall
        // toward 0.
        applyCouponCardScale(
            animation, params, marginStart, cardWidth, marginEnd, marginBottom, height, card,
            imageTitlePaddingFrom, imageTitlePaddingTo, imageTitle, imageTitleTextSizeFrom, imageTitleTextSizeTo,
            titlePaddingStartFrom, titlePaddingStartTo, titlePaddingTopFrom, titlePaddingTopTo,
            titlePaddingEndFrom, titlePaddingEndTo, titlePaddingBottomFrom, titlePaddingBottomTo,
            title, titleTextSizeFrom, titleTextSizeTo,
        )
    }
}
