/*
 * Shows a set of photos in a looping pager. The cells are repeated three times, the pager starts
 * in the middle copy, and when a swipe comes to rest in an outer copy it jumps silently back to
 * the same cell in the middle copy. Data comes either from a JSON "list_items" argument or from
 * the view model's flow, and both paths feed setListItems and then scrollToCurrent. showItemData
 * rebinds the toolbar, title and summary for the current page and measures and places the info
 * panel; moveItemInfo later uses those measured heights to slide the panel up over a fading modal
 * background. All views are reached through a binding that is valid only between onCreateView and
 * onDestroy.
 */
package li.yapp.sdk.features.photo.presentation.view

import action.OnShareClickHandler
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.core.util.YLWindowUtil
import li.yapp.sdk.databinding.FragmentPhotoAssetBinding
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell
import li.yapp.sdk.features.photo.presentation.viewmodel.YLPhotoDetailViewModel
import li.yapp.sdk.support.YLGlideSupport
import overlay.OnCloseClickHandler
import reload.OnInfoButtonClickHandler
import title.OnInfoTitleClickHandler
import li.yapp.sdk.core.presentation.view.YLBaseFragment

@AndroidEntryPoint(YLBaseFragment::class)
@Instrumented
class YLPhotoAssetFragment : Hilt_YLPhotoAssetFragment(), ViewPager.OnPageChangeListener {

    /**
     * companion
     */
    companion object {
        /**
         * Nothing is sent when the activity is null, which is what getActivity returns while the
         * fragment is not attached.
         */
        internal fun sendEventForPhotoDetailToolbar(activity: Activity?, category: String, title: String) {
            activity?.let {
                AnalyticsManager.sendEventForPhotoDetailToolbar(it, category, title)
            }
        }
    }

    /**
     * inner class
     *
     * ===========================================================================================
     */

    /** ViewPagerアダプタ */
    inner class MyAdapter(activity: FragmentActivity) : PagerAdapter() {
        private val activity = activity
        private val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Holds the cells repeated three times by setListItems. The count divided by 3 is the
         * length of one copy, and the paging code uses it as the offset of the middle copy.
         */
        var items = ArrayList<YLPhotoDetailCell>()

        override fun getCount(): Int {
            return items.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(collection: View, position: Int, view: Any) {
            (collection as ViewPager).removeView(view as View)
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so a newly set item list replaces all old pages.
            return POSITION_NONE
        }

        /**
         * Inflates one page, wires the tap toggle for toolbar and info, loads the photo with
         * fit-center scaling, and registers the page view with the JazzyViewPager under its
         * position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container as ViewPager
            val ylPhotoDetailCell = items.get(position)
            /** ページ用レイアウト */
            val view = inflater.inflate(R.layout.pager_photo_asset, container, false)
            /** ImageView */
            view.findViewById<ImageView>(R.id.image_view).also {
                it.setOnClickListener {
                    // Taps are ignored while the info modal is open, so the toolbar keeps its
                    // state until the modal closes.
                    if (binding.modalView.visibility == View.VISIBLE) return@setOnClickListener
                    val visibility = binding.toolbar.visibility
                    // Only the toolbar's visibility decides the direction, so toolbar and info are
                    // always faded together, even if info's own state differs.
                    if (visibility == View.VISIBLE) {
                        fadeOut(binding.toolbar)
                        fadeOut(binding.info)
                    } else {
                        fadeIn(binding.toolbar)
                        fadeIn(binding.info)
                    }
                }
                if (ylPhotoDetailCell != null) {
                    YLGlideSupport.with(activity).fitCenter(ylPhotoDetailCell.link.href, it)
                }
            }
            // container
            container.addView(view, 0)
            YLCustomView.customCollectionView(activity, listOf(view))
            binding.viewPager.setObjectForPosition(view, position)
            return view
        }

        /**
         * Pads short lists, then repeats them three times. For example, [a] becomes [a,a,a] and
         * then 9 items; [a,b] becomes [a,b,a,b] and then 12 items; five cells give 15 items; an
         * empty list stays empty.
         */
        fun setListItems(listItems: List<YLPhotoDetailCell>) {
            val copyDetailCells = listItems.toMutableList()
            val size = listItems.size
            if (size == 1) {
                copyDetailCells.add(listItems[0])
                copyDetailCells.add(listItems[0])
            } else if (size == 2) {
                copyDetailCells.add(listItems[0])
                copyDetailCells.add(listItems[1])
            }
            // items is replaced by a new list rather than cleared, so any reference to the earlier
            // list keeps the old contents.
            items = ArrayList()
            for (i in 0 until 3) {
                copyDetailCells.forEach {
                    items.add(it)
                }
            }
        }

        /**
         * The view is made visible before the 300 ms fade starts, so it is drawn while the
         * animation runs.
         */
        private fun fadeIn(group: ViewGroup?) {
            group?.visibility = View.VISIBLE
            AlphaAnimation(0f, 1f).apply {
                duration = 300L
                group?.startAnimation(this)
            }
        }

        /**
         * Visibility switches to GONE only when the fade ends, so the view stays drawn while it
         * fades out.
         */
        private fun fadeOut(group: ViewGroup?) {
            AlphaAnimation(1f, 0f).apply {
                duration = 300L
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        group?.visibility = View.GONE
                    }
                })
                group?.startAnimation(this)
            }
        }
    }

    /**
     * fields
     *
     * ===========================================================================================
     */

    @Inject
    lateinit var viewModelFactory: YLPhotoDetailViewModel.Factory

    /** ViewPagerのアダプタ */
    private var adapter: MyAdapter? = null
    /** 初期表示時のインデックス */
    private val startIndex by lazy {
        // Computed once, on first use. It takes the "index" argument string as an integer; without
        // that argument it uses the tab bar link's URI fragment (a link ending in "#3" gives 3),
        // and otherwise 0.
        when {
            arguments?.containsKey("index") == true -> arguments?.getString("index")?.toInt() ?: 0
            else -> Uri.parse(tabbarLink.href).fragment?.toInt() ?: 0
        }
    }

    /** データレイヤ */
    private val viewModel by viewModels<YLPhotoDetailViewModel> {
        // The factory receives the link's last path segment and its "id" query value, and each
        // defaults to an empty string when absent.
        val uri = Uri.parse(tabbarLink.href)
        val path = uri.lastPathSegment ?: ""
        val targetId = uri.getQueryParameter("id") ?: ""
        YLPhotoDetailViewModel.provideFactory(viewModelFactory, path, targetId)
    }

    /** レイアウト懸案事項が残っているか */
    private var layoutPending = true

    /**
     * fun
     */

    fun moveItemInfo(show: Boolean) {
        // Uses measured heights, not laid-out ones. These come from the measure calls in
        // showItemData, so that method must run first for the slide distance to be right. Example:
        // an inner height of 400 px plus a toolbar of 150 px slides the panel up by 550 px.
        val infoTop = binding.infoInner.measuredHeight + binding.toolbar.measuredHeight

        // Info表示
        val slideTransform: Animation
        val alphaAnimation: AlphaAnimation
        if (show) {
            slideTransform = TranslateAnimation(0f, 0f, 0f, -infoTop.toFloat())
            binding.modalView.visibility = View.VISIBLE
            alphaAnimation = AlphaAnimation(0f, 1f)
        } else {
            slideTransform = TranslateAnimation(0f, 0f, -infoTop.toFloat(), 0f)
            alphaAnimation = AlphaAnimation(1f, 0f)
        }

        val duration = 300L
        // 位置・サイズ
        slideTransform.apply {
            this.duration = duration
            // fillAfter keeps the panel drawn at the slide's end offset after the animation
            // finishes, because a TranslateAnimation moves only the drawing and not the view's
            // layout position.
            fillAfter = true
            fillBefore = true
        }
        binding.info.startAnimation(slideTransform)

        // 背景
        alphaAnimation.apply {
            // AnimationListener.onAnimationEnd
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                // In both directions the panel is left VISIBLE when the fade ends. Only on hide is
                // the modal background removed, and only after its fade, so it stays drawn while
                // it fades out.
                override fun onAnimationEnd(animation: Animation) {
                    if (show.not()) {
                        binding.modalView.visibility = View.GONE
                    }
                    binding.info.visibility = View.VISIBLE
                }
            })

            // 時間
            this.duration = duration
        }
        binding.modalView.startAnimation(alphaAnimation)
    }

    private fun scrollToCurrent(index: Int, list: List<YLPhotoDetailCell>) {
        if (adapter == null) return
        // Maps an index in the source list to the same cell in the middle copy. Example: 5 cells
        // give 15 items, so index 2 lands on position 7.
        val position = index + (adapter!!.count / 3)
        // タブバーのリンクと一致するセルを探す
        for (i in 0 until list.size) {
            if (list.get(0)?.link?.href == tabbarLink.href) {
                break
            }
        }

        // There is no animation. With no items (count 0) showItemData finds no item and leaves the info empty.
        binding.viewPager.setCurrentItem(position, false)
        showItemData(position)
    }

    /**
     * Rebinds everything tied to the page at this position: the share handler, the button tint,
     * the texts, the panel size and position, and the info listeners. A missing adapter or an
     * out-of-range position gives a null item, so the texts are cleared and the share handler
     * receives nulls.
     */
    fun showItemData(position: Int) {
        val activity = requireActivity()

        // 選択中のイメージ情報
        val item = adapter?.let {
            it.items.getOrNull(position)
        }
        val link = item?.link?.href
        val type = item?.content?.type

        // toolbar
        binding.toolbarActionButton.setOnClickListener(
            OnShareClickHandler(
                item,
                link,
                type,
                this@YLPhotoAssetFragment
            )
        )

        // The configured color is applied only when it is non-empty, and it tints both toolbar
        // buttons with the same color.
        val color = (requireActivity().application as BaseApplication).getConfig("tabbar-selected-item-title-color")
        color?.takeIf {
            it.isNotEmpty()
        }?.also { colorCode ->
            // アクションボタン
            YLCustomView.customImageWithColorOverlay(activity, binding.toolbarActionButton, R.drawable.action_btn,
                Color.parseColor(colorCode)
            )
            // インフォボタン
            YLCustomView.customImageWithColorOverlay(activity, binding.toolbarInfoButton, R.drawable.ico_yp_16,
                Color.parseColor(colorCode)
            )
        }

        // Info
        binding.infoTitle.setText(item?.title)
        binding.infoSummary.setText(item?.summary)

        val size = YLWindowUtil.getContentSize(activity)
        val navigationBarHeight = activity.findViewById<View>(R.id.navigation_bar_layout)?.height ?: 0
        val tabBarHeight = resources.getDimensionPixelSize(R.dimen.tabbar_height)

        // サイズ再計算
        binding.infoTitle.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        binding.infoTable.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        binding.infoInner.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        binding.toolbar.measure(
            View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        // infoBackground
        binding.infoBackground.layoutParams = binding.infoBackground.layoutParams.apply {
            // The background and the panel both take infoInner's measured height, so their size
            // follows the current title and summary.
            height = binding.infoInner.measuredHeight
        }

        // info
        binding.info.layoutParams = (binding.info.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = binding.infoInner.measuredHeight
        }

        layoutPending = false

        // Places the panel's top just above the navigation bar and tab bar. Example: a content
        // height of 1800 with a navigation bar of 120 and a tab bar of 150 gives a top margin of
        // 1530.
        val infoTop = size.y - navigationBarHeight - tabBarHeight
        (binding.info.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The layout params are reassigned only when the margin changes, so calling this for
            // each page does not request a new layout for an unchanged position.
            if (topMargin != infoTop) {
                setMargins(0, infoTop, 0, 0)
                binding.info.layoutParams = this
            }
        }

        // listeners
        // info title
        binding.infoTitle.setOnClickListener(OnInfoTitleClickHandler(3, this))
        // info button
        binding.toolbarInfoButton.setOnClickListener(OnInfoButtonClickHandler(4, this))
    }


    /**
     * lifecycle
     *
     * ===========================================================================================
     */

    private var _binding: FragmentPhotoAssetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding, so callers such
     * as the page listeners depend on the view existing.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoAssetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (adapter == null) return
        val currentPosition = binding.viewPager.currentItem
        // While a swipe is settling, the info is already rebound for the target page.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            showItemData(currentPosition)
        }
        if(state == ViewPager.SCROLL_STATE_IDLE){
            // With 12 items (n = 4), resting on position 3 jumps to 7, the same cell in the middle
            // copy, and resting on 8 jumps to 4. The jump is not animated, so the swap is not
            // seen.
            if (currentPosition < (adapter!!.count / 3)) {
                binding.viewPager.setCurrentItem((2 * (adapter!!.count / 3) -1), false)
                // After the silent jump, a one-pixel fake drag is started and ended to nudge the
                // pager at its new position. The nudge is skipped when beginFakeDrag reports that
                // the pager cannot start one.
                if (binding.viewPager.beginFakeDrag()) {
                    binding.viewPager.fakeDragBy(1f)
                    binding.viewPager.endFakeDrag()
                }
            } else if (currentPosition >= 2 * (adapter!!.count / 3)) {
                binding.viewPager.setCurrentItem(adapter!!.count / 3, false)
                if (binding.viewPager.beginFakeDrag()) {
                    binding.viewPager.fakeDragBy(1f);
                    binding.viewPager.endFakeDrag()
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {}

    override fun onPageSelected(position: Int) {
        if (adapter == null) return
        // Screen tracking is sent only for positions in the middle copy, from n to 2n-1; positions
        // in the outer copies are not reported.
        if ((adapter!!.count / 3 <= position ) && (position <= 2 * (adapter!!.count / 3) -1)) {
            val adapter = binding.viewPager.adapter
            if (adapter != null && adapter is MyAdapter) {
                // スクリーンの通知
                (adapter.items[position])?.also {
                    val parentFragment = this
                    // A missing title is reported as an empty name.
                    val name = it.title ?: ""
                    val id = it.id
                    parentFragment.getActivity()?.let {
                        AnalyticsManager.sendScreenTrackingForPhotoDetail(it, name, id)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but reloadData returns early once items are loaded.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // modal view
        binding.modalView.setOnClickListener(OnCloseClickHandler(5, this))
        YLCustomView.customFragmentView(this, view)

        // setup viewPager
        val viewPager = binding.viewPager
        viewPager.also {
            it.setFadeEnabled(true)
            it.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet)
            it.setPageMargin(30)
            // The adapter is created here, before onResume calls reloadData, which returns early
            // while the adapter is null.
            adapter = MyAdapter(requireActivity())
            it.setAdapter(adapter)
            it.addOnPageChangeListener(this)
            // 無効化
            it.setEnabled(false)
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // Each success replaces the items, rebuilds the pages and scrolls to startIndex again; a
        // failure only shows the reload snackbar.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.photoDetailData.collect { result ->
                if (result.isSuccess) {
                    result.getOrThrow().let { data ->
                        adapter?.setListItems(data.cells)
                        adapter?.notifyDataSetChanged()
                        scrollToCurrent(startIndex, data.cells)
                    }
                } else {
                    // エラー
                    showReloadDataErrorSnackbar()
                }
            }
        }
    }

    // データのリロード
    override fun reloadData() {
        if (adapter == null) return
        // Once items exist, this returns early, so resuming neither refetches nor resets the
        // position.
        if (adapter!!.items.isNullOrEmpty().not()) return
        val tabbarEntry = this@YLPhotoAssetFragment.tabbarEntry

        // The argument list is used only when the tab bar entry's first link is not JSON-typed.
        // Otherwise the view model reloads, and its result arrives through the flow collected in
        // onViewCreated.
        if (tabbarEntry?.link?.get(0)?.type != "application/json"
            && arguments?.containsKey("list_items") == true) {
            // An empty "list_items" string loads nothing and does not fall back to the view model.
            arguments?.getString("list_items")?.takeIf {
                it.isNotEmpty()
            }?.also {
                val gson = YLGsonUtil.gson()
                // The TypeToken keeps the generic List element type, which Gson needs to build
                // YLPhotoDetailCell objects rather than maps.
                val listType = object : TypeToken<List<YLPhotoDetailCell>>() {}.type
                val items = gson.fromJson<List<YLPhotoDetailCell>>(it, listType)
                adapter!!.setListItems(items )
                adapter!!.notifyDataSetChanged()
                scrollToCurrent(startIndex, items)
            }
        } else {
            viewModel.reloadData()
        }
    }
}
