/*
 * Hosts a category picker as a pager of CATEGORY_PAGE_MAX child pages that cannot be swiped, with
 * one page per depth of the category hierarchy and one view model shared by all pages. The
 * arguments set by newInstance are read lazily, and onCreate sets up the view model with the
 * selected category. Navigation runs through the Callback overrides. goChild moves forward to the
 * page that matches a category's breadcrumb depth, while backCategory and the back key move to an
 * earlier page. changeParam hands the chosen category to the listener and then pops this fragment.
 * Once closing begins, the isTransitioning flag stops further back navigation.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import li.yapp.sdk.databinding.FragmentEcConnectCategoryBinding
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryViewModel

/**
 * カテゴリ検索の親Fragment クリック時のイベント
 * カテゴリ検索子Fragmentの表示非表示
 */
@AndroidEntryPoint(Fragment::class)
class YLEcConnectCategoryFragment : Hilt_YLEcConnectCategoryFragment(), YLEcConnectCategoryViewModel.Callback {

    companion object {
        /**
         * The adapter always reports this many pages, so valid page indexes run from 0 to 19.
         */
        const val CATEGORY_PAGE_MAX = 20
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_SELECT_CATEGORY = "ARGUMENT_SELECT_CATEGORY"
        private const val ARGUMENT_CATEGORY_INFO = "ARGUMENT_CATEGORY_INFO"
        private const val ARGUMENT_APPEARANCE = "ARGUMENT_APPEARANCE"

        fun newInstance(
            title: String,
            selectCategory: QueryParamInfo.SingleSelectionParam?,
            categoryInfo: QueryParamInfo.SingleSelectionParam,
            appearance: SearchSelectionAppearance,
            listener: SearchParamChangeListener,
        ): YLEcConnectCategoryFragment =
            YLEcConnectCategoryFragment().apply {
                // selectCategory may be null, but categoryInfo and appearance must be present
                // because their lazy readers below force them non-null with !!.
                arguments = Bundle().apply {
                    putString(ARGUMENT_TITLE, title)
                    putParcelable(ARGUMENT_SELECT_CATEGORY, selectCategory)
                    putParcelable(ARGUMENT_CATEGORY_INFO, categoryInfo)
                    putParcelable(ARGUMENT_APPEARANCE, appearance)
                }
                this.listener = listener
            }
    }

    /**
     * 選択したカテゴリ情報を検索フィルターViewにコールバックするリスナー
     */
    interface SearchParamChangeListener {

        /**
         * param変更
         *
         * @param item change Param
         */
        fun changeParam(item: QueryParamInfo.BaseParam)
    }

    /**
     * Hilt injects this when the fragment attaches, so the viewModels factory lambda can use it
     * when onCreate first touches viewModel.
     */
    @Inject
    lateinit var viewModelFactory: YLEcConnectCategoryViewModel.Factory

    val viewModel: YLEcConnectCategoryViewModel by viewModels { YLEcConnectCategoryViewModel.provideFactory(viewModelFactory, this) }
    /**
     * Assigned by newInstance, or from the parent fragment when restored; not kept in arguments.
     */
    lateinit var listener: SearchParamChangeListener
    /**
     * Set only between onCreateView and onDestroyView; the methods below use binding?.apply, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentEcConnectCategoryBinding? = null
    private var pagerAdapter: CategoryPagerAdapter? = null
    /**
     * Falls back to an empty title when the arguments or the key are missing.
     */
    private val title: String by lazy { arguments?.getString(ARGUMENT_TITLE) ?: "" }

    // 今選択しているカテゴリ(子Fragmentの親カテゴリとSearchのカテゴリパラメータに必要なカテゴリ)
    private val selectCategory: QueryParamInfo.SingleSelectionParam? by lazy {
        // Android 13 (API 33) adds the class-typed getParcelable; older versions read untyped and
        // cast with as?, which yields null on a type mismatch instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGUMENT_SELECT_CATEGORY, QueryParamInfo.SingleSelectionParam::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARGUMENT_SELECT_CATEGORY) as? QueryParamInfo.SingleSelectionParam
        }
    }
    // 選択したカテゴリ情報
    private val categoryInfo: QueryParamInfo.SingleSelectionParam by lazy {
        // Unlike selectCategory, a missing value here throws on first access through !!, for
        // example when getItem builds the first page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGUMENT_CATEGORY_INFO, QueryParamInfo.SingleSelectionParam::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARGUMENT_CATEGORY_INFO) as? QueryParamInfo.SingleSelectionParam
        }!!
    }

    private val appearance: SearchSelectionAppearance by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGUMENT_APPEARANCE, SearchSelectionAppearance::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARGUMENT_APPEARANCE) as? SearchSelectionAppearance
        }!!
    }

    /**
     * closeCategory sets this and never clears it, so once a close starts, both closeCategory and
     * backCategory return at once; backCategory clears the flag itself when it finishes.
     */
    private var isTransitioning: Boolean = false // 画面遷移状態の管理に利用する変数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the listener only when newInstance did not, as happens after recreation, and only
        // if the parent fragment implements SearchParamChangeListener.
        if (!::listener.isInitialized) (parentFragment as? SearchParamChangeListener)?.let { listener = it }
        viewModel.setup(selectCategory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentBinding = FragmentEcConnectCategoryBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pagerAdapter
        val adapter = CategoryPagerAdapter(childFragmentManager)
        // Kept in a field so that the Callback overrides can look up child pages after the view is
        // built.
        pagerAdapter = adapter
        binding?.apply {
            categoryPager.adapter = adapter
            categoryPager.setCurrentItem(0, false) // 最初は一番左のカテゴリ1を表示する
            categoryPager.setScrollable(false) // スワイプを無効化
            // 親カテゴリは一番始めの子Fragmentに表示する
            (pagerAdapter?.instantiateItem(categoryPager, 0) as? YLEcConnectCategoryChildFragment)?.apply {
                // On a FragmentStatePagerAdapter, instantiateItem returns the fragment already
                // held for that position or creates one through getItem, so this reaches page 0
                // directly; selectCategory passed below may be null.
                showView()
                setChildCategory(selectCategory)
            }
            // 親Viewのバックキーイベント処理
            root.isFocusableInTouchMode = true
            root.requestFocus()
            root.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed on both ACTION_DOWN and ACTION_UP but acted on only at UP,
                    // so one press moves back once; on page 0 the argument passed is -1.
                    if (event.action == KeyEvent.ACTION_UP) {
                        // Fragmentバックキー処理呼び出し
                        viewModel.backCategory(categoryPager.currentItem - 1)
                    }
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Hide previous page and close this screen.
     */
    override fun closeCategory() {
        if (isTransitioning) return
        isTransitioning = true

        binding?.apply {
            val pos = categoryPager.currentItem
            // Only pages after the first have a previous page, so on page 0 nothing is hidden
            // before popping.
            if (pos > 0) {
                (pagerAdapter?.instantiateItem(categoryPager, pos - 1) as? YLEcConnectCategoryChildFragment)?.hideView()
            }
        }
        // Pops the top back-stack entry of the manager that holds this fragment, after the
        // previous page has been hidden.
        fragmentManager?.popBackStack()
    }

    override fun backCategory(position: Int) {
        if (isTransitioning) return
        isTransitioning = true

        // The target page is shown and reloaded before the pager scrolls to it, so its data is
        // refreshed as it slides in.
        binding?.apply {
            (pagerAdapter?.instantiateItem(categoryPager, position) as? YLEcConnectCategoryChildFragment)?.apply {
                // 自分を表示
                showView()
                reloadData()
            }
            categoryPager.setCurrentItem(position, true)
        }
        // Cleared straight away because every step above runs synchronously.
        isTransitioning = false
    }

    override fun goChild(parent: QueryParamInfo.SingleSelectionParam) {
        pagerAdapter?.apply {
            // A breadcrumb of n ids maps to page n - 1, so a breadcrumb of two ids leads to page
            // 1.
            binding?.categoryPager?.setCurrentItem(parent.idBreadCrumb.size - 1, true)
            // currentFragment is the page that setPrimaryItem last recorded, so this acts on
            // whichever page the adapter has made primary at this point.
            currentFragment?.apply {
                // 自分を表示
                showView()
                // 親機カテゴリ
                setChildCategory(parent)
                reloadData()
            }
        }
    }

    override fun changeParam(category: QueryParamInfo.SingleSelectionParam) {
        listener.changeParam(category)
        // Waits 120 ms after the listener update before closing; if the view is already gone,
        // nothing is posted and the fragment stays open.
        view?.postDelayed({ closeCategory() }, 120)
    }

    inner class CategoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        var currentFragment: YLEcConnectCategoryChildFragment? = null

        /**
         * Each page is a new child fragment that receives its own page index and the shared
         * viewModel, along with the same title, categoryInfo and appearance.
         */
        override fun getItem(position: Int): YLEcConnectCategoryChildFragment =
            YLEcConnectCategoryChildFragment.newInstance(title, categoryInfo, position, appearance, viewModel)

        /**
         * @return 固定20個まで
         */
        override fun getCount(): Int { return CATEGORY_PAGE_MAX }

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            // Records the primary page for goChild; it becomes null if the item is not a
            // YLEcConnectCategoryChildFragment.
            currentFragment = item as? YLEcConnectCategoryChildFragment
            super.setPrimaryItem(container, position, item)
        }
    }
}
