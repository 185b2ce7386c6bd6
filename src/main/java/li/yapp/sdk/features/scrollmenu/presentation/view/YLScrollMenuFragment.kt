/*
 * Shows a horizontally paged menu: a ViewPager2 whose pages are child root fragments built from
 * the view model's loaded ScrollMenuData, with a tab strip added to the main activity's navigation
 * bar container while the fragment is started. onViewCreated hides the pager, links the tabs to
 * it, starts collecting uiState and only then requests data. Each Success state builds a fresh
 * adapter, restores the page state saved at the last view destruction when the data hash still
 * matches, and jumps to currentPage. A page-change callback keeps currentPage, screen tracking and
 * the observation of the visible page's action bar and swipe-lock settings in step, and back
 * presses are handed to the current page.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.closeSoftwareKeyboard
import li.yapp.sdk.core.presentation.util.YLNavigationBar
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.presentation.view.interfaces.ActionBarCustomize
import li.yapp.sdk.core.presentation.view.interfaces.FragmentContainerFragment
import li.yapp.sdk.core.presentation.view.interfaces.observeActionBarCustomize
import li.yapp.sdk.core.rx.request.RequestObservable2
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.databinding.FragmentScrollmenuBinding
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.features.scrollmenu.presentation.customview.ScrollMenuTabLayout
import li.yapp.sdk.features.scrollmenu.presentation.view.interfaces.ScrollMenuCustomize
import li.yapp.sdk.features.scrollmenu.presentation.view.interfaces.observeScrollMenuCustomize
import li.yapp.sdk.features.scrollmenu.presentation.viewmodel.ScrollMenuFragmentViewModel
import li.yapp.sdk.model.YLRouteitem
import java.security.InvalidParameterException

@AndroidEntryPoint(YLBaseFragment::class)
class YLScrollMenuFragment: Hilt_YLScrollMenuFragment(), FragmentContainerFragment, ActionBarCustomize {

    private val viewModel: ScrollMenuFragmentViewModel by viewModels()

    init {
        RequestObservable2(YLScrollMenuJSON::class.java)
    }

    /**
     * Set to null in onDestroyView, so code that can run after the view is gone reads this field
     * instead of binding, which would throw.
     */
    private var _binding: FragmentScrollmenuBinding? = null

    /**
     * This property is only valid between onCreateView and onDestroyView
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Created anew for each view; it lives in the activity's navigation bar container between
     * onStart and onStop, not in this fragment's layout.
     */
    private var tabLayout: ScrollMenuTabLayout? = null

    /**
     * Logical page index in the range 0 until items.size, never the raw pager position; it is a
     * field, so it outlives view recreation and selects the page again.
     */
    private var currentPage = 0

    /**
     * Captured in onDestroyView and applied to the next adapter only if the reloaded data has the
     * same hashCode as savedDataHash.
     */
    private var savedAdapterState: Parcelable? = null

    private var savedDataHash: Int? = null

    /**
     * Each job watches the page currently shown and is cancelled before another page is observed.
     */
    private var actionBarCustomizeJob: Job? = null

    private var scrollMenuCustomizeJob: Job? = null

    /**
     * The values exposed here are copied from the visible page by
     * observeFragmentActionBarCustomize.
     */
    override val needsActionBarOverlap: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val customActionBarCreator: MutableStateFlow<((parent: ViewGroup, navigationBarButtons: List<YLNavigationBar.NavigationBarButtonData>) -> View)?> =
        MutableStateFlow(ActionBarCustomize.defaultActionBarCreator)

    /**
     * Swiping is on only when both flags are true: swipeEnabled comes from the menu settings,
     * userInputAllowed from the visible page.
     */
    private var swipeEnabled: Boolean = true

    private var userInputAllowed: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentScrollmenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the fragment itself is destroyed the saved page state is dropped, so only a view
        // recreation inside the same instance can restore it.
        savedAdapterState = null
        savedDataHash = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Read before _binding is cleared, while the adapter is still attached to the pager.
        savedAdapterState = (_binding?.pager?.adapter as? ScrollMenuPagerAdapter)?.saveState()
        savedDataHash = viewModel.successData?.hashCode()

        // Unlinks the tabs from the pager of the view being destroyed before the tab layout is
        // dropped.
        tabLayout?.setupWithViewPager(null)
        tabLayout = null

        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Before the first successful load there is nothing to track.
        viewModel.successData?.let {
            trackPage(currentPage)
        }
    }

    /**
     * Does nothing when the host activity is not a YLMainActivity; onStop removes the same view.
     */
    override fun onStart() {
        super.onStart()
        (activity as? YLMainActivity)?.navigationBarContentContainer?.addView(tabLayout)
    }

    override fun onStop() {
        super.onStop()
        (activity as? YLMainActivity)?.navigationBarContentContainer?.removeView(tabLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager stays hidden until the first Success state gives it an adapter.
        binding.pager.let { pager ->
            pager.visibility = View.GONE
            // The pager's own saved state is turned off; page state is carried instead through
            // savedAdapterState.
            pager.isSaveEnabled = false
        }

        tabLayout = ScrollMenuTabLayout(requireContext()).also { tabLayout ->
            tabLayout.setupWithViewPager(binding.pager)
        }

        // Collected in the view lifecycle scope, so the collection ends with the view and starts
        // again for a new one.
        viewModel.uiState
            .onEach { uiState ->
                when (uiState) {
                    is ScrollMenuFragmentViewModel.UiState.Initial,
                    is ScrollMenuFragmentViewModel.UiState.Loading -> {
                        // No implementation
                    }
                    is ScrollMenuFragmentViewModel.UiState.Success -> {
                        // Treated as offline when the fragment has no context.
                        val isConnectedNetwork = context?.let { YLNetworkUtil.isOnline(it) } ?: false
                        val binding = _binding ?: return@onEach
                        val data = uiState.data

                        swipeEnabled = data.settings.enableSwipe
                        updateUserInputEnabled()

                        // The callback object is the same on every Success, so it is unregistered
                        // first to avoid it being registered twice.
                        binding.pager.let { pager ->
                            pager.unregisterOnPageChangeCallback(pageChangeCallback)
                            ScrollMenuPagerAdapter(data).also { newAdapter ->
                                // 未破棄・未取得のFragmentに保持していたStateを適用する復帰パターン
                                if (savedAdapterState != null && savedDataHash == data.hashCode()) {
                                    // restoreState runs on the fresh adapter before it is
                                    // attached, as FragmentStateAdapter expects to restore only
                                    // while empty.
                                    newAdapter.restoreState(requireNotNull(savedAdapterState))
                                }
                                pager.adapter = newAdapter
                            }
                            pager.registerOnPageChangeCallback(pageChangeCallback)
                            pager.visibility = View.VISIBLE
                        }

                        // The lambda receives the index of the tapped tab.
                        tabLayout?.setData(data) {
                            // With swipe the tapped tab's page is shown. Without it, the first
                            // home item, or 0 when there is none.
                            if (data.settings.enableSwipe) {
                                binding.pager.setCurrentItem(it, true)
                            } else {
                                // swipeが設定されていない場合は、「/」に戻す
                                binding.pager.setCurrentItem(
                                    (data.items.indexOfFirst { item -> item.isHome }.takeIf { index -> index >= 0 } ?: 0),
                                    true
                                )
                            }
                        }

                        // 現在のページにセットする
                        val targetIndex = if (data.settings.enableLoop) {
                            // Looping starts near the middle of the huge item range so the user
                            // can swipe either way: with 5 items, Int.MAX_VALUE / 5 / 2 =
                            // 214748364, and 5 * 214748364 + 2 = 1073741822, which maps back to
                            // page 2 by modulo.
                            val offset = (Int.MAX_VALUE / data.items.size) / 2
                            data.items.size * offset + currentPage
                        } else {
                            currentPage
                        }
                        // Jumps without animation; onPageSelected only tracks again if the page
                        // differs from currentPage.
                        binding.pager.setCurrentItem(targetIndex, false)
                        trackPage(currentPage)

                        if (!isConnectedNetwork) {
                            showNetworkWarningSnackbar(SnackbarWarningTarget.PARENT_FRAGMENT)
                        }
                    }
                    is ScrollMenuFragmentViewModel.UiState.Error -> {
                        showReloadDataErrorSnackbar()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Requested after collection has started, so the result reaches the collector above.
        reloadData()
    }

    override fun popFirstBackStack(): Boolean {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, and the item id
        // equals the logical page index, so currentPage finds the visible page.
        val instance = childFragmentManager.findFragmentByTag(StringBuilder().append("f").append(currentPage).toString())
        if (instance is FragmentContainerFragment) {
            // 子Fragmentが消費しなければ、子Fragmentに設定されたbackStackがあればそれを消費
            if (instance.popFirstBackStack()) {
                return true
            }
            // If the page does not consume the press itself, its own back stack is popped instead.
            val childFragmentManager = instance.childFragmentManager
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStackImmediate()
                return true
            }
        }
        // False when there is no page fragment, it is not a container, or it has nothing to pop.
        return false
    }

    override fun reloadData() {
        viewModel.reloadData(tabbarLink.href)
    }

    private fun getPageFragment(position: Int): Fragment? {
        return childFragmentManager.findFragmentByTag("f$position")
    }

    private fun observeFragmentActionBarCustomize(fragment: Fragment?) {
        actionBarCustomizeJob?.cancel()
        // A null fragment leaves no job and the last copied values unchanged.
        actionBarCustomizeJob = fragment?.observeActionBarCustomize(
            { customActionBarCreator.value = it },
            { needsActionBarOverlap.value = it }
        )
    }

    private fun observeFragmentScrollMenuCustomize(fragment: Fragment?) {
        scrollMenuCustomizeJob?.cancel()
        if (fragment is ScrollMenuCustomize) {
            scrollMenuCustomizeJob = fragment.observeScrollMenuCustomize {
                userInputAllowed = it
                updateUserInputEnabled()
            }
        } else {
            // Pages that cannot lock swiping leave swiping to the menu setting alone.
            userInputAllowed = true
            updateUserInputEnabled()
        }
    }

    private fun trackPage(position: Int) {
        // Tracking is skipped when there is no activity, no data yet, or the position is out of
        // range.
        val context = activity ?: return
        val config = viewModel.successData ?: return
        val page = config.items.getOrNull(position) ?: return
        AnalyticsManager.sendScreenTrackingForScrollMenu(
            context,
            config.title,
            config.id,
            page.title,
            page.id
        )
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Any change of scroll state closes the software keyboard.
            activity?.closeSoftwareKeyboard()
        }
        override fun onPageSelected(rawPosition: Int) {
            // Maps the raw pager position to a logical page; before data arrives the divisor 1
            // gives 0.
            val position = (viewModel.successData?.items?.size ?: 1).let {
                rawPosition % it
            }
            // Deferred to the next draw so the newly selected page fragment has been added and can
            // be found by its tag.
            view?.doOnPreDraw {
                // 表示中ページのカスタマイズ設定を監視し直す
                val pageFragment = getPageFragment(position)
                observeFragmentActionBarCustomize(pageFragment)
                observeFragmentScrollMenuCustomize(pageFragment)
            }

            if (position != currentPage) {
                currentPage = position
                trackPage(position)
            }
        }
    }

    private fun updateUserInputEnabled() {
        _binding?.pager?.isUserInputEnabled = swipeEnabled && userInputAllowed
    }

    /**
     * アダプタ
     */
    inner class ScrollMenuPagerAdapter(val data: ScrollMenuData) : FragmentStateAdapter(this@YLScrollMenuFragment) {
        /**
         * One route item per menu item, each opening a YLRootFragment with that item's entry.
         */
        private val routeItems = data.items.map {
            YLRouteitem().also { r ->
                r.title = it.title
                r.iconUrl = BaseApplication.getIconPath(it.iconPath)
                r.icon = 0
                r.clss = YLRootFragment::class.java
                r.entry = it.entry
            }
        }
        override fun getItemCount(): Int {
            // Looping gives the pager Int.MAX_VALUE positions; otherwise one per item.
            return if (data.settings.enableLoop) Int.MAX_VALUE else data.items.size
        }
        override fun getItemId(position: Int): Long {
            // Positions that repeat in a loop share an id, so positions 2 and 7 with 5 items both
            // use fragment id 2.
            return (position % routeItems.size).toLong()
        }
        override fun containsItem(itemId: Long): Boolean {
            // Only ids 0 until the item count are valid; ids outside that range count as stale.
            return itemId < routeItems.size
        }
        override fun createFragment(position: Int): Fragment {
            return routeItems[position % routeItems.size].let {
                // A clone is marked, so the host fragment's own args stay unchanged.
                val bundle = args.clone() as Bundle
                // bundle内に「BUNDLE_IS_IN_SCROLL_MENU」を追加して新たにBundleを作成する
                bundle.putBoolean(BUNDLE_IS_IN_SCROLL_MENU, true)
                it.getFragment(bundle)
            } ?: throw InvalidParameterException()
        }
    }

    companion object {
        /**
         * 画面のBundleに付与されるキー.フルページで開いたのかScrollMenu内で開いたのかを判断する
         */
        const val BUNDLE_IS_IN_SCROLL_MENU = "BUNDLE_IS_IN_SCROLL_MENU"

        @JvmStatic
        fun getParentScrollMenuFragment(fragment: Fragment?): YLScrollMenuFragment? {
            // Walks up the parentFragment chain and returns the nearest enclosing scroll menu, or
            // null when the top is reached.
            return when (fragment) {
                null -> null
                is YLScrollMenuFragment -> fragment
                else -> getParentScrollMenuFragment(fragment.parentFragment)
            }
        }
    }
}
