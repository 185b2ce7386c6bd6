package li.yapp.sdk.core.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * A two-state button drawn by Lottie: [onAnimationFileName] plays when it turns on,
 * [offAnimationFileName] when it turns off (asset files). A toggle switches itself on each tap.
 */
class YLLottieSwitchView(
    context: Context,
    attrs: AttributeSet?,
    private var onAnimationFileName: String,
    private var offAnimationFileName: String,
    private val isToggle: Boolean,
) : LottieAnimationView(context, attrs) {

    constructor(context: Context, onAnimationFileName: String, offAnimationFileName: String, isToggle: Boolean) :
        this(context, null, onAnimationFileName, offAnimationFileName, isToggle)

    /** From a layout: the animations come later through [setLottieAnimationAssets]. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, "", "", true)

    var isOn: Boolean = false
        private set

    private var onClickListener: OnClickListener? = null

    init {
        // A missing or broken animation file leaves the button blank instead of crashing.
        setFailureListener { }
        showState(animate = false)
        super.setOnClickListener { view ->
            if (isToggle) {
                isOn = !isOn
                showState(animate = true)
            }
            onClickListener?.onClick(view)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }

    /**
     * Shows the state [on] at once, without playing the animation.
     */
    fun changeSwitchStatus(on: Boolean) {
        isOn = on
        showState(animate = false)
    }

    fun setLottieAnimationAssets(onAnimationFileName: String, offAnimationFileName: String) {
        this.onAnimationFileName = onAnimationFileName
        this.offAnimationFileName = offAnimationFileName
        showState(animate = false)
    }

    private fun showState(animate: Boolean) {
        if (onAnimationFileName.isEmpty()) return
        setAnimation(if (isOn) onAnimationFileName else offAnimationFileName)
        if (animate) {
            progress = 0f
            playAnimation()
        } else {
            progress = 1f
        }
    }
}
