package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp

/**
 * Readers for the flat appearance maps. Edge values are written as in CSS: one to four numbers
 * (top, right, bottom, left) separated by spaces; a missing key gives zero edges.
 */
internal interface AppearanceMapper {
    fun getRectDp(appearanceMap: Map<String, String>, key: String): RectDp {
        val values = appearanceMap[key]?.trim()?.split(Regex("\\s+"))?.map { Dp(it.toFloat()) }
            ?: return RectDp.EMPTY
        return when (values.size) {
            1 -> RectDp(values[0], values[0], values[0], values[0])
            2 -> RectDp(left = values[1], top = values[0], right = values[1], bottom = values[0])
            3 -> RectDp(left = values[1], top = values[0], right = values[1], bottom = values[2])
            else -> RectDp(left = values[3], top = values[0], right = values[1], bottom = values[2])
        }
    }

    fun getDp(appearanceMap: Map<String, String>, key: String, default: Dp = 0.dp): Dp =
        appearanceMap[key]?.let { Dp(it.toFloat()) } ?: default

    fun getColor(appearanceMap: Map<String, String>, key: String, default: Int = Color.TRANSPARENT): Int =
        appearanceMap[key]?.let { Color.parseColor(it) } ?: default

    fun getBoolean(appearanceMap: Map<String, String>, key: String, default: Boolean = false): Boolean =
        appearanceMap[key]?.toBoolean() ?: default
}
