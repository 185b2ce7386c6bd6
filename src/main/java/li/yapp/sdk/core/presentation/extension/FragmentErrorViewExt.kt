/*
 * Builds the full-screen error view a screen shows when it cannot load its content. The enum maps
 * each error kind to its message string, and createFragmentErrorView stacks that message above a
 * tappable icon-and-label button, centred in a vertical LinearLayout. Colours come from the design
 * settings, read once when the view is built. Text falls back to dark grey, and the background is
 * left unset while the settings are not yet available. Sizes are written in dp and turned into
 * pixels with the screen density.
 */
package li.yapp.sdk.core.presentation.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase

/**
 * Why a screen could not show its content.
 */
enum class FragmentErrorViewErrorType(@StringRes val messageResId: Int) {
    NetworkError(R.string.fragment_error_view_network_error),
    ServerError(R.string.fragment_error_view_server_error),
}

/**
 * A screen-filling error view: the message for [errorType] and a button ([iconResId], [textResId])
 * that calls [onClick]. Text and icon take the list text colour of the design settings, the view
 * their background colour, once these are known.
 */
fun Context.createFragmentErrorView(
    getApplicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
    errorType: FragmentErrorViewErrorType,
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    onClick: () -> Unit,
): View {
    // Read once at build time; a view built before the settings are known keeps the fallback
    // colours, since nothing here repaints it later.
    val designSettings = getApplicationDesignSettingsUseCase.getOrNull()
    val textColor = designSettings?.list?.bodyTextColor ?: Color.DKGRAY
    // Converts dp to pixels: at density 3.0 the 12 dp padding becomes 36 px and the 24 dp icon 72
    // px.
    val density = resources.displayMetrics.density
    val message = TextView(this).apply {
        setText(errorType.messageResId)
        setTextColor(textColor)
        gravity = Gravity.CENTER
    }
    val button = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // toInt truncates, so at density 1.33 the padding is 15 px (15.96 rounded down).
        val padding = (12 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(ImageView(context).apply {
            setImageResource(iconResId)
            // Tints the icon with the same colour as both texts, so the button reads as one piece.
            imageTintList = ColorStateList.valueOf(textColor)
        }, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        addView(TextView(context).apply {
            setText(textResId)
            setTextColor(textColor)
            setPadding((8 * density).toInt(), 0, 0, 0)
        })
        isClickable = true
        setOnClickListener { onClick() }
    }
    return LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Without settings no background is set, so whatever lies behind the view shows through.
        designSettings?.let { setBackgroundColor(it.background.color) }
        addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
