package li.yapp.sdk.features.legal.presentation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import clickhandlers.OnReloadClickHandler
import dagger.hilt.android.AndroidEntryPoint
import itemclickhandlers.ItemClickHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YLGsonFeedAdapter
import li.yapp.sdk.features.legal.data.api.YLLegalJSON
import li.yapp.sdk.support.YLGlideSupport

/**
 * 法的情報を表示するFragment
 */
@AndroidEntryPoint(YLBaseFragment::class)
internal class YLLegalFragment : Hilt_YLLegalFragment() {

    companion object {
        private val TAG = YLLegalFragment::class.java.simpleName
    }

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation while
     * the fragment itself stays.
     */
    private val viewModel: LegalViewModel by viewModels()

    /**
     * These view references are assigned in onCreateView and read by the status collector, which
     * only runs after the view exists.
     */
    private var copyrightView: TextView? = null
    private var adapter: LegalAdapter? = null
    private var badgeButton: ImageButton? = null

    /**
     * Only starts the request; the outcome reaches the UI through the status collector set up in
     * setupCollector.
     */
    override fun reloadData() {
        viewModel.reloadData(tabbarLink.href)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_legal, container, false)

        adapter = LegalAdapter(activity as FragmentActivity)

        val listView = view.findViewById<ListView>(R.id.list)
        listView.adapter = adapter
        listView.onItemClickListener = ItemClickHandler(this, view)

        copyrightView = view.findViewById(R.id.app_copyright)

        badgeButton = view.findViewById<ImageButton>(R.id.yappli_badge).apply {
            setOnClickListener(OnReloadClickHandler(3, this@YLLegalFragment))
        }

        copyrightView?.let { YLCustomView.customListViewCellDetailText(requireActivity(), it) }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCollector()
        reloadData()
    }

    private fun setupCollector() {
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarted from
            // scratch each time it returns to STARTED.
            this@YLLegalFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.status.collect { status ->
                    when (status) {
                        is LegalViewModel.Status.Initial -> Unit
                        is LegalViewModel.Status.Loading -> Unit
                        is LegalViewModel.Status.Success -> {
                            // The screen is tracked only when both the tab entry and the activity
                            // are present.
                            tabbarEntry?.let { entry ->
                                activity?.let { activity ->
                                    AnalyticsManager.sendScreenTrackingForLegalMaster(
                                        activity = activity,
                                        title = entry.title ?: "",
                                        id = status.data.feedId
                                    )
                                }
                            }
                            // Replaces the whole list and notifies the ListView, which redraws
                            // every row including the trailing license row.
                            adapter?.apply {
                                listItems = status.data.feedItems
                                notifyDataSetChanged()
                            }

                            val logoUrl = status.data.logoUrl
                            // A zero-length URL skips the image load, so the badge's visibility is
                            // left as the layout set it.
                            if (0 < logoUrl.length) {
                                // Copying the mutable property into a local allows the null check
                                // to smart-cast it.
                                val _badgeButton = badgeButton
                                if (_badgeButton != null) {
                                    YLGlideSupport
                                        .with(this@YLLegalFragment)
                                        .fitCenter(
                                            url = logoUrl,
                                            into = _badgeButton
                                        )
                                    _badgeButton.visibility = View.VISIBLE
                                    Log.d(TAG, "badge.drawable = " + _badgeButton.drawable)
                                }
                            }

                            copyrightView?.text = status.data.rights
                        }
                        is LegalViewModel.Status.Error -> {
                            showReloadDataErrorSnackbar()
                        }
                    }
                }
            }
        }
    }

    /**
     * フィードのアダプター
     */
    private inner class LegalAdapter
    /**
     * コンストラクター
     *
     * @param activity アクティビティ
     */
        (activity: FragmentActivity) : YLGsonFeedAdapter<YLLegalJSON.Entry?>(activity) {
        // With 3 entries the list shows 4 rows: positions 0 to 2 are entries and position 3 is the
        // license row.
        override fun getCount(): Int {
            // フッター行のためにカウントをひとつ追加
            return super.getCount() + 1
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View? {
            // Every row uses the cell_legal layout, so any recycled view can be reused directly.
            var tempView = convertView
            if (tempView == null) {
                tempView = inflater.inflate(R.layout.cell_legal, parent, false)
                if (tempView == null) return null
            }

            val titleView: TextView = tempView.findViewById(R.id.title)
            // Only the extra row counted in getCount has a position equal to the list size; with 3
            // entries that is position 3.
            if (position == getListItems().size) {
                // フッター行
                titleView.setText(R.string.license)
            } else {
                // The non-null assertion throws if an entry in listItems is null.
                val entry = getItem(position)!!
                titleView.text = entry.title
            }

            return tempView
        }
    }
}
