/*
 * Shows a photo master detail as a three-column grid of images built from a plain RecyclerView.
 * The view model is created lazily from the tab bar link. onViewCreated attaches the adapter and
 * collects photoDetailData. Each success fills the grid and sends screen tracking, and each
 * failure shows a reload snackbar. Every onResume asks the view model to reload. Tapping a cell
 * redirects with the whole current list and the tapped position.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.core.presentation.extension.padding
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter
import li.yapp.sdk.features.photo.presentation.viewmodel.YLPhotoDetailViewModel
import li.yapp.sdk.model.YLRedirectConfig
import coil.ImageLoader
import li.yapp.sdk.core.presentation.view.YLBaseFragment

/**
 * フォトマスター詳細画面
 */
@AndroidEntryPoint(YLBaseFragment::class)
class YLPhotoDetailFragment : Hilt_YLPhotoDetailFragment() {

    companion object {
    }

    @Inject
    lateinit var viewModelFactory: YLPhotoDetailViewModel.Factory
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Runs only on the first access to viewModel. For example, a href ending in /abc?id=7 gives
     * abc as the photo master id and 7 as the detail id. If the path has no last segment or there
     * is no id parameter, InvalidParameterException is thrown.
     */
    private val viewModel by viewModels<YLPhotoDetailViewModel> {
        val uri = Uri.parse(getTabbarLink().href)
        val photoMasterMyAppId = uri.lastPathSegment ?: throw InvalidParameterException()
        val detailInfoId = uri.getQueryParameter("id") ?: throw InvalidParameterException()
        YLPhotoDetailViewModel.provideFactory(viewModelFactory, photoMasterMyAppId, detailInfoId)
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: GridPhotoAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code rather than inflated, and the reference is kept so that
        // onViewCreated can attach the adapter.
        val contentView = RecyclerView(requireContext())
        recyclerView = contentView
        contentView.layoutManager = GridLayoutManager(
            requireContext(),
            3,
            RecyclerView.VERTICAL,
            false,
        )
        contentView.padding = RectDp(5.dp, 0.dp, 5.dp, 0.dp)
        return contentView
    }

    /**
     * The references are cleared here rather than in onDestroyView. Code that reads them uses ?.
     * so it does nothing once they are null.
     */
    override fun onDestroy() {
        super.onDestroy()
        recyclerView = null
        adapter = null
    }

    /**
     * Reloads every time the fragment comes to the front, including the first time, after
     * onViewCreated has started collecting.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YLCustomView.customFragmentView(this, view)

        // rvにadapterを登録する
        adapter = GridPhotoAdapter(imageLoader, requireActivity()) { item, index ->
            // adapterがnullの時は処理をしない
            val listItems = adapter?.currentList ?: return@GridPhotoAdapter

            // item.link is the entry. The whole current list is passed as JSON under list_items
            // and the tapped position as a string under index.
            YLRedirectConfig.from(this)
                .fakeEntry(item.link)
                .putBundle("list_items", YLGsonUtil.gson().toJson(listItems))
                .putBundle("index", index.toString())
                .redirect()
        }
        recyclerView?.adapter = adapter

        // 画像フラグメント用のデータを取得する
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it ends with the view. Each emission
            // is a Result that is handled by fold.
            viewModel.photoDetailData.collect { result ->

                result.fold(
                    onSuccess = {
                        adapter?.setUseSquareImage(it.isSquare())
                        adapter?.submitList(it.cells)
                        activity?.run {
                            // 取得成功時にフォトマスター詳細の画面トラッキングを送信する
                            AnalyticsManager.sendScreenTrackingForPhotoMaster(
                                this,
                                it.title,
                                it.id,
                            )
                        }
                    },
                    onFailure = {
                        showReloadDataErrorSnackbar()
                    },
                )
            }
        }
    }

    /**
     * Passes the reload request to the view model; onResume calls it.
     */
    override fun reloadData() {
        viewModel.reloadData()
    }
}
