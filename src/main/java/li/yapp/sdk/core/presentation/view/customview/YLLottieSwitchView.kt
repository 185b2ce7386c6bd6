package li.yapp.sdk.core.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * A two-state button drawn by Lottie: the on animation plays when it turns on, the off animation
 * when it turns off (asset files, given when it is made or by [setLottieAnimationAssets]). A toggle
 * switches itself on each tap.
 */
class YLLottieSwitchView(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {

    private var onAnimationFileName: String = ""
    private var offAnimationFileName: String = ""
    private var isToggle: Boolean = false

    constructor(context: Context, onAnimationFileName: String, offAnimationFileName: String, isToggle: Boolean) : this(context, null) {
        this.isToggle = isToggle
        setLottieAnimationAssets(onAnimationFileName, offAnimationFileName)
    }

    var isOn: Boolean = false
        private set

    private var onClickListener: OnClickListener? = null

    init {
        // A missing or broken animation file leaves the button blank instead of crashing.
        setFailureListener { }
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
     * The animations of the two states (asset files); the current state is shown at once.
     */
    fun setLottieAnimationAssets(onAnimationFileName: String, offAnimationFileName: String) {
        this.onAnimationFileName = onAnimationFileName
        this.offAnimationFileName = offAnimationFileName
        showState(animate = false)
    }

    /**
     * Shows the state [on] at once, without playing the animation.
     */
    fun changeSwitchStatus(on: Boolean) {
        isOn = on
        showState(animate = false)
    }

    private fun showState(animate: Boolean) {
        val fileName = if (isOn) onAnimationFileName else offAnimationFileName
        if (fileName.isEmpty()) {
            return
        }
        setAnimation(fileName)
        if (animate) {
            progress = 0f
            playAnimation()
        } else {
            progress = 1f
        }
    }
}
