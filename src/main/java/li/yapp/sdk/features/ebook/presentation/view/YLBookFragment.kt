/*
 * Shows a book series as a horizontal paging strip of cover buttons, kept in step with a vertical
 * list of the same cells. Once the activity is created, the fragment observes the view model's
 * layout data and asks it to reload from tabbarLink.href. Each YLBookSeriesData it receives
 * rebuilds the strip, recomputes the page width and side padding, and refills the list adapter.
 * Tapping a list row or letting the list come to rest moves the strip to that index, and a strip
 * page change selects the matching row. Tapping a cover either places YLBookDetailFragment in the
 * parent's content_fragment container or redirects through YLRedirectConfig.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.CellBookBinding
import li.yapp.sdk.databinding.FragmentBookBinding
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData
import li.yapp.sdk.features.ebook.presentation.view.customview.YLHorizontalScrollViewDelegate
import li.yapp.sdk.features.ebook.presentation.viewmodel.YLBookViewModel
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.support.YLGlideSupport
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * イベントを生成してViewModelに通知
 * ViewModelから通知されたデータを解釈してUIを構築
 */
@AndroidEntryPoint(YLBaseFragment::class)
class YLBookFragment : Hilt_YLBookFragment(), YLHorizontalScrollViewDelegate, YLBookViewModel.Callback {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use checks for null, so data or
     * events that arrive after the view is gone are skipped.
     */
    private var binding: FragmentBookBinding? = null
    private val viewModel: YLBookViewModel by viewModels()

    /**
     * Captured in onCreateView and used by showBookData and the adapter's getView, so neither may
     * run before the view has been created.
     */
    private lateinit var inflater: LayoutInflater
    private var adapter: YLBookCellAdapter? = null
    /**
     * Filled by showBookData and passed to screen tracking on later resumes.
     */
    private var seriesTitle: String? = null
    private var feedId: String? = null
    /**
     * reloadData clears this flag and onResume sets it, so the first resume after a reload sends
     * no tracking and each later resume does.
     */
    private var hasResumed = false

    // -------------------------------------------------------------------------------------------
    // YLBaseFragment
    // -------------------------------------------------------------------------------------------
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // View
        viewModel.layoutData.observe(viewLifecycleOwner, Observer {
            // A null value leaves the current UI unchanged.
            it?.let(this::showBookData)
        })

        // Title precedence: a non-empty navigationTitle, then the NAVIGATION_TITLE argument, then
        // an empty string.
        viewModel.setNavigationTitle(
            navigationTitle?.takeIf { it.isNotEmpty() }
                ?: arguments?.getString("NAVIGATION_TITLE")
                ?: ""
        )

        // Load
        reloadData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callback
        viewModel.setCallback(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.inflater = inflater
        binding = FragmentBookBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Callback
        viewModel.setCallback(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            sendScreenTracking(seriesTitle, feedId)
        }
        hasResumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?: return
        YLCustomView.customFragmentView(this, view)

        binding?.also { binding ->
            binding.scrollView.setDelegate(this)
            // This footer has the exact class View, which the scroll listener relies on to
            // recognise a footer.
            binding.list.addFooterView(View(activity))
            binding.list.addFooterView(
                // Spacer footer: display height minus 230dp
                View(activity).apply {
                // For example, a 1920 px display at density 3.0 gives 1920 - floor(3.0*230) = 1230
                // px. The spacer lets the last rows scroll up far enough to become the first
                // visible row.
                layoutParams = AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        BaseApplication.getDisplayHeight(activity)-floor(BaseApplication.getDensity(activity)* 230).toInt()
                    )
                }, null, false)
            // Strip pages and list rows are built from data.cells in the same order, so the row
            // position is also the page index.
            binding.list.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                binding.list.setSelection(i)
                binding.scrollView.scrollToPage(i)
            }
            binding.list.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(absListView: AbsListView, i: Int, i1: Int, i2: Int) {

                }

                override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
                    // Check that the scroll has come to a rest.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // If the first visible child is the footer.
                        // then do nothing;
                        if (absListView.getChildAt(0).javaClass == View::class.java) {
                            return
                        }
                        // Otherwise get the top and bottom of the first child.
                        val childAt = absListView.getChildAt(0) as ViewGroup
                        val absListTop = Math.abs(childAt.top)
                        val absListBottom = Math.abs(childAt.bottom)
                        // Set a variable for the first visible index
                        // to be manipulated based on the if statement below
                        // and passed to scrollToPage().
                        var firstVisibleIndex = absListView.firstVisiblePosition
                        // If the top of the first child is hidden at least as far as its bottom,
                        // move on to the next item.
                        if (absListTop >= absListBottom) {
                            // Example: a first child with top -80 and bottom 60 gives 80 >= 60, so
                            // the strip goes to the next row, which shows more.
                            firstVisibleIndex++
                        }
                        // Scroll the pager to that index.
                        binding.scrollView.scrollToPage(firstVisibleIndex)
                    }
                }
            })
            // adapter
            adapter = YLBookCellAdapter(activity).also {
                binding.list.adapter = it
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Called by User Event
    // -------------------------------------------------------------------------------------------
    // YLHorizontalScrollViewDelegate
    override fun onHorizontalScrollPageChanged(page: Int) {
        // The row selection mirrors the page, using the same index mapping as the row tap.
        binding?.list?.setSelection(page)
    }

    // Callback
    override fun reloadData() {
        // Clearing hasResumed keeps the resume that follows a reload from sending tracking before
        // new data has set seriesTitle and feedId.
        viewModel.reloadData(tabbarLink.href)
        hasResumed = false
    }

    // Callback
    private fun showBookData(data: YLBookSeriesData) {
        val binding = this.binding ?: return
        // A null series title becomes an empty string for tracking.
        this.seriesTitle = data.title ?: ""
        this.feedId = data.feedId

        // 1ページ 1冊として、提供数分のViewを生成・追加
        binding.scrollContent.removeAllViews()
        for (cell in data.cells) {
            val btn = inflater.inflate(R.layout.pager_book, binding.scrollContent, false) as ImageButton
            YLGlideSupport.with(this).fitCenter(cell.imageUrl, btn)
            // ボタンタップで遷移リクエスト
            btn.setOnClickListener { v: View? ->
                if (cell.getFfLinkUrl().isEmpty()) {
                    moveBookDetail(
                        data.link,
                        cell.imageUrl,
                        true
                    )
                } else {
                    moveBookDetail(
                        data.link,
                        cell.title,
                        false
                    )
                }
            }
            binding.scrollContent.addView(btn)
        }

        // Viewサイズを計測
        binding.scrollContent.setPadding(0, 0, 0, 0)
        binding.scrollView.enablePaging(0f)
        binding.scrollContent.measure(0, 0)
        val viewWidth = binding.scrollContent.measuredWidth
        val displayWidth = BaseApplication.getDisplayWidth(activity)

        // 均等にマージンが入るようPaddingをセット
        val pageWidth = (viewWidth / Math.max(data.cells.size, 1)).toFloat()
        val pd = ((displayWidth - pageWidth) / 2).roundToInt()
        binding.scrollContent.setPadding(pd, 0, pd, 0)
        binding.scrollView.enablePaging(pageWidth)

        // リスト生成
        adapter?.clear()
        adapter?.addAll(data.cells)
    }

    override fun showReloadDataError() {
        // The view model calls this when a reload fails.
        showReloadDataErrorSnackbar()
    }

    override fun moveBookDetail(link: YLLink, title: String, skipThis: Boolean) {
        // On this path the title argument is the cover's image URL: it picks the book that the
        // detail shows. The detail screen gets this fragment's navigationTitle.
        if (skipThis) {
            val usingFragment: YLBookDetailFragment = YLBookDetailFragment()
            // The copy keeps the changes below out of this fragment's own arguments.
            val args: Bundle = Bundle(getArgs())
            args.putString(
                "link",
                YLGsonUtil.gson().toJson(link)
            )
            args.putString("NAVIGATION_TITLE", navigationTitle)
            // The first cell whose image URL matches is passed; if none matches, the bundle
            // carries no "book" entry.
            viewModel.layoutData.value?.cells?.firstOrNull { it.imageUrl == title }
                ?.let { args.putString("book", YLGsonUtil.gson().toJson(it)) }
            usingFragment.setArguments(args)
            // With no parent fragment, the tap does nothing.
            parentFragment?.apply {
                childFragmentManager.beginTransaction()
                    .replace(R.id.content_fragment, usingFragment)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .commit()
            }
        } else {
            // The redirect gets the tapped cell's title as its navigation title, with link as its
            // entry.
            YLRedirectConfig.from(this).putBundle("NAVIGATION_TITLE", title).fakeEntry(link).redirect()
        }
    }

    // -------------------------------------------------------------------------------------------
    // Tracking
    // -------------------------------------------------------------------------------------------
    override fun sendScreenTracking(title: String?, id: String?) {
        // Tracking is skipped only when BUNDLE_IS_IN_SCROLL_MENU is true; a missing key means the
        // screen is tracked.
        if (arguments?.getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false) != true) {
            activity?.let { activity ->
                AnalyticsManager.sendScreenTrackingForBookMaster(activity, title, id)
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // List
    // -------------------------------------------------------------------------------------------
    inner class YLBookCellAdapter(activity: FragmentActivity) : ArrayAdapter<YLBookSeriesCell>(activity, 0, ArrayList()) {
        /**
         * A recycled view reuses its existing binding, and a fresh one is inflated when there is
         * none. The custom cell styling runs again on every call, even for a recycled view.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = convertView?.let { DataBindingUtil.getBinding<CellBookBinding>(it) }
                    ?: CellBookBinding.inflate(inflater, parent, false)
            binding.cell = getItem(position)
            activity?.let{activity ->
                YLCustomView.customListViewCellText(activity, binding.title)
                YLCustomView.customListViewCell(activity, binding.root)
            }
            return binding.root
        }

    }

    companion object
}
