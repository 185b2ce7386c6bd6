/*
 * Builds the point card's content view from the layout in the parent YLPointCardFragment's view
 * model. onCreateView returns an empty FrameLayout and hands it, with the inflater and this
 * fragment, to a PointCardLayoutObserver that watches that layout for as long as the view lives.
 * The public helpers fill card cells. addPointTextView writes point text, with an optional
 * count-up animation for its numbers. setCellImage loads a cell image, cropped to its container
 * when the cell also has text. setupBarcodeView and setupGroupView tie LiveData to views under the
 * view lifecycle, so their observers are dropped when the view is destroyed.
 */
package li.yapp.sdk.features.point2.presentation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.pointcard.PointCardAnimatedTextUpdater
import app.pointcard.PointCardBarcodeRenderer
import app.pointcard.PointCardGroupObserver
import app.pointcard.PointCardLayoutObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import kotlin.math.min
import li.yapp.sdk.core.presentation.view.util.binding.loadImage
import li.yapp.sdk.core.presentation.view.util.binding.setTextStyle
import li.yapp.sdk.databinding.CellPointCardBinding
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.domain.entity.TextAppearance
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel

@AndroidEntryPoint(Fragment::class)
class YLPointCardContentFragment : Hilt_YLPointCardContentFragment() {

    companion object {
        @JvmField
        val TAG = YLPointCardContentFragment::class.simpleName

        fun newInstance(): YLPointCardContentFragment {
            return YLPointCardContentFragment()
        }

        /**
         * Removes commas, parses the rest as an Int and counts from 0 to it over 1000 ms. The
         * updater is told whether the source had commas, and on end the exact source string is put
         * back. For example, "1,234" animates 0 to 1234 and finally shows "1,234". Throws
         * NumberFormatException when the digits exceed Int range, such as "9999999999".
         */
        private fun createCountAnimator(textView: TextView, value: String): ValueAnimator {
            val isContainComma = value.contains(",")
            val valueTmp = if (value.contains(",")) value.replace(",", "") else value
            val valueInt: Int = valueTmp.toInt()

            val animator = ValueAnimator.ofInt(0, valueInt).apply {
                duration = 1000
                addUpdateListener(PointCardAnimatedTextUpdater(textView, isContainComma))
            }

            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    // set unmodified string to textView
                    textView.text = value
                }
            })

            return animator
        }
    }

    /**
     * Borrowed from the parent fragment, so this fragment only works as a child of
     * YLPointCardFragment; any other parent fails the cast on first access.
     */
    val viewModel: YLPointCardViewModel by lazy {
        (requireParentFragment() as YLPointCardFragment).viewModel
    }

    /** The binding of the card form now shown (set when the layout changes). */
    var binding: ViewDataBinding? = null

    /**
     * Appends the point text and its unit to pointContainer. With animation, the text is split
     * into number runs and other runs, one TextView each, and all numbers count up together,
     * followed by the unit in unitFontSize. Without animation, a single TextView holds text plus
     * unit, and only the unit part is resized by a span.
     */
    fun addPointTextView(binding: CellPointCardBinding, component: PointCardLayout.PointComponent) {
        val pointContainer = binding.pointContainer
        if (component.hasAnimation) {
            val txt = component.text
            val appearance = component.textAppearance
            val unit = component.unit
            val unitFontSize = component.unitFontSize

            // The first alternative takes comma-grouped numbers, so "12,345" is one match, not
            // "12" and "345". For example, "Now 1,200 pts" gives a plain view "Now ", an animated
            // view "1,200", and a trailing view " pts".
            val regex = "(\\d{1,3}(,\\d{3})+)|(\\d+)"
            val pointPattern = Pattern.compile(regex)
            val matcher = pointPattern.matcher(txt)
            // head is the end of the text already added, so the gaps between matches become plain
            // views.
            var head = 0

            val animators = mutableListOf<Animator>()
            while (matcher.find()) {
                matcher.start().let {
                    if (head < it) {
                        val s = txt.substring(head, it)
                        pointContainer.addView(createTextView(s, appearance))
                        head = it
                    }
                }
                matcher.end().let {
                    val s = txt.substring(head, it)
                    val textView = createTextView(s, appearance)

                    textView.gravity = Gravity.END

                    // Measuring unconstrained at the final text fixes the view's size to the full
                    // number. While counting from 0 the width stays put, and END gravity keeps the
                    // digits right-aligned.
                    textView.measure(0, 0)

                    textView.layoutParams = ViewGroup.LayoutParams(textView.measuredWidth, textView.measuredHeight)
                    pointContainer.addView(textView)

                    // A number too large for Int keeps its static text and simply gets no
                    // animator.
                    try {
                        animators.add(createCountAnimator(textView, s))
                    } catch (e: NumberFormatException) {
                    }

                    head = it
                }
            }
            // Text after the last number, or the whole text when it has no digits at all.
            if (head < txt.length) {
                val s = txt.substring(head, txt.length)
                pointContainer.addView(createTextView(s, appearance))
            }

            // ポイント単位のテキスト
            pointContainer.addView(createTextView(unit, appearance.copy(size = unitFontSize)))

            // All number animators start at the same time, so every counter finishes together
            // after 1000 ms.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animators)
            animatorSet.start()
        } else {
            val textView = TextView(pointContainer.context)
            // 初回 spannableString.length 通常数値部分(txt) 以外の部分(unit)に対して計算する。
            val spannableString = SpannableStringBuilder()
            spannableString.append(component.text)
            spannableString.append(component.unit)
            // AbsoluteSizeSpan(int) takes pixels, so the sp unit size is converted first and
            // truncated by toInt. The rest of the text uses appearance.size in sp through
            // textSize.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                component.unitFontSize,
                pointContainer.context.resources.displayMetrics
            )
            // The span runs from the end of text to the end of the builder, so only the appended
            // unit gets the unit size.
            spannableString.setSpan(
                AbsoluteSizeSpan(size.toInt()),
                component.text.length, spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = spannableString
            textView.setTextColor(component.textAppearance.color)
            textView.setTextStyle(component.textAppearance.style)
            textView.gravity = component.textAppearance.align
            textView.textSize = component.textAppearance.size

            pointContainer.addView(textView)
        }
    }

    /**
     * Makes a single-line view with color, style and size from appearance. No gravity or layout
     * params are set here, so callers add those where needed.
     */
    private fun createTextView(str: String, appearance: TextAppearance): TextView {
        val textView = TextView(context)
        textView.text = str
        textView.setTextColor(appearance.color)
        textView.setTextStyle(appearance.style)
        textView.maxLines = 1
        textView.textSize = appearance.size
        return textView
    }

    /**
     * Handles three cases: no image URL clears the view, a cell with text crops the image to the
     * text container, and a cell without text shows the whole image at its own aspect ratio.
     */
    fun setCellImage(binding: CellPointCardBinding, component: PointCardLayout.Component) {
        if (component.componentAppearance.imageUrl.isEmpty()) {
            // 画像が空の場合
            binding.image.setImageDrawable(null)
        } else {
            // Here the image fills the container's height and is drawn from the top. The bitmap is
            // scaled to the container width and cut to the container height, for example 1000x300
            // container, 500x400 image: scaled to 1000x800, cropped to 1000x300.
            if (component.hasText) {
                // テキストがある場合,画像の高さを親のContainerの高さと同じにする
                binding.image.apply {
                    layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                    scaleType = ImageView.ScaleType.FIT_START
                    adjustViewBounds = false
                }
                Glide.with(this)
                    .asBitmap()
                    .load(component.componentAppearance.imageUrl)
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                val contentContainer = binding.contentContainer
                                // contentContainerがonLayoutChangeで幅とれないので，layout完了待って取得
                                if (contentContainer.isLaidOut && !contentContainer.isLayoutRequested) {
                                    // Height is width * imageHeight / imageWidth in integer math,
                                    // multiplying first: 1000 * 400 / 500 = 800.
                                    val bitmap =
                                        Bitmap.createScaledBitmap(
                                            resource,
                                            contentContainer.width,
                                            contentContainer.width * resource.height / resource.width,
                                            false
                                        )

                                    // min keeps the crop inside the scaled bitmap. An image
                                    // shorter than the container is shown at full height.
                                    val bitmapFitContainer = Bitmap.createBitmap(
                                        bitmap,
                                        0,
                                        0,
                                        contentContainer.width,
                                        min(contentContainer.height, bitmap.height)
                                    )
                                    binding.image.setImageBitmap(bitmapFitContainer)
                                } else {
                                    contentContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                            // Removed first so the crop runs only once and not
                                            // again on every later layout pass.
                                            v.removeOnLayoutChangeListener(this)
                                            val bitmap =
                                                Bitmap.createScaledBitmap(
                                                    resource,
                                                    v.width,
                                                    v.width * resource.height / resource.width,
                                                    false
                                                )

                                            val bitmapFitContainer = Bitmap.createBitmap(
                                                bitmap,
                                                0,
                                                0,
                                                v.width,
                                                min(v.height, bitmap.height)
                                            )
                                            binding.image.setImageBitmap(bitmapFitContainer)
                                        }
                                    })
                                }
                            }

                            // Clears the view when Glide releases the bitmap, so the ImageView
                            // does not keep drawing a bitmap Glide may reuse.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                // for CustomTarget
                                binding.image.setImageDrawable(null)
                            }
                        }
                    )
            } else {
                // テキストがない場合，画像開のアスペクト比を維持
                binding.image.apply {
                    // Wrap-content height with adjustViewBounds lets the view take the image's own
                    // aspect ratio.
                    layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    scaleType = ImageView.ScaleType.FIT_XY
                    adjustViewBounds = true
                }
                binding.image.loadImage(component.componentAppearance.imageUrl)
            }
        }
    }

    /**
     * Subscribes the barcode renderer only once imageView has been laid out, waiting one layout
     * change if needed, so the renderer sees a real view size. The subscription is bound to the
     * view lifecycle.
     */
    fun setupBarcodeView(imageView: ImageView, liveData: LiveData<*>) {
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            liveData.observe(viewLifecycleOwner, Observer(PointCardBarcodeRenderer(imageView)))
        } else {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // One-shot, so later layouts do not add more observers.
                    v.removeOnLayoutChangeListener(this)
                    liveData.observe(viewLifecycleOwner, Observer(PointCardBarcodeRenderer(imageView)))
                }
            })
        }
    }

    /**
     * Observed under the view lifecycle; the observer also gets this fragment.
     */
    fun setupGroupView(group: ViewGroup, liveData: LiveData<*>) {
        liveData.observe(viewLifecycleOwner, PointCardGroupObserver(group, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Empty root: the layout observer fills it in whenever viewModel.layout emits.
        val root = FrameLayout(requireContext())

        viewModel.layout.observe(viewLifecycleOwner, PointCardLayoutObserver(inflater, root, this))

        return root
    }
}
