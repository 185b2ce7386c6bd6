/*
 * Fetches a catalog and shows its entries either as a grid of up to three photos per row (tab 0)
 * or as one entry per row (tab 1), switched by tab buttons placed as the list's header.
 * onCreateView builds the header, the adapter and the tabs and starts on tab 0. onViewCreated then
 * calls reloadData, which loads the catalog through catalogUseCase, hands its items to the
 * adapter, picks the tab and the square-image flag from the catalog style and sends screen
 * tracking. The inner adapter reads the fragment's photoMargin and squareImages while binding
 * rows, and selectTab is what pushes a tab change into the adapter and the list.
 */
package li.yapp.sdk.features.catalog.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.floor
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLGsonFeedAdapter
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.features.catalog.domain.entity.CatalogData
import li.yapp.sdk.features.catalog.domain.usecase.CatalogUseCase
import li.yapp.sdk.support.YLGlideSupport

/**
 * Hilt injects catalogUseCase into this fragment, so it can be used from onViewCreated onwards.
 */
@AndroidEntryPoint(YLBaseFragment::class)
@Instrumented
open class YLProductFragment : Hilt_YLProductFragment() {

    //region VARIABLES

    @Inject
    lateinit var catalogUseCase: CatalogUseCase

    /**
     * Holds one inflated indicator per tab title in title order, so child index equals tab index;
     * selectTab walks these children.
     */
    internal lateinit var contentTablayout: LinearLayout
    protected lateinit var listView: ListView
    protected lateinit var adapter: MyAdapter
    /**
     * Padding in pixels around grid rows, read from resources in onCreateView before any row is
     * bound.
     */
    private var photoMargin: Int = 0
    /**
     * Passed to the image loader for every grid cell; reloadData sets it before calling selectTab,
     * so the rebuilt rows use the new value.
     */
    protected var squareImages: Boolean = false
    /**
     * Its size decides how many tab buttons are created.
     */
    protected var tabTitles: Array<String> = arrayOf()

    //endregion

    //////////////////////////////////////////////////////////////////
    //// LIFECYCLE
    //////////////////////////////////////////////////////////////////

    //region LIFECYCLE

    @SuppressLint("CutPasteId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_product, container, false)
        YLCustomView.customFragmentView(this, view)

        // Converting to Int drops any fractional pixel.
        photoMargin =
            requireActivity().resources.getDimension(R.dimen.photo_collection_margin).toInt()

        adapter = MyAdapter(this)
        listView = view.findViewById(R.id.list)
        listView.dividerHeight = 0
        // The list is passed only as the parent for layout params; attachToRoot is false because
        // addHeaderView attaches the bar later.
        contentTablayout = inflater.inflate(
            R.layout.content_tab_bar, listView,
            false
        ) as LinearLayout
        tabTitles = arrayOf(
            getString(R.string.product_tab_0),
            getString(R.string.product_tab_1)
        )

        val numTabs = tabTitles.size
        floor((BaseApplication.getDisplayWidth(activity) / numTabs).toDouble())

        for (tabIndex in 0 until numTabs) {
            val view1 = LayoutInflater.from(activity)
                .inflate(R.layout.content_tab_indicator, contentTablayout, false) as LinearLayout
            contentTablayout.addView(view1)
            val button = view1.findViewById<Button>(R.id.content_tab_button)
            activity?.let { YLCustomView.customContentTab(it, button) }
            button.tag = String.format("%d", tabIndex)
            // the tag holds the tab index
            button.setOnClickListener { v -> selectTab((v.tag as String).toInt()) }
            button.text = tabTitles[tabIndex]
        }
        // The header is list position 0, so the first data row is position 1, which is why
        // selectTab scrolls there.
        listView.addHeaderView(contentTablayout)
        listView.dividerHeight = 0
        listView.adapter = adapter
        listView.onItemClickListener = OnForwardClickHandler(this)
        // Starts on the grid; rows stay empty until reloadData fills the adapter.
        selectTab(0)
        navigationTitle = navigationTitle
        // A missing or empty title falls back to the NAVIGATION_TITLE argument, which defaults to
        // an empty string.
        if (navigationTitle.isNullOrEmpty()) {
            navigationTitle = arguments?.getString("NAVIGATION_TITLE", "")
        }

        // A null title stays null, while an empty one takes the tab bar entry's title, so a
        // fragment opened without the argument shows that entry's title.
        navigationTitle = when {
            navigationTitle == null -> null
            navigationTitle.isNullOrEmpty() -> tabbarEntry?.title
            else -> navigationTitle
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    //endregion

    //////////////////////////////////////////////////////////////////
    //// TOOL
    //////////////////////////////////////////////////////////////////

    //region TOOL

    override fun reloadData() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and does not touch a list that no longer exists.
        viewLifecycleOwner.lifecycleScope.launch {
            val href = tabbarLink.href
            val either = catalogUseCase.fetchCatalog(href)
            either.onSuccess { catalog ->
                adapter.listItems = catalog.items
                // LIST shows the list tab with square images, TILE_RECTANGLE shows the grid with
                // non-square images and TILE_SQUARE shows the grid with square images; selectTab
                // runs after the items and the flag are set, so the rows are rebuilt with both.
                when (catalog.style) {
                    CatalogData.Style.LIST -> {
                        squareImages = true
                        selectTab(1)
                    }
                    CatalogData.Style.TILE_RECTANGLE -> {
                        squareImages = false
                        selectTab(0)
                    }
                    CatalogData.Style.TILE_SQUARE -> {
                        squareImages = true
                        selectTab(0)
                    }
                }

                // 画面トラッキング
                if (!requireArguments().getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false)) {
                    activity?.let {
                        AnalyticsManager.sendScreenTrackingForProductMaster(
                            it,
                            catalog.trackingData.title,
                            catalog.trackingData.id
                        )
                    }
                }

            }

            // On failure the adapter keeps its previous items and only the reload error snackbar
            // is shown.
            either.onFailure {
                showReloadDataErrorSnackbar()
            }
        }
    }

    /**
     * Marks only the button at tabIndex as selected. The list adapter is set again because grid
     * and list rows use different layouts, so existing rows are rebuilt rather than reused. The
     * list then scrolls to position 1, just below the header.
     */
    fun selectTab(tabIndex: Int) {
        val numTabs = contentTablayout.childCount
        for (i in 0 until numTabs) {
            val button = contentTablayout.getChildAt(i).findViewById<Button>(R.id.content_tab_button)
            button.isSelected = i == tabIndex
        }

        adapter.selectedTabIndex = tabIndex
        listView.adapter = adapter
        listView.setSelection(1)
    }

    //endregion

    //////////////////////////////////////////////////////////////////
    //// CLASS
    //////////////////////////////////////////////////////////////////

    //region CLASS

    //----------------------------------------------------------------
    // リストViewアダプタ
    //----------------------------------------------------------------

    @Instrumented
    inner class MyAdapter(private val fragment: YLBaseFragment) :
        YLGsonFeedAdapter<CatalogJSON.Entry>(fragment.requireActivity()) {
        /**
         * 0 means the photo grid and 1 means the product list.
         */
        var selectedTabIndex: Int = 0

        /**
         * In grid mode the count is rows of three, not items; for example, 7 items give 3 rows.
         */
        override fun getCount(): Int {
            val numItems = listItems.size
            return if (selectedTabIndex == 0) {
                collectionRowCount
            } else {
                numItems
            }
        }

        /**
         * リスト行要素作成
         */
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View? {
            var view: View? = convertView
            val activity: FragmentActivity? = this@YLProductFragment.activity

            if (selectedTabIndex == 0) {
                val imageViews = mutableListOf<ImageView>()
                if (convertView == null) {
                    view =
                        inflater.inflate(R.layout.cell_photo_collection, parent, false)
                    // Only the last row gets bottom padding, so rows are separated by their top
                    // padding alone.
                    view.setPadding(
                        photoMargin, photoMargin, photoMargin,
                        if (collectionRowCount - 1 == position) photoMargin else 0
                    )
                    imageViews.add(view.findViewById(R.id.photo_0))
                    imageViews.add(view.findViewById(R.id.photo_1))
                    imageViews.add(view.findViewById(R.id.photo_2))
                    activity?.let { YLCustomView.customCollectionView(it, imageViews) }
                } else {
                    // Padding is recomputed on a recycled row because the same view may have been
                    // the last row before.
                    convertView.setPadding(
                        photoMargin, photoMargin, photoMargin,
                        if (collectionRowCount - 1 == position) photoMargin else 0
                    )
                    imageViews.add(convertView.findViewById(R.id.photo_0))
                    imageViews.add(convertView.findViewById(R.id.photo_1))
                    imageViews.add(convertView.findViewById(R.id.photo_2))
                }
                // Each slot is cleared and hidden first so a recycled row shows no stale image.
                // The slot's item index is position*3+i; for example, row 2 slot 1 shows item 7. A
                // null entry leaves the slot hidden.
                for (i in imageViews.indices) {
                    val iv = imageViews[i]
                    if (iv is ImageView) {
                        iv.setImageDrawable(null)
                        iv.visibility = View.INVISIBLE
                        val entry = getItem(position * 3 + i) as CatalogJSON.Entry? ?: continue
                        iv.setVisibility(View.VISIBLE)
                        if (null != activity) {
                            YLGlideSupport.with(activity).loadChoosedRectangleSquare(
                                entry.content?.src ?: "", iv,
                                entry.getContentImageSize(activity), true, squareImages
                            )
                        }
                        // A click on a photo passes its own entry to the handler, not the row's
                        // first entry.
                        iv.setOnClickListener(
                            OnReloadClickHandler(this, entry, this@YLProductFragment)
                        )
                    }
                }
            } else if (selectedTabIndex == 1) {
                // A recycled list row is reused as it is, and only its image and text are rebound.
                if (convertView == null) {
                    view =
                        inflater.inflate(R.layout.cell_product_list, parent, false)
                }
                val imageView = view!!.findViewById<ImageView>(R.id.icon)
                val textView = view.findViewById<TextView>(R.id.text)
                val entry = getItem(position) as CatalogJSON.Entry?
                val src = entry?.content?.src
                if (null != activity && null != src) {
                    YLGlideSupport.with(activity).fitCenter(src, imageView)
                }
                textView.text = entry?.title

                if (null != activity) {
                    // Styling is applied on every bind, so recycled rows are styled too.
                    YLCustomView.customListViewCell(activity, view)
                    YLCustomView.customListViewCellText(activity, textView)
                }
            }
            return view
        }

        /**
         * Ceiling of items divided by three: 9 items give 3 rows, 10 give 4 and 0 give 0. The
         * division is already integer, so floor leaves it unchanged.
         */
        val collectionRowCount: Int
            get() {
                val numItems = listItems.size
                return if (numItems % 3 == 0) {
                    numItems / 3
                } else floor((numItems / 3).toDouble()).toInt() + 1
            }
    } //end of MyAdapter

    //endregion
    companion object
} //end of YLProductFragment
