package li.yapp.sdk.core.presentation.util

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.bumptech.glide.Glide
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView
import li.yapp.sdk.databinding.NavigationBarBinding

/**
 * Builds the navigation bar (layout navigation_bar) and its buttons in the app's design settings:
 * background colour or image, title colour or image, button colour.
 */
class YLNavigationBar(private val context: Context) {

    /**
     * A button of the bar: an icon from [resourceId] or [imageUrl]; a tap runs [onClick].
     */
    data class NavigationBarButtonData(
        val onClick: () -> Unit,
        val imageUrl: String? = null,
        @DrawableRes val resourceId: Int = 0,
    )

    /**
     * A Lottie on/off button (asset file names); a toggle switches itself on each tap.
     */
    data class NavigationBarLottieButtonData(
        val onAnimationFileName: String,
        val offAnimationFileName: String,
        val isToggle: Boolean = false,
    )

    private val designSettings: ApplicationDesignSettings?
        get() = BaseApplication.getApplication()?.applicationDesignSettingsUseCase?.getOrNull()

    private val buttonSize: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.navigation_bar_button_size)

    /**
     * One button: an icon of the bar's button colour in a square tap area; the icon has id icon.
     */
    fun createNavigationButton(data: NavigationBarButtonData): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(buttonSize, ViewGroup.LayoutParams.MATCH_PARENT)
        val icon = ImageView(context)
        icon.id = R.id.icon
        icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        designSettings?.let { icon.imageTintList = ColorStateList.valueOf(it.navigationBar.titleColor) }
        if (data.resourceId != 0) {
            icon.setImageResource(data.resourceId)
        } else if (!data.imageUrl.isNullOrEmpty()) {
            Glide.with(context).load(data.imageUrl).into(icon)
        }
        layout.addView(icon, RelativeLayout.LayoutParams(buttonSize * 2 / 3, buttonSize * 2 / 3).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        layout.setOnClickListener { data.onClick() }
        return layout
    }

    /**
     * A Lottie button; its [YLLottieSwitchView] has id icon.
     */
    fun createNavigationLottieButton(data: NavigationBarLottieButtonData): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(buttonSize, ViewGroup.LayoutParams.MATCH_PARENT)
        val icon = YLLottieSwitchView(context, data.onAnimationFileName, data.offAnimationFileName, data.isToggle)
        icon.id = R.id.icon
        layout.addView(icon, RelativeLayout.LayoutParams(buttonSize * 2 / 3, buttonSize * 2 / 3).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        return layout
    }

    /**
     * The buttons of the bar's right side, in order, in one row.
     */
    fun createRightNavigationButtonsView(menuItems: List<NavigationBarButtonData>): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        layout.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { addRule(RelativeLayout.ALIGN_PARENT_END) }
        menuItems.forEach { layout.addView(createNavigationButton(it)) }
        return layout
    }

    /**
     * Takes away what an earlier [draw] put into the bar.
     */
    fun resetNavigationBar(binding: NavigationBarBinding) {
        binding.leftContainer.removeAllViews()
        binding.backgroundContainer.findViewWithTag<View>(TAG_CUSTOM_TITLE)?.let {
            binding.backgroundContainer.removeView(it)
        }
        binding.centerContentTitleText.text = ""
        binding.centerContentTitleText.visibility = View.GONE
    }

    /**
     * Paints the bar in the design settings and puts [leftView] (e.g. a back button) at its start and
     * [customTitle] at its end. Edge to edge, the bar reaches under the status bar.
     */
    fun draw(binding: NavigationBarBinding, leftView: View?, customTitle: View?, isEdgeToEdge: Boolean) {
        designSettings?.navigationBar?.let { settings ->
            binding.backgroundContainer.setCardBackgroundColor(settings.backgroundColor)
            binding.titleText.setTextColor(settings.titleColor)
            binding.centerContentTitleText.setTextColor(settings.titleColor)
            if (settings.imageTitle != Uri.EMPTY && settings.imageTitle.toString().isNotEmpty()) {
                binding.titleImage.visibility = View.VISIBLE
                binding.titleText.visibility = View.INVISIBLE
                Glide.with(context).load(settings.imageTitle).into(binding.titleImage)
            } else {
                binding.titleImage.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
            }
        }
        binding.backgroundContainer.radius = 0f
        binding.backgroundContainer.cardElevation = 0f
        leftView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.leftContainer.addView(it)
        }
        customTitle?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.tag = TAG_CUSTOM_TITLE
            binding.backgroundContainer.addView(
                it,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.END or Gravity.CENTER_VERTICAL
                )
            )
        }
        if (isEdgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                insets
            }
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    /**
     * The centre title (e.g. a shop's name) shows at most [maxLines] lines, ending in "…".
     */
    fun setCenterContentTitleText(binding: NavigationBarBinding, maxLines: Int) {
        binding.centerContentTitleText.maxLines = maxLines
        binding.centerContentTitleText.ellipsize = TextUtils.TruncateAt.END
    }

    companion object {
        private const val TAG_CUSTOM_TITLE = "YLNavigationBar.customTitle"
    }
}
