package li.yapp.sdk.core.presentation.view.util.binding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide

/**
 * Shows the picture at [url]; nothing for an empty or null url.
 */
fun ImageView.loadImage(url: String?) {
    if (url.isNullOrEmpty()) {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).into(this)
}

/**
 * Shows the picture at [url] blurred over the whole display: it is loaded at an eighth of the
 * display's size and drawn back at full size.
 */
fun ImageView.loadImageWithDisplaySizeBlur(url: String?) {
    if (url.isNullOrEmpty()) {
        setImageDrawable(null)
        return
    }
    val metrics = resources.displayMetrics
    scaleType = ImageView.ScaleType.CENTER_CROP
    Glide.with(this)
        .load(url)
        .override((metrics.widthPixels / BLUR_SCALE).coerceAtLeast(1), (metrics.heightPixels / BLUR_SCALE).coerceAtLeast(1))
        .centerCrop()
        .into(this)
}

private const val BLUR_SCALE = 8

/**
 * A colour from the content (e.g. "#ff0000"); an empty or bad value leaves the colour as it is.
 */
fun TextView.setTextColor(color: String?) {
    if (color.isNullOrEmpty()) return
    try {
        setTextColor(Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        // not a colour: keep the current one
    }
}

/**
 * A [Typeface] style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) in the view's current font.
 */
fun TextView.setTextStyle(style: Int) {
    setTypeface(Typeface.create(typeface, style), style)
}

/**
 * With [goneIfEmpty], the view is GONE while it has no text, now and after each change.
 */
fun TextView.setGoneIfEmpty(goneIfEmpty: Boolean) {
    if (!goneIfEmpty) return
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    })
}

/**
 * The view's margins, in pixels.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

/**
 * Tints the progress indicator [color].
 */
fun ProgressBar.setTintColor(@ColorInt color: Int) {
    val tint = ColorStateList.valueOf(color)
    indeterminateTintList = tint
    progressTintList = tint
}
