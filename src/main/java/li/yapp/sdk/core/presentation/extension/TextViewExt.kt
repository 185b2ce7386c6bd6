package li.yapp.sdk.core.presentation.extension

import android.widget.TextView

import kotlin.math.ceil

/**
 * テキストの高さを取得する
 */
val TextView.fontHeight: Float
    get() = ceil(paint.fontMetrics.descent - paint.fontMetrics.ascent)
