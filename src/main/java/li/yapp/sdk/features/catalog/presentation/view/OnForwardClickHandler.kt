package li.yapp.sdk.features.catalog.presentation.view

import android.view.View
import android.widget.AdapterView
import li.yapp.sdk.features.catalog.data.api.CatalogJSON

/**
 * A row of the catalog's list tab was tapped: the product viewer opens on that product. Rows of
 * the photo tab hold three photos, which take their own taps.
 */
class OnForwardClickHandler(private val fragment: YLProductFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val entry = parent?.getItemAtPosition(position) as? CatalogJSON.Entry ?: return
        val adapter = (parent.adapter as? android.widget.HeaderViewListAdapter)?.wrappedAdapter as? YLProductFragment.MyAdapter
        if (adapter?.selectedTabIndex != 1) return
        openProductDetail(fragment, entry)
    }
}
