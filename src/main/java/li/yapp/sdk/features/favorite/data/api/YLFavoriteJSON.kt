/*
 * Holds the favourites feed as Gson reads it and turns its category terms into pixel styles for
 * the cards. Each style is looked up by scheme in a category list, and a missing or unparsable
 * term falls back to a fixed default, so a feed without categories still lays out. Sizes are
 * converted from dp with the display metrics of the given Context, and colours are converted with
 * Color.parseColor.
 */
package li.yapp.sdk.features.favorite.data.api

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import li.yapp.sdk.core.util.YLImageUtil

/**
 * The favourites feed: the saved cards of one user. Styles come as category terms
 * (`scheme` = style name, `term` = value), sizes in dp.
 */
data class YLFavoriteJSON(val feed: Feed) {

    data class Category(val scheme: String, val term: String)

    data class Content(val src: String?, val width: Int? = null, val height: Int? = null)

    data class Link(val href: String?)

    data class Toolbar(val content: Content, val link: List<Link>)

    data class Feed(
        val id: String,
        val type: String,
        val entry: List<Entry>,
        val category: List<Category>? = null,
    ) {
        /**
         * The margin in pixels is the "margin" term read as dp, or 8 dp when the term is missing
         * or not a number.
         */
        fun getParsedCategory(context: Context): FeedStyle =
            FeedStyle(margin = dp(context, category.term("margin")?.toFloatOrNull() ?: 8f))
    }

    data class FeedStyle(val margin: Int)

    data class Entry(
        val id: String,
        val viewType: Int = 0,
        val title: String?,
        val summary: String?,
        val content: Content?,
        val toolbar: List<Toolbar> = emptyList(),
        val category: List<Category>? = null,
    ) {
        /**
         * This is empty, not null, when there is no content or no source.
         */
        val contentImageUrl: String get() = content?.src ?: ""

        /** The image's size when the feed gives one, so the card can be laid out before it loads. */
        fun getContentImageSize(context: Context): YLImageUtil.Size? {
            // Both width and height must be given and positive; otherwise the result is null.
            val width = content?.width ?: return null
            val height = content.height ?: return null
            return if (width > 0 && height > 0) YLImageUtil.Size(width, height) else null
        }

        fun getParsedCategory(context: Context): EntryStyle {
            // The padding term holds space-separated dp numbers, and a part that is not a number
            // becomes 0. At density 2, "4 8" gives [8, 16], and List(4) below pads this to [8, 16,
            // 0, 0]. Values past the fourth are dropped.
            val padding = (category.term("padding") ?: "8 8 8 8").split(" ").map { dp(context, it.toFloatOrNull() ?: 0f) }
            return EntryStyle(
                cornerRadius = dp(context, category.term("cornerRadius")?.toFloatOrNull() ?: 4f).toFloat(),
                borderWidth = dp(context, category.term("borderWidth")?.toFloatOrNull() ?: 0f),
                borderColor = color(category.term("borderColor"), Color.LTGRAY),
                backgroundColor = color(category.term("backgroundColor"), Color.WHITE),
                titleColor = color(category.term("titleColor"), Color.BLACK),
                titleFontSize = category.term("titleFontSize")?.toFloatOrNull() ?: 14f,
                detailTextColor = color(category.term("detailTextColor"), Color.DKGRAY),
                detailTextFontSize = category.term("detailTextFontSize")?.toFloatOrNull() ?: 12f,
                padding = List(4) { padding.getOrElse(it) { 0 } },
            )
        }
    }

    data class EntryStyle(
        val cornerRadius: Float,
        val borderWidth: Int,
        val borderColor: Int,
        val backgroundColor: Int,
        val titleColor: Int,
        val titleFontSize: Number,
        val detailTextColor: Int,
        val detailTextFontSize: Number,
        /** left, top, right, bottom in pixels */
        val padding: List<Int>,
    )

    companion object {
        /**
         * The first category with the scheme wins. A null list or no match gives null.
         */
        private fun List<Category>?.term(scheme: String): String? = this?.firstOrNull { it.scheme == scheme }?.term

        /**
         * Converts dp to pixels and truncates, so 1.5 dp at density 1 gives 1 px.
         */
        private fun dp(context: Context, value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

        /**
         * Color.parseColor throws on an unknown string; runCatching turns that into the default,
         * so a bad colour term never fails the style.
         */
        private fun color(value: String?, default: Int): Int = value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
    }
}
