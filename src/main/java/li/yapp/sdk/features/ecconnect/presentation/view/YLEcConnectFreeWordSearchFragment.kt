/*
 * Shows a free-word search screen inside an activity that opens and closes with a shared-element
 * transition on the search field. The fragment reads a FreeWordSearchInfo and a cursor position
 * from its arguments, hands the current params to the view model and binds the appearance and the
 * view model into a data-binding layout. Actions from the view model finish the host activity,
 * either cancelled or with a result intent that carries the new SearchParam. History strings from
 * the view model replace the rows of the list adapter. Listeners set up in onCreate tell the view
 * model when the enter animation ends and when the return animation starts, and the return
 * listener is only attached once the enter animation has ended.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.OnBackgroundClickListener
import li.yapp.sdk.core.presentation.extension.addOnBackgroundClickListener
import li.yapp.sdk.databinding.FragmentEcConnectFreeWordSearchBinding
import li.yapp.sdk.databinding.ItemEcConnectFreeWordSearchHistoryBinding
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.FreeWordSearchInfo
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel

@AndroidEntryPoint(Fragment::class)
class YLEcConnectFreeWordSearchFragment : Hilt_YLEcConnectFreeWordSearchFragment(
    R.layout.fragment_ec_connect_free_word_search,
) {

    /**
     * Resolved on first use in onViewCreated. API 33 and up use the typed getParcelable; older
     * versions use the untyped call with a safe cast. Missing arguments, or a null value from
     * either branch, end in IllegalStateException, so the fragment must be built through
     * newInstance.
     */
    private val infoLazy = lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(BUNDLE_KEY_INFO, FreeWordSearchInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(BUNDLE_KEY_INFO) as? FreeWordSearchInfo
            }
        } ?: throw IllegalStateException()
    }

    private val viewModel by viewModels<YLEcConnectFreeWordSearchViewModel>()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment holds no reference to a
     * destroyed view hierarchy.
     */
    private var binding: FragmentEcConnectFreeWordSearchBinding? = null

    /**
     * The listeners are kept in fields so that each one can remove itself from the window
     * transition after it has fired once.
     */
    private var enterTransitionListener: Transition.TransitionListener? = null
    private var returnTransitionListener: Transition.TransitionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listeners are registered only on a fresh start and not when state is restored.
        if (savedInstanceState == null) {
            activity?.window?.sharedElementEnterTransition?.also { enterTransition ->
                val listener = object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}

                    override fun onTransitionPause(transition: Transition) {}

                    override fun onTransitionResume(transition: Transition) {}

                    override fun onTransitionCancel(transition: Transition) {}

                    override fun onTransitionEnd(transition: Transition) {
                        // Posted to the view so the view model call runs on the view's message
                        // queue. If the view is already gone, the call is skipped.
                        view?.post {
                            viewModel.onEndEnterTransitionAnimation()
                        }

                        // Removing the listener here stops a later run of the same window
                        // transition from calling the view model a second time.
                        enterTransition.removeListener(enterTransitionListener)
                        enterTransitionListener = null

                        // Once the enter transition is done, watch for the start of the return transition
                        activity?.window?.sharedElementReturnTransition?.also { returnTransition ->
                            val listener = object : Transition.TransitionListener {
                                override fun onTransitionStart(transition: Transition) {
                                    viewModel.onStartReturnTransitionAnimation()

                                    returnTransition.removeListener(returnTransitionListener)
                                    returnTransitionListener = null

                                    // searchText is the shared element (see
                                    // VIEW_NAME_FREE_WORD_EDIT). Focus is cleared on API 28 and up
                                    // only, at the moment the return animation starts.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        binding?.searchText?.clearFocus()
                                    }
                                }

                                override fun onTransitionEnd(transition: Transition) {}

                                override fun onTransitionCancel(transition: Transition) {}

                                override fun onTransitionPause(transition: Transition) {}

                                override fun onTransitionResume(transition: Transition) {}
                            }
                            returnTransition.addListener(listener)
                            returnTransitionListener = listener
                        }
                    }
                }

                enterTransition.addListener(listener)
                enterTransitionListener = listener
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is created, including after a restore, before the layout is
        // bound to the view model.
        viewModel.setup(infoLazy.value.currentParams)

        val binding = FragmentEcConnectFreeWordSearchBinding.bind(view).apply {
            appearance = infoLazy.value.appearance
            viewModel = this@YLEcConnectFreeWordSearchFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            // Falls back to white when the appearance gives no background colour.
            root.setBackgroundColor(infoLazy.value.appearance.background.color ?: Color.WHITE)
            ViewCompat.setTransitionName(searchText, VIEW_NAME_FREE_WORD_EDIT)

            // executePendingBindings pushes the bound text into searchText immediately, so
            // setSelection places the cursor within that text. On a restore this is skipped and
            // the restored cursor is kept.
            if (savedInstanceState == null) {
                executePendingBindings()
                searchText.setSelection(arguments?.getInt(BUNDLE_KEY_SELECTED_POSITION) ?: 0)
            }

            historyList.adapter = HistoryAdapter(
                this@YLEcConnectFreeWordSearchFragment.viewModel,
                infoLazy.value.appearance.history,
            )
            // Passes the raw RecyclerView scroll state constants to the view model.
            historyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    this@YLEcConnectFreeWordSearchFragment.viewModel.onHistoryListScrollStateChanged(newState)
                }
            })
            // Clicks that the extension reports on the list background, rather than on a row, go
            // to the view model.
            historyList.addOnBackgroundClickListener(object : OnBackgroundClickListener {
                override fun onClick(it: RecyclerView) {
                    this@YLEcConnectFreeWordSearchFragment.viewModel.onBackgroundClick()
                }
            })
        }
        this.binding = binding

        viewModel.action.observe(viewLifecycleOwner, ::onAction)

        viewModel.histories.observe(viewLifecycleOwner) { histories ->
            val adapter = this.binding?.historyList?.adapter as? HistoryAdapter ?: return@observe
            // Replaces the whole list and redraws every row. No diffing is done, so an empty list
            // clears all rows.
            adapter.items.clear()
            adapter.items.addAll(histories)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onAction(action: YLEcConnectFreeWordSearchViewModel.Action) {
        when (action) {
            is YLEcConnectFreeWordSearchViewModel.Action.Close -> close()
            is YLEcConnectFreeWordSearchViewModel.Action.Search -> closeWithSearchParam(action.searchParam)
        }
    }

    /**
     * Finishes with RESULT_CANCELED and no data. Nothing happens when the fragment has no
     * activity.
     */
    private fun close() {
        activity?.apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Whoever reads the result must use the same "KEY_MODIFIED_SEARCH_PARAM" extra key.
     */
    private fun closeWithSearchParam(param: SearchParam) {
        activity?.apply {
            val intent = Intent().apply {
                putExtra("KEY_MODIFIED_SEARCH_PARAM", param)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private class HistoryViewHolder(val binding: ItemEcConnectFreeWordSearchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the history strings, which only the fragment's histories observer fills. Every row
     * binding receives the same history appearance when it is inflated.
     */
    private class HistoryAdapter(
        val viewModel: YLEcConnectFreeWordSearchViewModel,
        val history: FreeWordSearchViewAppearance.History,
    ) : RecyclerView.Adapter<HistoryViewHolder>() {

        val items = mutableListOf<String>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return HistoryViewHolder(
                ItemEcConnectFreeWordSearchHistoryBinding.inflate(inflater, parent, false).apply {
                    appearance = this@HistoryAdapter.history
                }
            )
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            holder.binding.apply {
                // Inside apply, `this.history` is the row binding's history view, not the
                // adapter's appearance field of the same name.
                this.history.text = items[position]
                // The position is captured at bind time. Because every list change goes through
                // notifyDataSetChanged, all rows are rebound then, and the index keeps matching
                // items.
                root.setOnClickListener {
                    viewModel.onHistoryListItemClick(position)
                }
            }
        }
    }

    companion object {

        private val LOG_TAG = YLEcConnectFreeWordSearchFragment::class.simpleName

        private const val BUNDLE_KEY_INFO: String = "BUNDLE_KEY_INFO"

        private const val BUNDLE_KEY_SELECTED_POSITION: String = "BUNDLE_KEY_SELECTED_POSITION"

        /**
         * Public, so that other code can use the same transition name that is set on searchText
         * for the shared-element transition.
         */
        const val VIEW_NAME_FREE_WORD_EDIT = "VIEW_NAME_FREE_WORD_EDIT"

        /**
         * Stores the info and the cursor index in the arguments. The index is applied only when
         * the view is first created without saved state.
         */
        fun newInstance(
            info: FreeWordSearchInfo,
            selectedPosition: Int,
        ): YLEcConnectFreeWordSearchFragment {
            return YLEcConnectFreeWordSearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BUNDLE_KEY_INFO, info)
                    putInt(BUNDLE_KEY_SELECTED_POSITION, selectedPosition)
                }
            }
        }
    }
}
