/*
 * Shows the shops as map pins and as a ViewPager2 of cards, kept in step: selecting a card moves
 * the camera to its shop, and tapping a pin selects that shop's card. The parent shop fragment
 * pushes data in through setCells and setDetailData, and this fragment calls back to it for the
 * navigation bar, progress, detail requests and analytics. While a detail is open, detailData is
 * set and its card shows a route button. Pins are redrawn both when the map becomes ready and when
 * the cells change, so either order works.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentShopMapBinding
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard

/**
 * The map of [YLShopFragment]: a pin per shop and a pager of shop cards below it. A tapped card
 * opens the shop's detail in the navigation bar (name and favourite button); back returns to the map.
 */
@AndroidEntryPoint(Fragment::class)
class YLShopMapFragment : Hilt_YLShopMapFragment(), YLSupportMapFragment.OnDisallowInterceptListener,
    OnMapReadyCallback {

    companion object {
        /** The ratio past which the navigation bar shows the shop's name. */
        const val SHOP_NAME_ANIMATION_RATIO = 0.8f
    }

    /** The cards' shops, by card index. */
    inner class CellProvider {
        /**
         * Null for an index out of range, such as currentItem 0 when there are no cells.
         */
        fun getCell(index: Int): YLShopDetailData? = cells.getOrNull(index)?.detail
    }

    lateinit var binding: FragmentShopMapBinding

    val cellProvider = CellProvider()

    /**
     * Cards, pins and card lookups all index into this list, which setCells replaces as a whole.
     */
    private var cells: List<YLShopListCell> = emptyList()
    private var detailData: YLShopDetailData? = null
    /**
     * Null until onMapReady; drawing pins and moving the camera do nothing until then.
     */
    private var googleMap: GoogleMap? = null

    /** True while the map shows (no shop's detail open). */
    var isBehaviorCollapsed = true
        private set

    private val shopFragment get() = parentFragment as? YLShopFragment

    val mapTransitionType
        get() = shopFragment?.mapTransitionType ?: YLShopFragment.MapTransitionType.Map

    /**
     * Starts disabled so that back behaves normally; it is enabled only while a detail is open in
     * Map mode.
     */
    private val closeDetailCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeDetail()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShopMapBinding.inflate(inflater, container, false)
        binding.shopList.adapter = CardAdapter()
        binding.shopList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions with no matching cell are ignored.
                cells.getOrNull(position)?.let { moveCamera(it.detail) }
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeDetailCallback)
        // Adds the map fragment only when none is present, so a view recreated after a
        // configuration change keeps the restored one instead of adding a second.
        if (childFragmentManager.findFragmentById(R.id.map_container) == null) {
            childFragmentManager.commit {
                replace(R.id.map_container, YLSupportMapFragment.newInstance(), YLSupportMapFragment.TAG)
            }
        }
    }

    /**
     * Replaces the cells and refreshes the cards, the empty message, the pins and the progress. It
     * then reports a map screen view and, if the first cell has an analytics event, a map display
     * event.
     */
    fun setCells(cells: List<YLShopListCell>, signature: String) {
        this.cells = cells
        binding.shopList.adapter?.notifyDataSetChanged()
        binding.emptyMessage.visibility = if (cells.isEmpty()) View.VISIBLE else View.GONE
        drawMarkers()
        removeProgress()
        shopFragment?.sendScreen(false)
        cells.firstOrNull()?.detail?.analyticsEvent?.let {
            shopFragment?.sendEventForShopMapDisplay(it.category, it.label)
        }
    }

    /** Brings the navigation bar in line with what shows: the map, or a shop's detail. */
    fun adjustNavigationBar() {
        // Does nothing without a parent shop fragment.
        val shopFragment = shopFragment ?: return
        val detail = detailData
        if (detail == null) {
            shopFragment.changeShopMapNavigationBar()
            shopFragment.changeVisibilityNavigationBarToRatio(1f)
        } else {
            shopFragment.changeShopDetailNavigationBar(detail, 1f, SHOP_NAME_ANIMATION_RATIO)
        }
    }

    fun onShopCellClick(cell: YLShopListCell) {
        // This can be called before onCreateView has run, when reading binding would throw, so the
        // call is dropped.
        if (!::binding.isInitialized) {
            return
        }
        // If the shop is not among the cells, cardOf gives -1; ViewPager2 clamps the item into
        // range, which selects the first card.
        binding.shopList.currentItem = cardOf(cell.detail)
        moveCamera(cell.detail)
    }

    fun setFavorite(favoriteId: String, isFavorite: Boolean) {
        // Updates every cell with that id. The open detail may be a separate object, so it is
        // updated too when it is that shop, and only then is the navigation bar redrawn.
        cells.filter { it.detail.id == favoriteId }.forEach { it.detail.isFavorite = isFavorite }
        detailData?.takeIf { it.id == favoriteId }?.let {
            it.isFavorite = isFavorite
            adjustNavigationBar()
        }
    }

    fun setDetailData(detailData: YLShopDetailData) {
        this.detailData = detailData
        isBehaviorCollapsed = false
        // Back closes the detail only in Map mode.
        closeDetailCallback.isEnabled = mapTransitionType == YLShopFragment.MapTransitionType.Map
        if (mapTransitionType == YLShopFragment.MapTransitionType.DetailOnly) {
            // In DetailOnly mode the one shop becomes the only card and pin, with no distance.
            setCells(listOf(YLShopListCell(0, detailData, null)), detailData.id)
        }
        // Rebinds the cards so that the matching card shows the detail's data and the route
        // button.
        binding.shopList.adapter?.notifyDataSetChanged()
        adjustNavigationBar()
        moveCamera(detailData)
        shopFragment?.sendScreen(true, detailData.name)
        removeProgress()
    }

    fun showEmptyMessage() {
        binding.emptyMessage.visibility = View.VISIBLE
    }

    /** Opens the detail of the shop on the current card. */
    fun requestDetail() {
        // A missing or empty detail URL sends no request.
        val url = cellProvider.getCell(binding.shopList.currentItem)?.detailUrl
        if (!url.isNullOrEmpty()) {
            shopFragment?.requestDetail(url)
        }
    }

    fun removeProgress() {
        shopFragment?.removeProgress()
    }

    private fun closeDetail() {
        // Clearing detailData makes onBindViewHolder fall back to the list data and hide the route
        // button on the next rebind.
        detailData = null
        isBehaviorCollapsed = true
        closeDetailCallback.isEnabled = false
        binding.shopList.adapter?.notifyDataSetChanged()
        adjustNavigationBar()
        shopFragment?.sendScreen(false)
    }

    /**
     * Called by the map child fragment; getMapAsync later hands the map to onMapReady.
     */
    override fun onMap(fragment: YLSupportMapFragment) {
        fragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // A pin's tag is its shop: a tap shows that shop's card.
        map.setOnMarkerClickListener { marker ->
            val index = cardOf(marker.tag as YLShopDetailData)
            // A pin tap switches the card and sends a pin event only in Map mode and only when it
            // is a different card; otherwise it just removes the progress.
            if (mapTransitionType == YLShopFragment.MapTransitionType.Map && binding.shopList.currentItem != index) {
                binding.shopList.currentItem = index
                cellProvider.getCell(index)?.let { cell ->
                    shopFragment?.sendEventForShopMapPin(cell.analyticsEvent?.category, cell.analyticsEvent?.label)
                }
            } else {
                removeProgress()
            }
            // Returning true consumes the tap, so the map's default marker behaviour (camera move
            // and info window) does not run.
            true
        }
        // Covers cells that were set before the map was ready.
        drawMarkers()
    }

    private fun drawMarkers() {
        val map = googleMap ?: return
        // Removes the old pins first, so repeated calls do not stack markers.
        map.clear()
        cells.forEach { cell ->
            map.addMarker(
                MarkerOptions().position(LatLng(cell.detail.latitude, cell.detail.longitude)).title(cell.detail.name)
            )?.tag = cell.detail
        }
        // Centres the camera on the current card's shop, if there is one.
        cells.getOrNull(binding.shopList.currentItem)?.let { moveCamera(it.detail) }
    }

    /** The card of [shop] (the cards follow the shops as sorted, nearest first). */
    private fun cardOf(shop: YLShopDetailData) = cells.indexOfFirst { it.detail.id == shop.id }

    private fun moveCamera(detail: YLShopDetailData) {
        // Animates to the shop at a fixed zoom of 15; does nothing before the map is ready.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(detail.latitude, detail.longitude), 15f))
    }

    override fun onDisallow() {
        // Stops the pager from taking swipes until onAllow turns input back on.
        binding.shopList.isUserInputEnabled = false
    }

    override fun onMove() {
    }

    override fun onAllow() {
        binding.shopList.isUserInputEnabled = true
    }

    /**
     * The cards: the shop's name, address and (with a web page) a row that opens it; the shop whose
     * detail is open shows the detail the server sent, with a route button.
     */
    private inner class CardAdapter : RecyclerView.Adapter<CardAdapter.Holder>() {
        inner class Holder(val card: YLShopDetailCard, val name: TextView, val address: TextView, val link: TextView, val route: TextView) :
            RecyclerView.ViewHolder(card)

        override fun getItemCount() = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val card = YLShopDetailCard(context)
            // ViewPager2 requires its pages to fill it with MATCH_PARENT and throws otherwise.
            card.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            column.setPadding(padding, padding, padding, padding)
            val name = TextView(context)
            val address = TextView(context)
            val link = TextView(context)
            link.setText(R.string.shop_detail_open_link)
            val route = TextView(context)
            route.setText(R.string.shop_route)
            column.addView(name)
            column.addView(address)
            column.addView(link)
            column.addView(route)
            card.addView(column)
            return Holder(card, name, address, link, route)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // For the shop whose detail is open, the card uses the detail data the server sent;
            // other cards use the list data.
            val detail = detailData?.takeIf { it.id == cells[position].detail.id } ?: cells[position].detail
            holder.name.text = detail.name
            holder.address.text = detail.address
            // The link row shows only when the entry has a web page URL.
            holder.link.visibility = if (detail.entry.urlLink.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.card.setRow(holder.link, detail.entry)
            // This is an identity check, so only the card built from detailData itself shows the
            // route button.
            holder.route.visibility = if (detail === detailData) View.VISIBLE else View.GONE
            holder.route.setOnClickListener {
                shopFragment?.sendEventForShopRouteButton(detail.analyticsEvent?.category, detail.analyticsEvent?.label)
                // Joins the coordinates as "lat,lng", e.g. 35.68 and 139.76 give "35.68,139.76" as
                // the directions destination.
                val destination = "${detail.latitude},${detail.longitude}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$destination")))
            }
            // A card tap goes through the callback set below, so the tap and the card's own
            // handlers share one path.
            holder.card.setOnClickListener { holder.card.callBack?.onCardClick() }
            holder.card.callBack = object : YLShopDetailCard.CallBack {
                override fun onCardClick() {
                    // Selects the tapped card first, because requestDetail reads the URL of the
                    // card at currentItem.
                    binding.shopList.currentItem = position
                    if (mapTransitionType == YLShopFragment.MapTransitionType.Map) {
                        requestDetail()
                    }
                }

                override fun onRowClick(url: String) {
                    // Sends the tapped row's URL with the shop's analytics before opening it in a
                    // browser or app.
                    shopFragment?.sendEventForShopButton(
                        detail.analyticsEvent?.category, url, detail.analyticsEvent?.label
                    )
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }
}
