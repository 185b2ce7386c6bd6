/*
 * Shows one product's detail page and rebuilds it from an appearance tree each time the view model
 * delivers data. The product id comes from the arguments, or else from the tab bar entry's link.
 * Each resume asks the view model to reload. The view model answers through this fragment's
 * callback methods: refreshView, the cart button, the snackbars and the analytics hooks.
 * refreshView empties the detail container, then walks the appearance children in order and
 * appends one inflated section per known component name, styling the text through the injected
 * mapper. Nested adapters feed the image carousel and the size and color lists. A tap on a
 * carousel image opens a pager dialog, and that dialog moves the carousel when its page changes.
 * When the fragment sits on a back stack, a swipe or the back key calls startCloseAnimation. The
 * isClosing flag guards that call, the image taps and the description overlay.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import li.yapp.sdk.core.presentation.view.YLBaseFragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.security.InvalidParameterException
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.core.presentation.extension.makeRequestErrorSnackbar
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.extension.setSwipeDismissGestureCallback
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.util.binding.setMargin
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.core.util.YLIOSCompatibility
import li.yapp.sdk.core.util.animation.YLAnimationUtil
import li.yapp.sdk.databinding.CellEcConnectColorVariationItemBinding
import li.yapp.sdk.databinding.CellEcConnectLabelBinding
import li.yapp.sdk.databinding.CellEcConnectRelatedItemBinding
import li.yapp.sdk.databinding.CellEcConnectSizeVariationItemBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailDescriptionBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailImageBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailLabelBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailMessageBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailPriceBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailStockBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailTitleBinding
import li.yapp.sdk.databinding.ContentEcconnectDetailVariationBinding
import li.yapp.sdk.databinding.FragmentEcConnectItemDetailBinding
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductDetailInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell.Companion.VariationType
import li.yapp.sdk.features.ecconnect.presentation.util.EcConnectImageLoader
import li.yapp.sdk.features.ecconnect.presentation.view.dialog.YLCartDialog
import li.yapp.sdk.features.ecconnect.presentation.view.dialog.YLEcConnectImagePagerDialog
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel.Companion.CartStatus
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * Hilt fills the injected fields before the view model is first used. The class serves as the view
 * model's callback and as the callback of the description overlay it adds as a child.
 */
@AndroidEntryPoint(YLBaseFragment::class)
class YLEcConnectDetailFragment : Hilt_YLEcConnectDetailFragment(), YLEcConnectDetailViewModel.Callback,
    YLEcConnectDescriptionFragment.Callback {

    /**
     * Turns a component's property list into a text appearance that is then attached to a
     * TextView. The header, titles, price, tax and caution text all go through it.
     */
    @Inject lateinit var textAppearanceMapper: TextAppearanceMapper
    /**
     * Shared by the carousel pages, loaded with FIT_CENTER, and by the color thumbnails, loaded
     * with CENTER_CROP.
     */
    @Inject lateinit var imageLoader: EcConnectImageLoader

    /**
     * Gets the (id, isFavorite) pairs that the view model emits on onFavoriteChanged; the observer
     * is registered in onViewCreated.
     */
    interface StateChangeListener {
        fun onChangeFavorite(id: String, isFavorite: Boolean)
    }

    /**
     * The carousel adapter passes the tapped ImageView, its own copy of the URL list and the page
     * index.
     */
    interface ImageClickListener {
        fun onImageClick(imageView: ImageView, imageList: ArrayList<String>, position: Int)
    }

    /**
     * These two listeners are set only by newInstance on the new object, as plain fields outside
     * the arguments bundle. A fragment that the system recreates from its arguments therefore
     * starts with both null, and the calls on them are skipped.
     */
    private var animationCallback: YLAnimationUtil.AnimationCallback? = null
    private var stateChangeListener: StateChangeListener? = null

    /**
     * Set in onCreateView and cleared in onDestroyView. The view methods read it through a null
     * check, so a callback that arrives after the view is gone does nothing; onViewCreated is the
     * exception and throws instead.
     */
    private var binding: FragmentEcConnectItemDetailBinding? = null
    /**
     * The carousel section from the latest refreshView. It is kept so the next rebuild can
     * unregister the old indicator from the shared adapter, and so the image dialog can move the
     * pager.
     */
    private var imageBinding: ContentEcconnectDetailImageBinding? = null

    /**
     * Computed once in onViewCreated. It decides whether swipe and back close the page, and
     * whether onStop and startCloseAnimation bring back the navigation bar.
     */
    private var hasBackStack = false
    /**
     * A shared busy flag. startCloseAnimation sets it for good; an image tap sets it for 500 ms;
     * closeDescription clears it.
     */
    private var isClosing = false
    /**
     * Holds the most recently shown snackbar, so onPause can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Resolved on first access: reloadData from onResume, or a retry. A non-empty id in the
     * arguments wins. Otherwise the first link of the tab bar entry must parse to exactly seven
     * path segments with "product" at index 5, and the seventh segment is the id. For example,
     * "/a/b/c/d/e/product/123" gives "123". Any other shape, an empty href or a missing entry
     * throws InvalidParameterException.
     */
    private val itemId: String by lazy {
        arguments?.getString(BUNDLE_KEY_ITEM_ID).orEmpty().ifEmpty {
            val href = tabbarEntry?.link?.get(0)?.href ?: ""
            val pathSegments = Uri.parse(href).pathSegments
            if (href.isNotEmpty()
                && pathSegments.size == 7
                && pathSegments[5] == "product"
            ) {
                pathSegments[6]
            } else {
                throw InvalidParameterException()
            }
        }
    }

    /**
     * Computed once from the activity. Through widthScale it multiplies every size value read from
     * the appearance properties.
     */
    private val widthRatio: Number by lazy {
        YLIOSCompatibility.widthRatio(activity)
    }

    @Inject
    lateinit var viewModelFactory: YLEcConnectDetailViewModel.Factory

    /**
     * Built on first access through the assisted factory. A missing tab bar entry throws
     * InvalidParameterException. The entry's first link becomes the URI, and the content name is
     * the entry title followed by "（詳細）".
     */
    private val viewModel: YLEcConnectDetailViewModel by viewModels {
        YLEcConnectDetailViewModel.provideFactory(
            assistedFactory = viewModelFactory,
            tabBarEntryUri = tabbarEntry?.let { Uri.parse(it.link?.get(0)?.href ?: "") }
                ?: throw InvalidParameterException(),
            contentName = "${tabbarEntry?.title}（詳細）",
            appearance = arguments?.let {
                // On API 33 and later the typed getParcelable is used. Earlier versions use the
                // untyped call with a safe cast, so a missing or foreign value gives null in both
                // paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(BUNDLE_KEY_APPEARANCE, DetailViewAppearance::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(BUNDLE_KEY_APPEARANCE) as? DetailViewAppearance
                }
            },
            callback = this,
        )
    }

    /**
     * One lazily created adapter is reused by every refreshView. Its imageList is cleared and
     * refilled on each rebuild instead of a new adapter being made.
     */
    private val imagePagerAdapter by lazy {
        ImageCarouselAdapter(object : ImageClickListener {
            override fun onImageClick(imageView: ImageView, imageList: ArrayList<String>, position: Int) {
                // Acts as a tap debounce. A tap during a close, or within 500 ms of the previous
                // tap, is ignored.
                if (this@YLEcConnectDetailFragment.isClosing) {
                    return
                }

                this@YLEcConnectDetailFragment.isClosing = true

                val binding = this@YLEcConnectDetailFragment.binding ?: return
                this@YLEcConnectDetailFragment.activity?.let {
                    // The event label is the current item's id and name joined by "-", read from
                    // the view model's itemData at tap time.
                    AnalyticsManager.sendEventForEcImageExpand(
                        it,
                        "${this@YLEcConnectDetailFragment.tabbarEntry!!.title}（詳細）", "拡大",
                        "${this@YLEcConnectDetailFragment.viewModel.itemData.value?.id}-${this@YLEcConnectDetailFragment.viewModel.itemData.value?.name}"
                    )
                }

                // The distance from the tapped image's vertical centre to the root's centre,
                // corrected by the scroll offset; imageView.y is relative to its parent. Example:
                // root height 2000, image y 300, height 800, scrollY 100 gives 1000 − (300 + 400)
                // + 100 = 400.
                val topMargin =
                    binding.root.height.toFloat() / 2 - (imageView.y + imageView.height / 2) + binding.scrollView.scrollY
                YLEcConnectImagePagerDialog.newInstance(
                    imageList = imageList,
                    imagePosition = position,
                    rootHeight = binding.root.height,
                    imageYDiff = topMargin,
                    callback = object : YLEcConnectImagePagerDialog.Callback {
                        // When the dialog pages to another image, the carousel moves to the same
                        // index, so it shows that image once the dialog closes.
                        override fun changeImagePosition(position: Int) {
                            this@YLEcConnectDetailFragment.imageBinding?.imagePager?.setCurrentItem(position)
                        }
                    }
                ).show(childFragmentManager, TAG)

                // A no-argument Handler posts to the current thread's looper, which here is the
                // main thread running the click, so the flag is cleared there 500 ms later.
                Handler().postDelayed({ this@YLEcConnectDetailFragment.isClosing = false }, 500)
            }
        })
    }

    companion object {
        private const val TAG = "YLEcConnectDetailFragment"
        const val BUNDLE_KEY_ITEM_ID = "bundle_key_item_id"
        private const val BUNDLE_KEY_APPEARANCE = "bundle_key_appearance"

        /**
         * The id and appearance go into the arguments as a string and a parcelable. The entry is
         * serialized to JSON under the key "entry". The two listeners are set only on the returned
         * object.
         */
        fun newInstance(
            productId: String,
            tabBarEntry: YLCommonEntry? = null,
            appearance: DetailViewAppearance,
            stateChangeListener: StateChangeListener? = null,
            animationCallback: YLAnimationUtil.AnimationCallback? = null
        ): YLEcConnectDetailFragment {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_ITEM_ID, productId)
            bundle.putString("entry", YLGsonUtil.gson().toJson(tabBarEntry))
            bundle.putParcelable(BUNDLE_KEY_APPEARANCE, appearance)
            // apply sets the arguments first; also then sets the non-bundle listeners on the same
            // instance.
            return YLEcConnectDetailFragment().apply {
                arguments = bundle
            }.also {
                it.animationCallback = animationCallback
                it.stateChangeListener = stateChangeListener
            }
        }
    }

    /**
     * DataBindingUtil.bind returns a nullable binding, so onBindViewHolder returns early when it
     * is null.
     */
    class RelatedItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<CellEcConnectRelatedItemBinding>(view)
    }

    /**
     * Each row shows the sale price only when the item is on sale and has a sale price, and the
     * regular price otherwise. Every row shows the same tax text.
     */
    class RelatedItemAdapter(
        private val taxText: String,
        private val list: List<ProductSummaryInfo>
    ) : RecyclerView.Adapter<RelatedItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_ec_connect_related_item, parent, false)
            return RelatedItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RelatedItemViewHolder, position: Int) {
            val item = list[position]
            val binding = holder.binding ?: return
            binding.item = item
            binding.price.text = if (item.status.isSale && item.salePrice != null) {
                item.salePrice.text
            } else {
                item.price.text
            }
            binding.tax.text = taxText
        }
    }

    /**
     * Offsets are given in dp units and multiplied by dp. Position 0 gets a right offset of 12.
     * The left offset is 12 for the last position and 28 for the others. Example with dp 3: a
     * middle item gets left 84 px and the last gets left 36 px. A single item (totalCount 1) gets
     * 12 on both sides.
     */
    @SuppressLint("Range")
    class RelatedItemDecoration(
        private val totalCount: Int,
        val dp: Float,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            // アイテムの右側の余白を追加
            if (position == 0) {
                outRect.right = (12 * dp).toInt()
            }

            // アイテムの左側の余白を追加
            outRect.left = ((if (position >= totalCount - 1) {
                12f
            } else {
                28f
            }) * dp).toInt()
        }
    }

    /**
     * Binds the size variation cell; a null binding skips the row.
     */
    class TypeVariationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<CellEcConnectSizeVariationItemBinding>(view)
    }

    /**
     * Size chips. A selected chip swaps text and background colors. Exactly one of the two
     * sold-out overlays shows when the variation has no stock, chosen by selection. Margins depend
     * on the position.
     */
    class TypeVariationItemAdapter(
        private val variationList: List<YLEcConnectVariationCell>,
    ) : RecyclerView.Adapter<TypeVariationItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeVariationItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_ec_connect_size_variation_item, parent, false)
            return TypeVariationItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return variationList.size
        }

        override fun onBindViewHolder(holder: TypeVariationItemViewHolder, position: Int) {
            val item = variationList[position]
            val binding = holder.binding ?: return
            binding.item = item
            if (item.isSelected) {
                binding.typeText.setTextColor(Color.WHITE)
                binding.typeText.setBackgroundColor(Color.parseColor("#001960"))
            } else {
                binding.typeText.setTextColor(Color.parseColor("#001960"))
                binding.typeText.setBackgroundColor(Color.WHITE)
            }
            // Neither overlay shows while the variation has stock; otherwise the default overlay
            // is for unselected chips and the active one for the selected chip.
            binding.noStockDefaultImage.visibility = if (!item.isSelected && !item.hasStock()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.noStockActiveImage.visibility = if (item.isSelected && !item.hasStock()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val root = binding.root
            // The last-position branch is checked first. A one-item list (position 0 equals
            // itemCount − 1) therefore gets the (8, 0, 12, 0) margins rather than the first-item
            // margins.
            when (position) {
                itemCount - 1 -> {
                    root.setMargin(8, 0, 12, 0)
                }
                0 -> {
                    root.setMargin(12, 0, 0, 0)
                }
                else -> {
                    root.setMargin(8, 0, 0, 0)
                }
            }

        }
    }

    class ColorVariationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<CellEcConnectColorVariationItemBinding>(view)
    }

    /**
     * Inner rather than nested because it uses the fragment's imageLoader for the thumbnails.
     */
    private inner class ColorVariationAdapter(
        private val variationList: List<YLEcConnectVariationCell>,
    ) : RecyclerView.Adapter<ColorVariationItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorVariationItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_ec_connect_color_variation_item, parent, false)
            return ColorVariationItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return variationList.size
        }

        override fun onBindViewHolder(holder: ColorVariationItemViewHolder, position: Int) {
            val item = variationList[position]
            val binding = holder.binding ?: return
            binding.item = item
            // The thumbnail is loaded, center-cropped, only when the variation has one.
            item.variation.thumbnail?.let { thumbnail ->
                imageLoader.loadImage(
                    binding.variationImage,
                    url = thumbnail,
                    scaleType = ImageView.ScaleType.CENTER_CROP
                )
            }
            // INVISIBLE rather than GONE keeps the frame's space, so out-of-stock cells keep their
            // size. The sold-out icon shows only then, and its active drawable marks the selected
            // cell.
            binding.variationFrame.visibility = when {
                item.hasStock() -> View.VISIBLE
                else -> View.INVISIBLE
            }
            binding.noStockImage.visibility = when {
                item.hasStock() -> View.GONE
                else -> View.VISIBLE
            }
            binding.noStockImage.setImageResource(when {
                item.isSelected -> R.drawable.ico_color_soldout_active
                else -> R.drawable.ico_color_soldout_default
            })
        }
    }

    /**
     * Each page is a fresh ImageView that serves as its own key object. isViewFromObject therefore
     * compares identity, and destroyItem removes that same view.
     */
    private inner class ImageCarouselAdapter(
        private val listener: ImageClickListener,
    ) : PagerAdapter() {

        /**
         * Holds the page view the pager last reported as primary; an object that is not an
         * ImageView stores null.
         */
        private var primaryItem: ImageView? = null
        /**
         * Filled by refreshView. getCount reads it directly, so notifyDataSetChanged must follow
         * any change.
         */
        val imageList = arrayListOf<String>()

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
        override fun getCount(): Int = imageList.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
            val url = imageList[position]
            imageLoader.loadImage(imageView, url = url, scaleType = ImageView.ScaleType.FIT_CENTER)
            // The listener gets a new ArrayList copy, so the dialog's list is unaffected when
            // refreshView later clears and refills this one.
            imageView.setOnClickListener { listener.onImageClick(imageView, ArrayList(imageList), position) }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun setPrimaryItem(
            container: ViewGroup,
            position: Int,
            obj: Any
        ) {
            if (primaryItem !== obj) {
                primaryItem = obj as? ImageView
            }

            super.setPrimaryItem(container, position, obj)
        }
    }

    /**
     * Converts the lazily computed ratio to Float for the pixel arithmetic in refreshView and
     * addDescription.
     */
    private fun widthScale(): Float {
        return widthRatio.toFloat()
    }

    /**
     * Only inflates and stores the binding. Sections are added later by refreshView, and wiring
     * happens in onViewCreated.
     */
    @Suppress("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemBinding: FragmentEcConnectItemDetailBinding =
            FragmentEcConnectItemDetailBinding.inflate(inflater, container, false)
        binding = itemBinding
        return itemBinding.root
    }

    /**
     * Clears the isFavorite observers registered with the fragment itself as owner. It then drops
     * the binding so later callbacks return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isFavorite.removeObservers(this)
        binding = null
    }

    /**
     * Dismisses a pending or visible snackbar so it does not stay over the next screen.
     */
    override fun onPause() {
        super.onPause()
        if (snackbar?.isShownOrQueued == true) {
            snackbar?.dismiss()
        }
    }

    /**
     * Reloads on every resume, not only the first. Each load ends in refreshView, which rebuilds
     * all sections.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    /**
     * The main activity's tab bar and navigation bar stay hidden while this page is started.
     */
    override fun onStart() {
        super.onStart()
        (activity as? YLMainActivity)?.let {
            it.setTabBarVisibility(View.GONE)
            it.setNavigationBarVisibility(View.GONE)
        }
    }

    /**
     * The tab bar always comes back on stop. The navigation bar comes back only when there was no
     * back stack, the same rule startCloseAnimation follows.
     */
    override fun onStop() {
        super.onStop()
        (activity as? YLMainActivity)?.let {
            it.setTabBarVisibility(View.VISIBLE)
            if (!hasBackStack) {
                it.setNavigationBarVisibility(View.VISIBLE)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An entry count above zero means a pop has somewhere to go. That enables the swipe and
        // back-key close below and changes how the bars are restored.
        val backStackEntryCount = fragmentManager?.backStackEntryCount
        hasBackStack = backStackEntryCount != null && backStackEntryCount > 0

        // Lets the caller's transition view go once this page's view exists.
        animationCallback?.removeAnimationView()

        // Set by onCreateView, which always runs first, so null here means the view was never
        // created.
        val binding = binding ?: throw IllegalStateException()
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // A view model kept over a rotation was made with the fragment before it.
        viewModel.callBack = this

        if (hasBackStack) {
            // The swipe-to-dismiss gesture, tied to the scroll view and header, is installed only
            // when a pop is possible.
            binding.scrollView.setSwipeDismissGestureCallback(binding.headerContainer) {
                if (!isClosing) {
                    startCloseAnimation()
                }
            }
        }
        // The root must hold focus for its key listener to receive the back key; closeDescription
        // restores this focus later.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK && hasBackStack) {
                    if (!isClosing) {
                        startCloseAnimation()
                    }
                    // With an entry to pop, the back key is consumed here, so it never falls
                    // through to the activity, even while a close is in progress. Without one, the
                    // activity handles it.
                    return@setOnKeyListener true
                }
                false
            }
        }
        // Tied to the view lifecycle, so no favorite changes are forwarded while the view does not
        // exist.
        viewModel.onFavoriteChanged.observe(viewLifecycleOwner) {
            stateChangeListener?.onChangeFavorite(it.first, it.second)
        }
    }

    /**
     * BEFORE restores the add-to-cart label and hides the progress bar. ADDING hides the button
     * with INVISIBLE, keeping its space, and shows progress. Other statuses leave both views as
     * they are.
     */
    override fun changeCartButton(status: YLEcConnectDetailViewModel.Companion.CartStatus) {
        val binding = binding ?: return
        when (status) {
            CartStatus.BEFORE -> {
                binding.buyButton.visibility = View.VISIBLE
                binding.buyButton.setText(R.string.ec_connect_detail_add_cart)
                binding.progressBar.visibility = View.GONE
            }
            CartStatus.ADDING -> {
                binding.buyButton.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Called by the description overlay when it closes. It clears isClosing and gives focus back
     * to the root so the back-key listener works again.
     */
    override fun closeDescription() {
        isClosing = false
        binding?.root?.requestFocus()
    }

    /**
     * The dialog receives this fragment's view model instance and is shown in the child fragment
     * manager.
     */
    override fun openCartDialog() {
        YLCartDialog.newInstance(viewModel).show(childFragmentManager, TAG)
    }

    /**
     * The URL is wrapped in a fake entry and routed through the redirect config from this
     * fragment.
     */
    override fun openCartWeb(url: String) {
        YLRedirectConfig.from(this).fakeEntry(url).redirect()
    }

    /**
     * Runs on each load. It first empties the container and the carousel list so a reload does not
     * duplicate sections. It then sets the buy button from stock and appends sections in the order
     * of appearance.children. Unknown component names add nothing. A section needing the binding
     * is skipped when the view is gone.
     */
    override fun refreshView(
        productDetail: ProductDetailInfo,
        taxText: String,
        imageList: List<ProductInfo.Image>,
        colorList: List<YLEcConnectVariationCell>,
        sizeList: List<YLEcConnectVariationCell>,
        relatedList: List<ProductSummaryInfo>,
        appearance: DetailViewAppearance,
    ) {
        binding?.detailContainer?.removeAllViews()
        imagePagerAdapter.imageList.clear()

        binding?.let {
            // A stock quantity of zero or less disables the button container, tints its background
            // with the second color and shows the no-stock text.
            val hasStock = productDetail.stock.quantity > 0
            it.buyButtonContainer.isEnabled = hasStock
            val stockColor = if (hasStock) {
                Color.parseColor("#14244A")
            } else {
                Color.parseColor("#CCCCCC")
            }
            it.buyButtonBackground.setColorFilter(stockColor, PorterDuff.Mode.SRC_IN)
            it.buyButton.setText(if (hasStock) {
                R.string.ec_connect_detail_add_cart
            } else {
                R.string.ec_connect_detail_no_stock
            })
        }

        // Without an attached context the buy button state has already been applied but no
        // sections are added.
        val context = context ?: return
        val inflater = LayoutInflater.from(context)
        appearance.children.forEach { children ->
            when (children.resource.componentName) {
                "DetailViewHeader" -> {
                    // Adds no section. It styles the fixed header text with the appearance of the
                    // first ProductName child, and does nothing when there is none.
                    val binding = binding ?: return@forEach
                    // 最初に一致するProductNameを検索
                    val nameChildren = children.children.firstOrNull {
                        it.resource.componentName == "ProductName"
                    } ?: return@forEach

                    val headerAppearance = textAppearanceMapper.mapToEntity(nameChildren.resource.properties)
                    headerAppearance.attachAppearance(binding.headerText)
                }
                "Carousel" -> {
                    val binding = binding ?: return@forEach
                    // In a ConstraintLayout ratio the "H," prefix makes the height follow the
                    // width. A square is the default; an AspectRatio value of "4:3" becomes
                    // "H,4:3".
                    var aspectRatio = "H,1:1"
                    imagePagerAdapter.imageList.addAll(imageList.map { it.url })
                    // This call passes a null binding component. A null result leaves imageBinding
                    // null, so the dialog's page sync then does nothing.
                    val imageBinding: ContentEcconnectDetailImageBinding? = DataBindingUtil.inflate(
                        inflater, R.layout.content_ecconnect_detail_image, binding.detailContainer, false, null
                    )
                    // The shared adapter outlives each rebuild, so the old indicator's observer is
                    // removed before the reference is replaced. Otherwise the adapter would keep
                    // notifying a removed view.
                    this.imageBinding?.let {
                        imagePagerAdapter.unregisterDataSetObserver(it.imageIndicator.dataSetObserver)
                    }
                    this.imageBinding = imageBinding
                    if (imageBinding == null) return@forEach
                    imageBinding.lifecycleOwner = viewLifecycleOwner
                    imageBinding.viewModel = viewModel
                    children.resource.properties.forEach {
                        when (it.name) {
                            "AspectRatio" -> {
                                aspectRatio = "H," + it.value
                            }
                            "PagerIndicatorMargin" -> {
                                // The value must be an integer string, or toInt throws
                                // NumberFormatException. Example: 20 with a scale of 1.5 gives a
                                // bottom margin of 30.
                                val indicatorHeight = (it.value.toInt() * widthScale()).toInt()
                                imageBinding.imageIndicator.setMargin(0, 0, 0, indicatorHeight)
                            }
                            "PagerArrowMargin" -> {
                                // The scaled value minus 8 dp in pixels. Example: 20 × 1.5 = 30,
                                // minus 24 px at density 3, gives 6 for both arrows.
                                val arrowWidth = (it.value.toInt() * widthScale()).toInt() - 8.dp.toPixel(resources)
                                imageBinding.leftArrow.setMargin(arrowWidth, 0, 0, 0)
                                imageBinding.rightArrow.setMargin(0, 0, arrowWidth, 0)
                            }
                            "AltTextMargin" -> {
                                // Four space-separated integers in top, right, bottom, left order.
                                // They are passed reordered as [3], [0], [1], [2], the same
                                // mapping the Structure Margin below uses with setMargins. Fewer
                                // than four parts are ignored. Example: "10 20 30 40" at scale 1
                                // passes 40, 10, 20, 30.
                                val list = it.value.split(" ")
                                if (list.size >= 4) {
                                    imageBinding.imageComment.setMargin(
                                        (list[3].toInt() * widthScale()).toInt(),
                                        (list[0].toInt() * widthScale()).toInt(),
                                        (list[1].toInt() * widthScale()).toInt(),
                                        (list[2].toInt() * widthScale()).toInt()
                                    )
                                }
                            }
                        }
                    }
                    // The params are assigned back so the view lays out again with the new ratio.
                    val layoutParams = imageBinding.imagePager.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = aspectRatio
                    imageBinding.imagePager.layoutParams = layoutParams
                    imageBinding.imagePager.overScrollMode = ViewPager.OVER_SCROLL_NEVER
                    imageBinding.imagePager.adapter = imagePagerAdapter
                    // Only onPageSelected does anything; the other two overrides are empty.
                    imageBinding.imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageSelected(position: Int) {
                            imageBinding.imagePager.currentItem = position
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                    // The shared list was refilled above, so the pager needs this call to recount
                    // its pages.
                    imagePagerAdapter.notifyDataSetChanged()

                    // currentItem is moved one step before the smooth scroll. ViewPager clamps the
                    // index to the page range, so the first and last pages stay in place.
                    imageBinding.leftArrow.setOnClickListener {
                        imageBinding.imagePager.apply { setCurrentItem(--currentItem, true) }
                    }
                    imageBinding.rightArrow.setOnClickListener {
                        imageBinding.imagePager.apply { setCurrentItem(++currentItem, true) }
                    }
                    // The right arrow is made visible only with two or more images; this code does
                    // not change the left arrow's visibility.
                    if (imageList.size >= 2) {
                        imageBinding.rightArrow.visibility = View.VISIBLE
                    }

                    // The indicator follows the pager. It shows only when there are at least two
                    // images, the same threshold as the arrow.
                    imageBinding.imageIndicator.setViewPager(imageBinding.imagePager)
                    if (imageList.size >= 2) {
                        imageBinding.imageIndicator.visibility = View.VISIBLE
                    } else {
                        imageBinding.imageIndicator.visibility = View.GONE
                    }

                    // Registered after the old one was removed above, so the shared adapter
                    // notifies only the current indicator.
                    imagePagerAdapter.registerDataSetObserver(imageBinding.imageIndicator.dataSetObserver)

                    imageBinding.favorite.setLottieAnimationAssets("lottie_heart_on.json", "lottie_heart_off.json")
                    imageBinding.favorite.visibility = View.VISIBLE

                    binding.detailContainer.addView(
                        imageBinding.root,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                "ProductName" -> {
                    // Name and brand use the same title layout, each styled by its own component's
                    // properties.
                    addTitle(inflater, productDetail.name, children.resource)
                }
                "BrandName" -> {
                    addTitle(inflater, productDetail.brandName, children.resource)
                }
                "ProductPrice" -> {
                    // The same properties style both labels; the tax label is styled as a unit.
                    // The price text itself comes from the bound view model.
                    val binding = binding ?: return@forEach
                    val priceBinding = DataBindingUtil.inflate<ContentEcconnectDetailPriceBinding>(
                        inflater, R.layout.content_ecconnect_detail_price, binding.detailContainer, false
                    )
                    textAppearanceMapper.mapToEntity(children.resource.properties)
                        .attachAppearance(priceBinding.priceLabel)
                    textAppearanceMapper.mapToEntity(children.resource.properties)
                        .attachAppearance(priceBinding.taxLabel, isUnit = true)
                    priceBinding.lifecycleOwner = viewLifecycleOwner
                    priceBinding.viewModel = viewModel
                    priceBinding.taxLabel.text = taxText
                    binding.detailContainer.addView(
                        priceBinding.root,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                "HorizontalStructure" -> {
                    // The label row is always inflated but added only when the product is new or
                    // on sale. Badges appear in the order of the child components, and other child
                    // names are ignored.
                    val binding = binding ?: return@forEach
                    val status = productDetail.status
                    val labelBinding =
                        DataBindingUtil.inflate<ContentEcconnectDetailLabelBinding>(
                            inflater,
                            R.layout.content_ecconnect_detail_label,
                            binding.detailContainer,
                            false,
                            null
                        )
                    children.children.forEach { child ->
                        when (child.resource.componentName) {
                            "NewArrivalBadge" -> {
                                if (status.isNew) {
                                    addLabel(
                                        labelBinding.labelContainer,
                                        R.string.ec_connect_list_new_icon,
                                        Color.parseColor("#B10016"),
                                        Color.parseColor("#FFFFFF")
                                    )
                                }
                            }
                            "SaleBadge" -> {
                                if (status.isSale) {
                                    addLabel(
                                        labelBinding.labelContainer,
                                        R.string.ec_connect_list_sale_icon,
                                        Color.parseColor("#FF4E64"),
                                        Color.parseColor("#FFFFFF")
                                    )
                                }
                            }
                        }
                    }

                    if (status.isNew || status.isSale) {
                        binding.detailContainer.addView(
                            labelBinding.root,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
                "ProductSize" -> {
                    // Size and color both go through addVariation. It hides the section when the
                    // list is empty and still adds it to the container.
                    addVariation(
                        inflater,
                        productDetail.size,
                        sizeList,
                        VariationType.SIZE
                    )
                }
                "SizeDescription" -> {
                    // Added only when the size text is not empty, unlike Description below, which
                    // is always added.
                    if (productDetail.size.isNotEmpty()) {
                        addDescription(
                            inflater,
                            getString(R.string.ec_connect_size_detail_title),
                            productDetail.size,
                            children.resource
                        )
                    }
                }
                "ProductColor" -> {
                    addVariation(
                        inflater,
                        productDetail.color,
                        colorList,
                        VariationType.COLOR
                    )
                }
                "Description" -> {
                    addDescription(
                        inflater,
                        getString(R.string.ec_connect_description_title),
                        productDetail.comment,
                        children.resource
                    )
                }
                "Caution" -> {
                    val binding = binding ?: return@forEach
                    val messageBinding = DataBindingUtil.inflate<ContentEcconnectDetailMessageBinding>(
                        inflater, R.layout.content_ecconnect_detail_message, binding.detailContainer, false
                    )
                    textAppearanceMapper.mapToEntity(children.resource.properties)
                        .attachAppearance(messageBinding.message)
                    messageBinding.message.text = productDetail.caution
                    binding.detailContainer.addView(
                        messageBinding.root,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                "ProductStock" -> {
                    // The stock layout gets its values from the bound view model; no properties
                    // are applied.
                    val binding = binding ?: return@forEach
                    val stockBinding = DataBindingUtil.inflate<ContentEcconnectDetailStockBinding>(
                        inflater, R.layout.content_ecconnect_detail_stock, binding.detailContainer, false
                    )
                    stockBinding.lifecycleOwner = viewLifecycleOwner
                    stockBinding.viewModel = viewModel
                    binding.detailContainer.addView(
                        stockBinding.root,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                "Structure" -> {
                    // Adds a plain View as a divider. Its params are changed after addView on the
                    // same params object. Its height is the border width in pixels, 1 unless
                    // BorderWidth is set; for example, 2 at scale 1.5 gives 3.
                    val binding = binding ?: return@forEach
                    val view = View(context)
                    binding.detailContainer.addView(
                        view,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    var borderColor = Color.parseColor("#ebeef6")
                    var borderWidth = 1
                    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                    children.resource.properties.forEach {
                        when (it.name) {
                            "Margin" -> {
                                val list = it.value.split(" ")
                                if (list.size >= 4) {
                                    // Margin values are in top, right, bottom, left order, and
                                    // setMargins takes left, top, right, bottom; hence the [3],
                                    // [0], [1], [2] order.
                                    layoutParams.setMargins(
                                        (list[3].toInt() * widthScale()).toInt(),
                                        (list[0].toInt() * widthScale()).toInt(),
                                        (list[1].toInt() * widthScale()).toInt(),
                                        (list[2].toInt() * widthScale()).toInt()
                                    )
                                }
                            }
                            "BorderWidth" -> {
                                borderWidth = (it.value.toInt() * widthScale()).toInt()
                            }
                            "BorderColor" -> {
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse.
                                borderColor = Color.parseColor(it.value)
                            }
                        }
                    }
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = borderWidth
                    view.setBackgroundColor(borderColor)
                }
            }
        }
    }

    /**
     * The retry action reloads the same id, reading the lazy itemId, which throws when it cannot
     * be resolved.
     */
    override fun showErrorSnackbar() {
        binding?.let {
            snackbar = activity?.makeRequestErrorSnackbar(it.root) {
                if (itemId.isNotEmpty()) {
                    viewModel.reloadData(itemId)
                }
            }
            snackbar?.show()
        }
    }

    /**
     * The favorite and cart snackbars replace the stored reference, so onPause dismisses only the
     * latest one.
     */
    override fun showFavoriteErrorSnackbar() {
        binding?.let {
            snackbar = activity?.makeSnackbar(it.root, R.string.common_message_favorite_error)
            snackbar?.show()
        }
    }

    override fun showAddCartErrorSnackbar() {
        binding?.let {
            snackbar = activity?.makeSnackbar(it.root, R.string.ec_connect_detail_add_cart_failed)
            snackbar?.show()
        }
    }

    /**
     * Also called by the view model through the callback. The lazy itemId throws
     * InvalidParameterException when neither the arguments nor the entry link supply one.
     */
    override fun reloadData() {
        if (itemId.isNotEmpty()) {
            viewModel.reloadData(itemId)
        }
    }

    /**
     * Nulls become empty strings; the id is taken from the tab bar entry, which the double-bang
     * requires to be present.
     */
    override fun sendScreen(title: String?, screenNameId: String?) {
        activity?.let {
            AnalyticsManager.sendScreenTrackingForEcDetail(
                activity = it,
                title = title.orEmpty(),
                id = tabbarEntry!!.id.orEmpty(),
                screenNameId = screenNameId.orEmpty(),
            )
        }
    }

    /**
     * These four hooks forward the view model's events to AnalyticsManager when attached, with a
     * null label sent as an empty string.
     */
    override fun sendEventForAddCart(category: String, action: String, label: String?) {
        activity?.let {
            AnalyticsManager.sendEventForEcAddCart(it, category, action, label.orEmpty())
        }
    }

    override fun sendEventForColorChange(category: String, action: String, label: String?) {
        activity?.let {
            AnalyticsManager.sendEventForEcColorChange(it, category, action, label.orEmpty())
        }
    }

    override fun sendEventForMoveCart(category: String, action: String, label: String?) {
        activity?.let {
            AnalyticsManager.sendEventForEcMoveCart(it, category, action, label.orEmpty())
        }
    }

    override fun sendEventForSizeChange(category: String, action: String, label: String?) {
        activity?.let {
            AnalyticsManager.sendEventForEcSizeChange(it, category, action, label.orEmpty())
        }
    }

    /**
     * Appends a title row with the given text, styled by the component's properties. It does
     * nothing when the view is gone.
     */
    private fun addTitle(inflater: LayoutInflater, text: String, resource: AppearanceInfo.Resource) {
        val binding = binding ?: return
        val titleBinding =
            DataBindingUtil.inflate<ContentEcconnectDetailTitleBinding>(
                inflater,
                R.layout.content_ecconnect_detail_title,
                binding.detailContainer,
                false,
                null
            )
        titleBinding.itemName.text = text
        textAppearanceMapper.mapToEntity(resource.properties)
            .attachAppearance(titleBinding.itemName)
        binding.detailContainer.addView(
            titleBinding.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Appends a tappable row showing only the title; the full text is handed to the overlay on
     * tap.
     */
    private fun addDescription(
        inflater: LayoutInflater, title: String, text: String, resource: AppearanceInfo.Resource
    ) {
        val binding = binding ?: return
        val descriptionBinding =
            DataBindingUtil.inflate<ContentEcconnectDetailDescriptionBinding>(
                inflater, R.layout.content_ecconnect_detail_description, binding.detailContainer, false
            )
        resource.properties.forEach { appearanceInfo ->
            when (appearanceInfo.name) {
                "Padding" -> {
                    // Of the four space-separated values, only the fourth (scaled) goes to the
                    // title's margin and the second (scaled) to the icon's; the first and third
                    // are ignored. Fewer than four parts change nothing.
                    val list = appearanceInfo.value.split(" ")
                    if (list.size >= 4) {
                        descriptionBinding.title.setMargin(
                            (list[3].toInt() * widthScale()).toInt(), 0, 0, 0
                        )
                        descriptionBinding.titleIcon.setMargin(
                            0, 0, (list[1].toInt() * widthScale()).toInt(), 0
                        )
                    }
                }
                "MaxLines" -> {
                    // The value must be an integer string, or toInt throws.
                    descriptionBinding.title.maxLines = appearanceInfo.value.toInt()
                }
            }
        }
        descriptionBinding.title.text = title
        // Tapping lays the description with the full text over this page, on this fragment's back
        // stack, so the description's close pops it; this fragment, its parent, is its callback.
        descriptionBinding.root.setOnClickListener {
            childFragmentManager.beginTransaction()
                .add(R.id.detail_root, YLEcConnectDescriptionFragment.newInstance(title, text))
                .addToBackStack(TAG)
                .commit()
        }
        binding.detailContainer.addView(descriptionBinding.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * The container starts hidden, so each added label makes it visible. Colors are passed as
     * parsed ints.
     */
    private fun addLabel(labelContainer: LinearLayout, labelRes: Int, bgColor: Int, labelColor: Int) {
        labelContainer.visibility = View.VISIBLE
        val itemLabelBinding: CellEcConnectLabelBinding =
            DataBindingUtil.inflate(
                layoutInflater, R.layout.cell_ec_connect_label, labelContainer, false, null
            )
        itemLabelBinding.labelName.setText(labelRes)
        itemLabelBinding.labelName.setTextColor(labelColor)
        itemLabelBinding.labelBackground.setBackgroundColor(bgColor)

        labelContainer.addView(itemLabelBinding.root)
    }

    /**
     * Chooses the adapter by type and scrolls to the first selected cell. It sets a label built
     * from parentName. An empty list still adds the section, but GONE.
     */
    private fun addVariation(inflater: LayoutInflater, parentName: String, variationList: List<YLEcConnectVariationCell>, type: VariationType) {
        val binding = binding ?: return
        val variationBinding =
            DataBindingUtil.inflate<ContentEcconnectDetailVariationBinding>(
                inflater, R.layout.content_ecconnect_detail_variation, binding.detailContainer, false, null
            )
        // 変更アニメーションを無効化
        (variationBinding.variationList.itemAnimator as? SimpleItemAnimator?)?.supportsChangeAnimations = false
        if (variationList.isNotEmpty()) {
            variationBinding.root.visibility = View.VISIBLE
            variationBinding.variationList.adapter = when (type) {
                VariationType.COLOR -> {
                    ColorVariationAdapter(variationList)
                }
                VariationType.SIZE -> {
                    TypeVariationItemAdapter(variationList)
                }
            }
            variationBinding.variationList.scrollToPosition(
                variationList.indexOfFirst { it.isSelected }
            )
            variationBinding.variationLabel.text = when (type) {
                VariationType.COLOR -> {
                    getString(R.string.ec_connect_detail_color_variation_label, parentName)
                }
                VariationType.SIZE -> {
                    getString(R.string.ec_connect_detail_size_variation_label, parentName)
                }
            }
        } else {
            variationBinding.root.visibility = View.GONE
        }
        binding.detailContainer.addView(
            variationBinding.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Runs at most once per instance because isClosing is set and never cleared here. The bars
     * fade in over 200 ms, and each visibility is set in the fade callback. The navigation bar
     * fades in only without a back stack, and the tab bar always.
     */
    fun startCloseAnimation() {
        if (isClosing) return
        isClosing = true
        (activity as? YLMainActivity)?.let { activity ->
            activity.navigationBarLayout?.let {
                if (!hasBackStack) {
                    YLAnimationUtil.fadeIn(it, doCallback = {
                        activity.setNavigationBarVisibility(View.VISIBLE)
                    }, duration = 200)
                }
            }
            activity.tabbar?.let { motionLayout ->
                YLAnimationUtil.fadeIn(motionLayout, doCallback = {
                    activity.setTabBarVisibility(View.VISIBLE)
                }, duration = 200)
            }
        }
        // The pop is requested at once and does not wait for the fades to finish.
        fragmentManager?.popBackStack()
    }
}
