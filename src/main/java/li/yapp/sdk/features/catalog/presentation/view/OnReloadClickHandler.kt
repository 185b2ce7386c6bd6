package li.yapp.sdk.features.catalog.presentation.view

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON

/**
 * A photo of the catalog grid was tapped: the product viewer opens on that product's feed.
 */
class OnReloadClickHandler(
    private val adapter: YLProductFragment.MyAdapter,
    private val entry: CatalogJSON.Entry,
    private val fragment: YLProductFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        openProductDetail(fragment, entry)
    }
}

/**
 * Replaces the catalog with the vertical viewer of the entry's linked feed; Back returns to the
 * catalog. An entry without a link opens nothing. The navigation bar shows the title of the
 * product in view: the first once the feed has loaded, then the one scrolled to or tapped.
 */
internal fun openProductDetail(fragment: YLProductFragment, entry: CatalogJSON.Entry) {
    val href = entry.link?.firstOrNull()?.href ?: return
    if (!fragment.isAdded) return
    val rootEntry = CatalogDetailJSON.Entry(entry.id, entry.title, CatalogDetailJSON.Content(entry.content?.src), listOf(CatalogDetailJSON.Link(href)))
    val viewer = YLProductDetailVerticalFragment().apply {
        arguments = Bundle().apply { putString("root_entry", Gson().toJson(rootEntry)) }
    }
    viewer.setDelegate(object : YLProductDetailItemDelegate {
        override fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, count: Int) {
            viewer.navigationTitle = entry.title
            (viewer.activity as? YLMainActivity)?.setNavigationTitle(entry.title)
        }

        override fun productDetailItemDidLoad(url: String, entries: List<CatalogDetailJSON.Entry>) {
            entries.firstOrNull()?.let { productDetailItemDidFocus(it, entries.size) }
        }
    })
    fragment.parentFragmentManager.beginTransaction()
        .replace(fragment.id, viewer)
        .addToBackStack(null)
        .commit()
}
