/*
 * Shows product images in a vertical ListView, one cell per product, filled from the feed behind
 * the first link of a root entry passed as JSON in the arguments. The adapter reports three copies
 * of the entries and maps every row back by modulo, so the list acts as an endless loop. When a
 * scroll by the user settles, the listener picks the most visible row and jumps to the matching
 * row of the middle copy. It then calls reloadItemData, which tells the delegate which entry has
 * focus. reloadData relies on the adapter, list and root entry that onCreateView sets, so it must
 * run after it.
 */
package li.yapp.sdk.features.catalog.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLGsonFeedAdapter
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase
import li.yapp.sdk.support.YLGlideSupport

@AndroidEntryPoint(YLBaseFragment::class)
class YLProductDetailVerticalFragment : Hilt_YLProductDetailVerticalFragment() {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    @Inject
    lateinit var catalogUseCase: CatalogUseCase

    /**
     * Optional receiver of load and focus events; every call to it is skipped while it is null.
     */
    private var delegate: YLProductDetailItemDelegate? = null

    private lateinit var listView: ListView
    private lateinit var adapter: ProductDetailAdapter

    private var rootEntry: CatalogDetailJSON.Entry? = null

    /**
     * Set only by a touch scroll, so going idle after a setSelection call that the code makes does
     * not run the snap logic again.
     */
    private var userScrolling = false
    /**
     * Adapter row judged most visible; it may lie in any of the three copies.
     */
    private var centerPosition = 0

    private val listener = object : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            when (scrollState) {
                AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                    // ユーザーがスクロールを始めた時にフラグを立てる
                    userScrolling = true
                }
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                    if (!userScrolling) return

                    userScrolling = false

                    val topView = view.getChildAt(DEFAULT_POSITION) as ViewGroup
                    val topViewAbsTop = abs(topView.top)
                    val topViewAbsBottom = abs(topView.bottom)
                    // 通過した判定をするために加算はしていない。あくまで最も大きく画面に映っている商品のポジション
                    centerPosition = view.firstVisiblePosition + if (topViewAbsTop < topViewAbsBottom) {
                        DEFAULT_POSITION
                    } else {
                        1
                    }
                    // 3セットのうちどのセットなのかを算出
                    val adapterCount = adapter.count
                    val itemSize = adapterCount / 3
                    var position = centerPosition
                    // ユーザーの見るセットを変更
                    position = if (itemSize != 0) {
                        centerPosition % itemSize + itemSize
                    } else {
                        centerPosition
                    }
                    // すでに真ん中のセットになっている場合はitemを変える
                    if (centerPosition >= itemSize && centerPosition < itemSize * 2) {
                        // Posted, so the selection runs after the current scroll callback has
                        // returned.
                        listView.post {
                            view.setSelection(centerPosition)
                            reloadItemData()
                        }
                    } else {
                        // getItem wraps by modulo, so reloadItemData still finds the same entry
                        // through the unchanged centerPosition.
                        if (null != listView) {
                            listView.setSelection(position)
                            //真ん中からの選択でなくてもプロダクト詳細のPagerをスクロールするためにデータをロードする必要がある
                            reloadItemData()
                        }
                    }
                }
            }
        }
    }

    fun setDelegate(delegate: YLProductDetailItemDelegate?) {
        this.delegate = delegate
    }

    /**
     * Falls back to a full reload while nothing is loaded; otherwise it reports the entry at
     * centerPosition together with the tripled adapter count.
     */
    fun reloadItemData() {
        if (adapter.listItems.size == 0) {
            reloadData()
        } else {
            val entry = adapter.getItem(centerPosition)
            entry?.let {
                delegate?.productDetailItemDidFocus(it, adapter.count)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_product_detail_vertical, container, false)
        YLCustomView.customFragmentView(this, contentView)

        (contentView.findViewById<View>(R.id.view_progress_bar) as ProgressBar)
            .visibility = View.GONE     // TODO this view is gone
        listView = (contentView.findViewById<View>(R.id.list) as ListView).apply {
            setOnScrollListener(listener)
        }

        adapter = ProductDetailAdapter(requireActivity())
        listView.adapter = adapter

        // The root entry arrives as a JSON string under "root_entry"; its first link is the detail
        // feed that reloadData requests.
        rootEntry = YLGsonUtil.gson().fromJson(arguments?.getString("root_entry"), CatalogDetailJSON.Entry::class.java)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        // Without a root entry or a link, the request goes out with an empty URL.
        val url = rootEntry?.link?.get(0)?.href.orEmpty()

        // Scoped to the view lifecycle, so the work is cancelled once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            catalogUseCase.fetchCatalogDetail(url)
                .onSuccess { json ->
                    adapter.listItems = json.feed.entry
                    adapter.notifyDataSetChanged()
                    // Starts on the first row of the middle copy, leaving a full copy to scroll
                    // into on each side. For example, 4 entries give count 12 and row 4.
                    listView.setSelection(adapter.count / 3)
                    delegate?.productDetailItemDidLoad(url, json.feed.entry)
                }
                .onFailure {
                    showReloadDataErrorSnackbar()
                }
        }
    }

    /**
     * Empty overrides: this fragment shows no progress dialog while it loads.
     */
    override fun showProgressDialog() {}

    override fun hideProgressDialog() {}

    inner class ProductDetailAdapter(activity: FragmentActivity) :
        YLGsonFeedAdapter<CatalogDetailJSON.Entry>(activity) {

        override fun getItem(position: Int): CatalogDetailJSON.Entry? {
            // Wraps rows onto the real entries: with 4 entries, row 9 shows entry 1.
            return super.getItem(position % listItems.size)
        }

        /**
         * A single entry is not repeated, and zero stays zero.
         */
        override fun getCount(): Int {
            // CollectionView特有のセクション
            return super.getCount().let { if (it == 1) it else it * 3 }
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // New cells take the list's current width and height, so one product fills the list;
            // recycled cells keep the size they were given.
            val contentView = (convertView ?: inflater.inflate(R.layout.cell_product_detail, parent, false).apply {
                val width = listView.width
                val height = listView.height
                layoutParams = AbsListView.LayoutParams(width, height)
            })
            val imageView = contentView.findViewById<View>(R.id.image_view) as ImageView
            val entry = getItem(position)
            entry?.link?.get(0)?.href?.let { url ->
                YLGlideSupport
                    .with(activity)
                    .fitCenter(url, imageView)
            }
            // A tap reports the entry as focused, just as a settled scroll does.
            imageView.setOnClickListener {
                entry?.let { delegate?.productDetailItemDidFocus(it, count) }
            }
            YLCustomView.customCollectionView(activity, listOf(contentView))
            return contentView
        }
    }

}
