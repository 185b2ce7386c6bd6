/*
 * Shows a photo album as a vertical list, loading it through a view model keyed by the last path
 * segment of the tab link. The view is a bare RecyclerView, its adapter is attached in
 * onViewCreated, and the view model's photo data is collected while the view exists. Every resume
 * asks for a reload. A result with one cell replaces the parent's content_fragment with the detail
 * screen. Any other result fills the list and sends screen tracking.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.photo.presentation.view.adapter.CellPhotoAdapter
import li.yapp.sdk.features.photo.presentation.viewmodel.YLPhotoViewModel
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint(YLBaseFragment::class)
class YLPhotoFragment : Hilt_YLPhotoFragment() {

    @Inject
    lateinit var viewModelFactory : YLPhotoViewModel.Factory

    /**
     * The factory runs on first access to viewModel, which is in onResume. It takes the last path
     * segment of tabbarLink.href as the album id, so an href ending in a/b/42 gives "42". With no
     * segment it throws InvalidParameterException.
     */
    private val viewModel by viewModels<YLPhotoViewModel> {
        val id = Uri
            .parse(tabbarLink.href)
            .lastPathSegment ?: throw InvalidParameterException()

        YLPhotoViewModel.provideFactory(viewModelFactory, id)
    }

    /**
     * Both fields are nullable so onDestroy can drop them.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter : CellPhotoAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The RecyclerView is the whole layout, so onViewCreated receives this same instance.
        val view = RecyclerView(requireContext())
        recyclerView = view
        view.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerView = null
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the album each time the screen returns.
        reloadData()
    }

    override fun reloadData() {
        viewModel.reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Viewカラーカスタムを適用
        YLCustomView.customFragmentView(this@YLPhotoFragment, view)

        // The click lambda reads the adapter field when a cell is tapped, so once onDestroy clears
        // it, taps do nothing. The whole current list goes along as JSON under "list_items".
        adapter = CellPhotoAdapter(requireActivity()) { cell ->
            adapter?.let {
                YLRedirectConfig
                    .from(this@YLPhotoFragment)
                    .fakeEntry(cell.link)
                    .putBundle("list_items", YLGsonUtil.gson().toJson(it.currentList))
                    .redirect()
            }
        }

        recyclerView?.adapter = adapter

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped, so only loaded results or failures reach the handlers.
            viewModel.photoData.filterNotNull().collect { result ->
                result.onFailure {
                    showReloadDataErrorSnackbar()
                }.onSuccess { data ->
                    when {
                        // A single cell skips the list and opens its detail directly.
                        data.cells.size == 1 -> {
                            hideProgressDialog()

                            // Copies this fragment's arguments and adds the cell's link as JSON.
                            val bundle = Bundle(this@YLPhotoFragment.arguments).apply {
                                putString(
                                    "link",
                                    YLGsonUtil.gson().toJson(data.cells[0].link)
                                )
                            }

                            // Without a parent fragment, this result is dropped, but collection
                            // goes on for later emissions.
                            val transaction = parentFragment?.childFragmentManager?.beginTransaction() ?: return@collect
                            // 親フラグメントのcontent_fragmentを詳細画面に置き換える
                            transaction.replace(R.id.content_fragment, YLPhotoDetailFragment().apply { arguments = bundle })
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                            transaction.commit()
                        }
                        else -> {
                            adapter?.submitList(data.cells)
                            arguments?.let {
                                // A missing flag counts as false, so tracking is sent.
                                if (it.getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false).not()) {
                                    activity?.let { activity ->
                                        // ScrollMenu内で表示されている場合はここでトラッキングしない
                                        AnalyticsManager.sendScreenTrackingForPhotoAlbum(activity, data.title, data.id)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
