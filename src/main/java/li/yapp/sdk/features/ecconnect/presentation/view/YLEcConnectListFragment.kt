/*
 * Shows a product grid for one tab entry and acts as the callback through which its view model
 * asks for navigation, progress, snackbars and screen tracking. Appearance arrives through a
 * coroutine collection that styles the header, installs a fresh ItemListAdapter and sets the
 * column count. Product cells arrive through LiveData and are diffed into that adapter, and
 * scrolling near the end of the loaded cells asks the view model for the next page. The open*
 * methods share the isNavigating flag, which blocks a second navigation for 500 ms. The search and
 * filter screens send back a modified SearchParam through the result launcher registered in
 * onAttach.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import li.yapp.sdk.core.presentation.view.YLBaseFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.extension.makeRequestErrorSnackbar
import li.yapp.sdk.core.presentation.extension.makeSnackbar
import li.yapp.sdk.core.presentation.view.FullScreenFragmentActivity
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.presentation.view.launchFullScreenFragmentActivity
import li.yapp.sdk.core.util.animation.YLAnimationUtil
import li.yapp.sdk.databinding.CellEcConnectListGridBinding
import li.yapp.sdk.databinding.FragmentEcConnectListBinding
import li.yapp.sdk.features.ecconnect.domain.entity.SearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ThumbnailImageAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.FreeWordSearchInfo
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell
import li.yapp.sdk.features.ecconnect.presentation.util.EcConnectImageLoader
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel
import li.yapp.sdk.features.webview.presentation.view.TabWebViewFragment
import li.yapp.sdk.support.YLGlideSupport
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import java.security.InvalidParameterException
import javax.inject.Inject

/**
 * The detail fragment gets this fragment twice in newInstance, so the detail screen can report
 * state back to this list.
 */
@AndroidEntryPoint(YLBaseFragment::class)
internal class YLEcConnectListFragment : Hilt_YLEcConnectListFragment(), YLEcConnectListViewModel.Callback, YLAnimationUtil.AnimationCallback, YLEcConnectDetailFragment.StateChangeListener {
    /**
     * ItemOffsetDecoration divides by this value and takes it as a modulus, so it must stay at
     * least 1. onCreateViewHolder reads it to pick margins, so cells keep the column count that
     * was in force when they were created.
     */
    private var columnCount = 1
    /**
     * Created lazily on first access. The factory throws InvalidParameterException when
     * tabbarEntry is null, and it takes the first link's href as the list URI, so that link list
     * must not be empty. The fragment passes itself as the Callback.
     */
    val viewModel: YLEcConnectListViewModel by viewModels(factoryProducer = {
        YLEcConnectListViewModel.provideFactory(
            viewModelFactory,
            tabbarEntry?.let {
                Uri.parse(it.link[0].href)
            } ?: throw InvalidParameterException(),
            "${tabbarEntry?.title}\uff08\u4e00\u89a7\uff09",
            this,
        )
    })
    /**
     * Set by sendScreen. onResume only calls sendScreen again when both values are non-empty,
     * meaning a title has already been recorded.
     */
    private var screenTitle = ""
    private var screenNameId = ""
    private var _binding: FragmentEcConnectListBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView. Callbacks from the view model
     * that touch views rely on a view existing when they run.
     */
    private val binding get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    private var snackbar: Snackbar? = null
    /**
     * Each open* method sets this flag and clears it after 500 ms. While it is true, onViewCreated
     * skips the progress indicator and the reload.
     */
    private var isNavigating: Boolean = false
    /**
     * Comes from productListData. The scroll listener compares it with the adapter's item count to
     * decide whether more pages exist.
     */
    private var totalCount = 0L
    /**
     * This manager is a field, so it outlives each view. onDestroyView detaches it, because
     * RecyclerView throws when a layout manager still attached to one list is set on another. It
     * has one span until the appearance gives the column count.
     */
    private val gridLayoutManager = object : GridLayoutManager(context, 1) {
        init {
            // The "no hit" message takes a whole row.
            spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (_binding?.list?.adapter?.getItemViewType(position) == VIEW_TYPE_NO_ITEM) spanCount else 1
            }
        }

        // If super throws IndexOutOfBoundsException, the exception is logged and that layout pass
        // ends without laying out children, instead of crashing.
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Timber.i(e, "Exception caught in onLayoutChildren() method of RecyclerView LayoutManager. it is caused by onFinishTemporaryDetach() method of RecyclerView ViewHolder")
            }
        }
    }
    /**
     * Registered in onAttach, since result callers must be registered before the fragment is
     * created. Stays null until then.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var viewModelFactory: YLEcConnectListViewModel.Factory

    @Inject
    lateinit var imageLoader: EcConnectImageLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is updated only on RESULT_OK with a SearchParam stored under
        // KEY_MODIFIED_SEARCH_PARAM. A missing intent, a missing extra or a wrong type is ignored.
        // API 33 and later use the typed getter; older versions cast the untyped result.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val modifiedSearchParam = if (intent == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(KEY_MODIFIED_SEARCH_PARAM, SearchParam::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(KEY_MODIFIED_SEARCH_PARAM) as? SearchParam
                }
                if (modifiedSearchParam != null) viewModel.updateSearchParam(modifiedSearchParam)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once per fragment instance rather than per view, so the view model follows the
        // fragment lifecycle across view recreation.
        lifecycle.addObserver(viewModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEcConnectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout manager is detached before _binding is cleared, because the list can only be
        // reached through the binding.
        viewModel.productListData.removeObservers(this)
        binding.list.layoutManager = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Dismissed so a retry or error bar does not stay on screen over whatever is shown next.
        if (snackbar?.isShown == true) snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (activity is YLMainActivity && isScrollMenuChild && screenTitle.isNotEmpty() && screenNameId.isNotEmpty()) {
            sendScreen(screenTitle, screenNameId)
        }
        // Runs on every resume, so returning from search, filter, cart or detail screens refreshes
        // the list.
        reloadData()
    }

    override fun onStart() {
        super.onStart()
        // A standalone list (not a scroll-menu child) hides the main activity's navigation bar
        // while started, and onStop shows it again.
        if (!isScrollMenuChild) {
            (activity as? YLMainActivity)?.setNavigationBarVisibility(View.GONE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isScrollMenuChild) {
            (activity as? YLMainActivity)?.setNavigationBarVisibility(View.VISIBLE)
        }
    }

    @Suppress("CheckResult")
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated() view=$view,  savedInstanceState=$savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.list.run {
            // Type 0 is VIEW_TYPE_NORMAL. Keeping up to 12 spare product cells means fewer
            // inflations when a multi-column grid scrolls.
            recycledViewPool.setMaxRecycledViews(0, 12)
            addItemDecoration(ItemOffsetDecoration())
            layoutManager = gridLayoutManager
            // The upwards arrow fades in when scrolling settles away from the top and fades out
            // when a drag starts. isFadingOut marks a fade-out still in progress, while visibility
            // is still VISIBLE.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var isFadingOut = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // When there are no cells (only the no-hit row), neither the arrow nor paging
                    // applies.
                    if (this@YLEcConnectListFragment.isEmptyItems()) return

                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // The arrow fades in when it is hidden, or when it is still visible
                            // but mid fade-out. Starting a new animation on the view cancels the
                            // fade-out, and a cancelled ViewPropertyAnimator does not run its end
                            // action, so the arrow is not hidden afterwards.
                            if (binding.upwardsArrow.visibility != View.VISIBLE || isFadingOut) {
                                if (!this@YLEcConnectListFragment.isListAtTop()) {
                                    isFadingOut = false
                                    binding.upwardsArrow.alpha = 0f
                                    binding.upwardsArrow.visibility = View.VISIBLE
                                    binding.upwardsArrow.animate().alpha(1.0f).setDuration(200L).start()
                                }
                            }
                        }

                        // No start() call is needed here, because ViewPropertyAnimator starts on
                        // its own on the next frame.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (binding.upwardsArrow.visibility == View.VISIBLE) {
                                isFadingOut = true
                                binding.upwardsArrow.alpha = 1.0f
                                binding.upwardsArrow
                                    .animate()
                                    .alpha(0f)
                                    .setDuration(200L)
                                    .withEndAction {
                                        binding.upwardsArrow.visibility = View.GONE
                                        isFadingOut = false
                                    }
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs before the empty check, so the count header follows the list even when
                    // only the no-hit row shows.
                    adjustCountHeaderPosition()

                    if (this@YLEcConnectListFragment.isEmptyItems()) return

                    val firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val itemCount = binding.list.adapter?.itemCount ?: 0
                    // Asks for more when fewer cells are loaded than exist and the first fully
                    // visible cell is within 50 of the end. Example: 100 loaded of 300, first
                    // visible 51 gives 100 - 50 = 50 < 51, so a page is requested. With 300 of 300
                    // loaded, nothing happens.
                    if (itemCount < totalCount && itemCount - 50 < firstCompletelyVisibleItemPosition) {
                        viewModel.addProductList()
                    }
                }
            })
            // アイテムの変更時のアニメーションをOFF
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        }
        binding.headerContainer.setOnTouchListener { _, _ ->
            // headerContainer へのタッチを吸収する
            return@setOnTouchListener true
        }
        // The search box works as a button. Every touch is consumed, so it never takes focus or
        // opens the keyboard, and only ACTION_UP opens the search screen at position 0.
        binding.freeWordEdit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.onClickSearch(0)
            }
            return@setOnTouchListener true
        }

        // Collection runs while the view is at least started, and null appearances are skipped.
        // Each emission installs a new adapter built from that appearance's cell styling, and the
        // cells reach it through the productListCells observer.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.appearance.filterNotNull().collect { appearance ->
                binding.appearance = appearance
                appearance.headerAppearance?.let { headerAppearance ->
                    YLGlideSupport.with(binding.root.context)
                        .load(headerAppearance.imageUrl, object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // A bitmap density below 480 is raised to 480, so the image view
                                // scales it by screen density / 480. Example: a 960 px wide image
                                // shows 960 px wide on a 480 dpi screen and 640 px wide on a 320
                                // dpi screen.
                                if (480 > resource.density) {
                                    resource.density = 480
                                }
                                // _binding is used here because the load can finish after the view
                                // has been destroyed.
                                _binding?.headerImage?.setImageBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                    binding.headerBackground.setBackgroundColor(headerAppearance.backgroundColor)
                    binding.cartButton.setColorFilter(headerAppearance.foregroundColor, PorterDuff.Mode.SRC_IN)
                }
                val toolBarAppearance = appearance.toolBarAppearance
                // The toolbar color is drawn over the list background color, so a translucent
                // toolbar color becomes the opaque color it would show over that background.
                binding.itemListHeader.setBackgroundColor(
                    ColorUtils.compositeColors(toolBarAppearance.backgroundAppearance.backgroundColor, appearance.backgroundColor),
                )
                // The header was made INVISIBLE in onViewCreated and is shown only once an
                // appearance has been applied.
                binding.headerContainer.visibility = View.VISIBLE
                binding.list.adapter = ItemListAdapter(appearance.cellAppearance)
                // Grid is the only layout case handled, and its column count drives both the span
                // count and the cell margins.
                columnCount = when (val layout = appearance.layout) {
                    is ListAppearance.Layout.Grid -> layout.column
                }
                // The span lookup returns this span count for the no-hit row, so that row fills a
                // full line.
                gridLayoutManager.spanCount = columnCount
            }
        }

        viewModel.productListData.observe(viewLifecycleOwner) { data ->
            totalCount = data.totalCount
        }

        viewModel.productListCells.observe(viewLifecycleOwner) { items ->
            val adapter = binding.list.adapter
            // Cells that arrive before any appearance has installed an ItemListAdapter are not
            // submitted. The commit callback runs after the diff is applied, so the count header
            // is placed against the new first row.
            if (adapter is ItemListAdapter) adapter.submitList(items) { adjustCountHeaderPosition() }
        }


        // On first display, the parent root shows progress until closeRefreshIcon removes it.
        if (!isNavigating) {
            (parentFragment as? YLRootFragment)?.addProgress()
            binding.headerContainer.visibility = View.INVISIBLE
            reloadData()
        }
    }

    /**
     * Called by the view model to turn the cart and filter buttons on or off together.
     */
    override fun controlViewEnable(enable: Boolean) {
        binding.cartButton.isEnabled = enable
        binding.filterButton.isEnabled = enable
    }

    /**
     * Ends both the parent's progress indicator and the pull-to-refresh spinner.
     */
    override fun closeRefreshIcon() {
        (parentFragment as? YLRootFragment)?.removeProgress()
        binding.refreshLayout.isRefreshing = false
    }

    override fun onChangeFavorite(id: String, isFavorite: Boolean) {
        viewModel.onChangeFavorite(id, isFavorite)
    }

    /**
     * This follows the same pattern as the other open* methods: return if a navigation is in
     * progress, set the flag, start the screen, then clear the flag on the main thread after 500
     * ms.
     */
    override fun openCartWeb(url: String) {
        if (isNavigating) return
        isNavigating = true
        activity?.let {
            FullScreenFragmentActivity.start(it, TabWebViewFragment.newInstance(url), FullScreenFragmentActivity.TransitionAnimation.Slide())
        }
        Handler(Looper.getMainLooper()).postDelayed({ isNavigating = false }, 500L)
    }

    override fun openEcConnectDetail(productId: String, detailViewAppearance: DetailViewAppearance) {
        if (isNavigating) return
        isNavigating = true

        // The detail fragment is added on top of this one in the parent's container, not replacing
        // it, and pushed on the back stack as "detail". This list keeps its view and scroll
        // position, and back returns to it.
        val fragment = YLEcConnectDetailFragment.newInstance(productId, tabbarEntry, detailViewAppearance, this@YLEcConnectListFragment, this@YLEcConnectListFragment)
        fragment.enterTransition = Fade()
        parentFragment?.childFragmentManager?.commit {
            add(R.id.content_fragment, fragment)
            addToBackStack("detail")
        }

        Handler(Looper.getMainLooper()).postDelayed({ isNavigating = false }, 500L)
    }

    override fun openEcConnectLiteDetail(url: String) {
        if (isNavigating) return
        isNavigating = true
        activity?.let {
            FullScreenFragmentActivity.start(it, TabWebViewFragment.newInstance(url), FullScreenFragmentActivity.TransitionAnimation.Slide())
        }
        Handler(Looper.getMainLooper()).postDelayed({ isNavigating = false }, 500L)
    }

    @Suppress("CheckResult")
    override fun openEcConnectSearch(freeWordSearchInfo: FreeWordSearchInfo, selectedPosition: Int) {
        Timber.d("openEcConnectSearch() freeWordSearchInfo=$freeWordSearchInfo")
        if (isNavigating) return
        isNavigating = true

        @Suppress("NAME_SHADOWING")
        val activityResultLauncher = activityResultLauncher
        if (activityResultLauncher != null) {
            activityResultLauncher.launchFullScreenFragmentActivity(
                requireActivity(),
                YLEcConnectFreeWordSearchFragment.newInstance(freeWordSearchInfo, selectedPosition),
                FullScreenFragmentActivity.TransitionAnimation.Fade,
                listOf(
                    binding.freeWordEdit to "VIEW_NAME_FREE_WORD_EDIT",
                ),
            )
        }
        Handler(Looper.getMainLooper()).postDelayed({ isNavigating = false }, 500L)
    }

    /**
     * Opens the filter screen with a slide. Its result also returns through the launcher as a
     * SearchParam.
     */
    override fun openEcConnectFilter(searchInfo: SearchInfo) {
        Timber.d("openEcConnectFilter() searchInfo=$searchInfo")
        if (isNavigating) return
        isNavigating = true

        @Suppress("NAME_SHADOWING")
        val activityResultLauncher = activityResultLauncher
        if (activityResultLauncher != null) {
            activityResultLauncher.launchFullScreenFragmentActivity(
                requireActivity(),
                YLEcConnectSearchFragment.newInstance(searchInfo),
                FullScreenFragmentActivity.TransitionAnimation.Slide(),
            )
        }

        Handler(Looper.getMainLooper()).postDelayed({ isNavigating = false }, 500L)
    }

    /**
     * Runs the base class's reload first, then the view model's.
     */
    override fun reloadData() {
        super.reloadData()
        viewModel.reloadData()
    }

    /**
     * Shows the arrow again only when the first fully visible cell is past the first position.
     */
    override fun removeAnimationView() {
        if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            binding.upwardsArrow.visibility = View.VISIBLE
        }
    }

    /**
     * Posted so the scroll runs after pending layout, such as a just-submitted list.
     */
    override fun scrollToTop(smoothScroll: Boolean) {
        binding.list.post {
            if (smoothScroll) {
                binding.list.smoothScrollToPosition(0)
            } else {
                binding.list.scrollToPosition(0)
            }
        }
    }

    /**
     * Tracking is sent only when this fragment is not a scroll-menu child, and the link id falls
     * back to an empty string. The title and id are always stored for onResume.
     */
    override fun sendScreen(title: String, screenNameId: String) {
        if (!isScrollMenuChild) {
            activity?.let {
                val linkId = tabbarEntry?.id.orEmpty()
                AnalyticsManager.sendScreenTrackingForEcMaster(it, title, linkId, screenNameId)
            }
        }
        screenTitle = title
        this.screenNameId = screenNameId
    }

    /**
     * The snackbar's retry action reloads the data. Its reference is kept so onPause can dismiss
     * it.
     */
    override fun showErrorSnackbar() {
        snackbar = activity?.makeRequestErrorSnackbar(binding.root) { reloadData() }
        snackbar?.show()
    }

    override fun showFavoriteErrorSnackbar() {
        snackbar = activity?.makeSnackbar(binding.root, R.string.common_message_favorite_error)
        snackbar?.show()
    }

    /**
     * Pins the count header just above the first row. When position 0 is visible, its top (clamped
     * at 0) minus the header height becomes the translation. Otherwise the header moves fully
     * above the list. Example: top 120 with header height 120 gives 0; after scrolling 50 px, the
     * top is 70, giving -50.
     */
    private fun adjustCountHeaderPosition() {
        val itemOffset = if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
            binding.list.getChildAt(0).top.coerceAtLeast(0)
        } else {
            0
        }
        val y = itemOffset - binding.countHeader.measuredHeight
        binding.countHeader.translationY = y.toFloat()
    }

    /**
     * Null counts as empty, as before the first emission.
     */
    private fun isEmptyItems(): Boolean {
        val listCells = viewModel.productListCells.value
        return listCells == null || listCells.isEmpty()
    }

    /**
     * The list is at the top only if position 0 is visible and its top edge is not above the list.
     * The decoration's top offset keeps that edge positive at rest.
     */
    private fun isListAtTop(): Boolean {
        val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
        val firstVisibleItemTop = binding.list.getChildAt(0)?.top ?: 0

        return firstVisibleItemPosition == 0 && firstVisibleItemTop >= 0
    }

    companion object {
        /**
         * Extra key under which the search and filter screens return the modified SearchParam.
         */
        const val KEY_MODIFIED_SEARCH_PARAM = "KEY_MODIFIED_SEARCH_PARAM"
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_NO_ITEM = 1
    }

    /**
     * Cells with the same id are the same row, and full equality decides whether that row rebinds.
     */
    class CellDiffCallback : DiffUtil.ItemCallback<YLEcConnectCell>() {
        override fun areItemsTheSame(oldItem: YLEcConnectCell, newItem: YLEcConnectCell): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: YLEcConnectCell, newItem: YLEcConnectCell): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Shows one no-hit row in place of an empty list. The view type depends only on whether the
     * submitted list is empty, not on the position.
     */
    inner class ItemListAdapter(val appearance: ListAppearance.ListCellAppearance) : ListAdapter<YLEcConnectCell, RecyclerView.ViewHolder>(CellDiffCallback()) {
        override fun getItemViewType(position: Int): Int {
            return if (super.getItemCount() > 0) {
                VIEW_TYPE_NORMAL
            } else {
                VIEW_TYPE_NO_ITEM
            }
        }

        override fun getItemCount(): Int {
            // アイテムが１つもないときでも該当なしのメッセージを表示させるため
            return super.getItemCount().coerceAtLeast(1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_NO_ITEM) {
                TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(
                        0,
                        resources.getDimensionPixelSize(R.dimen.ec_connect_list_empty_text_padding_top),
                        0,
                        0,
                    )
                    setText(R.string.ec_connect_search_no_hit_item)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ec_connect_list_empty_text_size).toFloat())
                    setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                }.let { object : RecyclerView.ViewHolder(it) {} }
            } else {
                // Styling that depends only on the appearance and column count is applied once,
                // when the holder is created. onBindViewHolder sets per-item data and state.
                CellEcConnectListGridBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    favorite.setLottieAnimationAssets("lottie_heart_on.json", "lottie_heart_off.json")
                    with(ConstraintSet()) {
                        clone(rootContainer)
                        // The image and its skeleton get the same aspect ratio, so the placeholder
                        // fills the same box as the loaded image.
                        getConstraint(R.id.item_image).layout.dimensionRatio = appearance.thumbnail.aspectRatio.dimensionRatio
                        getConstraint(R.id.skeleton_image).layout.dimensionRatio = appearance.thumbnail.aspectRatio.dimensionRatio
                        applyTo(rootContainer)
                    }
                    appearance.brandName.attachAppearance(itemSubName)
                    appearance.name.attachAppearance(itemName)
                    // The price and its tax label take the price style; the regular price shown
                    // under a sale price takes it struck through.
                    appearance.price.run { attachAppearance(itemPrice); attachAppearance(taxLabel, true) }
                    appearance.price.copy(showStrike = true).attachAppearance(itemRegularPrice, true)
                    priceContainer.visibility = if (appearance.price.isVisible) View.VISIBLE else View.GONE
                    appearance.arrivalBadge.text.attachAppearance(newIcon)
                    newIcon.setBackgroundColor(appearance.arrivalBadge.background.backgroundColor)
                    appearance.saleBadge.text.attachAppearance(saleIcon)
                    saleIcon.setBackgroundColor(appearance.saleBadge.background.backgroundColor)
                    appearance.noStockBadge.text.attachAppearance(itemStock)
                    itemStock.setBackgroundColor(appearance.noStockBadge.background.backgroundColor)
                    resources.run {
                        // Cells use one-column margins when the column count is 1 and the
                        // multi-column set otherwise.
                        if (columnCount == 1) {
                            imageLabelsMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_image_labels_margin_for_one_column)
                            labelsSideMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_labels_side_margin_for_one_column)
                            subTitleAndTitleMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_sub_title_title_margin_for_one_column)
                            titleAndPriceMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_title_price_margin_for_one_column)
                            priceAndStockMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_price_stock_margin_for_one_column)
                            labelsBottomMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_labels_bottom_margin_for_one_column)
                            priceItemsGap = getDimensionPixelSize(R.dimen.ec_connect_list_cell_price_item_gap_for_one_column)
                        } else {
                            imageLabelsMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_image_labels_margin_for_some_column)
                            labelsSideMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_labels_side_margin_for_some_column)
                            subTitleAndTitleMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_sub_title_title_margin_for_some_column)
                            titleAndPriceMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_title_price_margin_for_some_column)
                            priceAndStockMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_price_stock_margin_for_some_column)
                            labelsBottomMargin = getDimensionPixelSize(R.dimen.ec_connect_list_cell_labels_bottom_margin_for_some_column)
                            priceItemsGap = getDimensionPixelSize(R.dimen.ec_connect_list_cell_price_item_gap_for_some_column)
                        }
                    }
                }.root.let {
                    object : RecyclerView.ViewHolder(it) {}
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                VIEW_TYPE_NO_ITEM -> Unit
                else -> {
                    // getItem is safe here, because a normal view type only occurs when the list
                    // is non-empty.
                    val item = getItem(position)
                    // If the holder's view has no data binding, the bind is skipped.
                    val binding = DataBindingUtil.getBinding<CellEcConnectListGridBinding>(holder.itemView) ?: return
                    binding.item = item
                    imageLoader.loadImage(
                        binding.itemImage,
                        binding.skeletonImage,
                        item.imageUrl,
                        appearance.thumbnail.backgroundColor,
                        when (appearance.thumbnail.trimType) {
                            ThumbnailImageAppearance.TrimType.Inscribed -> ImageView.ScaleType.FIT_CENTER
                            ThumbnailImageAppearance.TrimType.Circumscribed -> ImageView.ScaleType.CENTER_CROP
                        },
                    )
                    binding.favorite.tag = item.id
                    // Sends the opposite of the button's current selected state as the new
                    // favorite value.
                    binding.favorite.setOnClickListener { onChangeFavorite(item.id, !it.isSelected) }

                    // Sale items use the active color and style on both the price and the tax
                    // label. Other items use the normal ones, which resets recycled cells.
                    val textColor = (if (item.isSale) appearance.price.activeFontColor else appearance.price.fontColor)
                    val textTypeface = (if (item.isSale) appearance.price.activeFontStyle else appearance.price.fontStyle)
                    binding.itemPrice.setTextColor(textColor)
                    binding.itemPrice.setTypeface(null, textTypeface)
                    binding.taxLabel.setTextColor(textColor)
                    binding.taxLabel.setTypeface(null, textTypeface)
                    // Each badge shows only if the appearance does not hide it and the item is in
                    // the matching state: on sale, new or out of stock.
                    binding.saleIcon.visibility = if (!appearance.saleBadge.hidden && item.isSale) View.VISIBLE else View.GONE
                    binding.newIcon.visibility = if (!appearance.arrivalBadge.hidden && item.isNew) View.VISIBLE else View.GONE
                    binding.itemStock.visibility = if (!appearance.noStockBadge.hidden && !item.hasStock) View.VISIBLE else View.GONE
                    // Applies the item binding immediately, so a recycled cell does not show the
                    // previous item for a frame.
                    binding.executePendingBindings()
                }
            }
        }

        override fun onCurrentListChanged(previousList: List<YLEcConnectCell>, currentList: List<YLEcConnectCell>) {
            super.onCurrentListChanged(previousList, currentList)

            // A list that grows while keeping the old cells as its prefix counts as a page load
            // and keeps the position. Example: 50 old cells and 100 new ones starting with the
            // same 50 keep the position. A first load from empty also matches, since an empty
            // prefix equals an empty list. An equal-size or shorter list, or a changed prefix,
            // scrolls to the top.
            val isInitializedList = currentList.size > previousList.size && currentList.subList(0, previousList.size) == previousList
            if (isInitializedList) return
            // 追加読み込み以外でリストが変わったときは先頭に戻す
            binding.list.scrollToPosition(0)
            adjustCountHeaderPosition()
        }
    }

    inner class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
        /**
         * Cells in the first row get a top offset: the count header's height when it is visible,
         * otherwise a fixed dimension. A 4 dp gap is split between neighboring columns.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition < columnCount) {
                outRect.top = with(binding.countHeader) { if (visibility == View.VISIBLE) measuredHeight else this@YLEcConnectListFragment.resources.getDimensionPixelSize(R.dimen.ec_connect_list_top_offset) }
            }
            val offset = (4 * parent.context.resources.displayMetrics.density)
            // Example with 3 columns: column 1 has left 0 and right 2.67 dp, column 2 has 1.33 dp
            // on each side, and column 3 has left 2.67 dp and right 0. Each gap between columns
            // adds up to 4 dp, and the outer edges get none.
            val column = (itemPosition % columnCount) + 1
            outRect.left = if (column <= 1) 0 else (offset * (column - 1) / columnCount).toInt()
            outRect.right = if (columnCount > column) (offset * (columnCount - column) / columnCount).toInt() else 0
        }
    }
}
