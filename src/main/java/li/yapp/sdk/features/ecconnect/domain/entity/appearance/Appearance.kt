/*
 * Domain models of the shop's look that the appearance mappers produce. Colors are ints from
 * Color.parseColor or fixed defaults, and styles are Typeface constants. DetailViewAppearance and
 * SearchSelectionAppearance are GsonParcelable and are written to a Parcel as their JSON; the rest
 * are plain data classes.
 */
package li.yapp.sdk.features.ecconnect.domain.entity.appearance

import android.content.res.Resources
import android.util.TypedValue
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.domain.entity.GsonParcelable

/** How the shop's screens look, as the server describes it. */
data class Appearance(
    val listView: ListAppearance,
    val detailView: DetailViewAppearance?,
    val searchView: SearchViewAppearance?,
    val freeWordSearchView: FreeWordSearchViewAppearance,
)

/**
 * A single color int, shared by the toolbar and the badges.
 */
data class BackgroundAppearance(val backgroundColor: Int)

data class ListAppearance(
    val headerAppearance: HeaderAppearance?,
    val toolBarAppearance: ToolBarAppearance,
    val backgroundColor: Int,
    val cellAppearance: ListCellAppearance,
    val layout: Layout,
) {
    /**
     * imageUrl is empty when the header has no ImageUrl.
     */
    data class HeaderAppearance(val imageUrl: String, val backgroundColor: Int, val foregroundColor: Int)

    data class ToolBarAppearance(val backgroundAppearance: BackgroundAppearance)

    /**
     * Grid is the only layout; its column comes from the Column property, which defaults to 2.
     */
    sealed class Layout {
        data class Grid(val column: Int) : Layout()
    }

    /**
     * As ListViewAppearanceMapper builds it, text.isVisible is always the opposite of hidden,
     * since both read the badge's Hidden property.
     */
    data class Badge(val text: TextAppearance, val background: BackgroundAppearance, val hidden: Boolean)

    data class ListCellAppearance(
        val thumbnail: ThumbnailImageAppearance,
        val brandName: TextAppearance,
        val name: TextAppearance,
        val price: TextAppearance,
        val arrivalBadge: Badge,
        val saleBadge: Badge,
        val noStockBadge: Badge,
    )
}

data class ThumbnailImageAppearance(
    val aspectRatio: AspectRatio,
    val backgroundColor: Int,
    val trimType: TrimType,
) {
    /** A ConstraintLayout dimension ratio such as "1:1". */
    data class AspectRatio(val dimensionRatio: String)

    enum class TrimType { Inscribed, Circumscribed }
}

/** The detail page is built from these components, in order. */
data class DetailViewAppearance(val children: List<AppearanceInfo>) : GsonParcelable {
    /**
     * Parcelable needs this static CREATOR; it rebuilds the object from the JSON with Gson.
     */
    companion object {
        @JvmField val CREATOR = GsonParcelable.Creator(DetailViewAppearance::class.java)
    }
}

data class FreeWordSearchViewAppearance(val background: Background, val history: History) {
    /**
     * color is null when the server gave no BackgroundColor.
     */
    data class Background(val color: Int?)

    /**
     * textSize is the raw FontSize value and defaults to 14.
     */
    data class History(val textColor: Int, val textSize: Float, val backgroundColor: Int, val borderColor: Int)
}

data class SearchViewAppearance(val backgroundColor: Int, val titleColor: Int, val selection: SearchSelectionAppearance)

/**
 * List here is the nested class below, so kotlin.collections.List can't be named by its short name
 * inside this class.
 */
data class SearchSelectionAppearance(val list: List, val back: Back, val loading: Loading?) : GsonParcelable {
    data class Back(val color: Int)

    /**
     * color is null when LoadingColor is absent.
     */
    data class Loading(val color: Int?)

    data class List(
        val backgroundColor: Int,
        val titleColor: Int,
        val titleStyle: Int,
        val titleSize: Float,
        val selectedBackgroundColor: Int,
        val selectedTitleColor: Int,
        val selectedTitleStyle: Int,
        val selectedTitleSize: Float,
        val accessoryCheckIconColor: Int,
        val accessoryArrowIconColor: Int,
    ) {
        /**
         * Each getter picks the selected or the normal value. getTitleSize also converts sp to
         * pixels, for example 14 sp at a scaled density of 2 gives 28 px.
         */
        fun getBackgroundColor(selected: Boolean): Int = if (selected) selectedBackgroundColor else backgroundColor
        fun getTitleColor(selected: Boolean): Int = if (selected) selectedTitleColor else titleColor
        fun getTitleStyle(selected: Boolean): Int = if (selected) selectedTitleStyle else titleStyle

        /** The size in pixels, from the sp the server gives. */
        fun getTitleSize(resources: Resources, selected: Boolean): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, if (selected) selectedTitleSize else titleSize, resources.displayMetrics
        )
    }

    companion object {
        @JvmField val CREATOR = GsonParcelable.Creator(SearchSelectionAppearance::class.java)
    }
}
