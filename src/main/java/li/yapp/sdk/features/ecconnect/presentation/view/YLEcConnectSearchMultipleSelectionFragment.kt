/*
 * Shows the choices of one search section as a list in which several rows can be toggled, then
 * hands the chosen item ids to the view model shared with the parent fragment and pops itself. The
 * SearchMultipleSelectionInfo passed to newInstance supplies the section and the appearance, the
 * view model's getSelectionItems flow fills SelectionAdapter, and a SelectionTracker built on the
 * RecyclerView holds the chosen ListItem keys across state saves. The adapter styles each row by
 * asking the tracker through the isSelected lambda. The system back press, the toolbar arrow and
 * the ok button all end in submitSelectionAndClose, while clear only empties the selection.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.ColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.databinding.FragmentEcConnectSearchMultipleSelectionBinding
import li.yapp.sdk.databinding.ItemEcConnectSearchMultipleSelectionBinding
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectSearchViewModel

@AndroidEntryPoint(Fragment::class)
class YLEcConnectSearchMultipleSelectionFragment :
    Hilt_YLEcConnectSearchMultipleSelectionFragment(R.layout.fragment_ec_connect_search_multiple_selection) {

    companion object {
        private const val BUNDLE_KEY_INFO = "BUNDLE_KEY_INFO"

        val TAG: String? = YLEcConnectSearchMultipleSelectionFragment::class.simpleName

        /**
         * Stores info as a Parcelable argument; the lazy info property reads it back, so a
         * fragment built without this method throws on its first use of info.
         */
        fun newInstance(info: SearchMultipleSelectionInfo): YLEcConnectSearchMultipleSelectionFragment {
            info.toString()
            return YLEcConnectSearchMultipleSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BUNDLE_KEY_INFO, info)
                }
            }
        }
    }

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    private var binding: FragmentEcConnectSearchMultipleSelectionBinding? = null

    private var selectionTracker: SelectionTracker<SearchDrillDownInfo.ListItem>? = null

    /**
     * The owner is the parent fragment, so the selection written by setSelectedParam is seen by
     * whatever shares that view model there; the cast fails if there is no parent fragment.
     */
    private val viewModel: YLEcConnectSearchViewModel by viewModels(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )

    /**
     * Enabled from construction; it is registered with the dispatcher only in onViewCreated.
     */
    private val backPressureCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            submitSelectionAndClose()
        }
    }

    /**
     * With no tracker yet the selection is empty, so the section is still submitted with an empty
     * id list. The callback is removed after popping so a later back press goes to the next
     * handler instead of submitting again.
     */
    private fun submitSelectionAndClose() {
        val selection = selectionTracker?.selection?.toList() ?: emptyList()
        viewModel.setSelectedParam(info.section, selection.map { it.itemId })

        parentFragmentManager.popBackStack()
        backPressureCallback.remove()
    }

    /**
     * Maps a touch to the row under it; touches on no row get EmptyItem rather than null, and the
     * selection predicate refuses that placeholder by key and by position.
     */
    private class MultipleSelectionDetailsLookup(private val recyclerView: RecyclerView) :
        ItemDetailsLookup<SearchDrillDownInfo.ListItem>() {
        // Placeholder details for touches outside any item; never selectable
        object EmptyItem : ItemDetails<SearchDrillDownInfo.ListItem>() {
            @Override
            override fun getPosition(): Int = Int.MAX_VALUE

            @Override
            override fun getSelectionKey(): SearchDrillDownInfo.ListItem = SearchDrillDownInfo.ListItem()
        }

        @Override
        override fun getItemDetails(event: MotionEvent): ItemDetails<SearchDrillDownInfo.ListItem> {
            val view = recyclerView.findChildViewUnder(event.x, event.y)

            if (view != null) {
                val holder = recyclerView.getChildViewHolder(view)

                if (holder is MultipleSelectionViewHolder) {
                    return holder.getItemDetails()
                }
            }
            return EmptyItem
        }
    }

    /**
     * SCOPE_MAPPED lets the tracker ask for the key of any position. indexOf returns -1 for a key
     * no longer in items, for example after the list was replaced, which matches
     * RecyclerView.NO_POSITION.
     */
    private class SelectionKeyProvider(val adapter: SelectionAdapter) :
        ItemKeyProvider<SearchDrillDownInfo.ListItem>(SCOPE_MAPPED) {

        @Override
        override fun getKey(position: Int): SearchDrillDownInfo.ListItem = adapter.items[position]

        @Override
        override fun getPosition(key: SearchDrillDownInfo.ListItem): Int {
            return adapter.items.indexOf(key)
        }
    }

    private class MultipleSelectionViewHolder(val binding: ItemEcConnectSearchMultipleSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The key comes from binding.info, set in onBindViewHolder. Because every touch counts as
         * a hotspot, a single tap toggles a row without a long press first.
         */
        fun getItemDetails(): ItemDetailsLookup.ItemDetails<SearchDrillDownInfo.ListItem> =
            object : ItemDetailsLookup.ItemDetails<SearchDrillDownInfo.ListItem>() {
                @Override
                override fun getPosition(): Int = absoluteAdapterPosition

                @Override
                override fun getSelectionKey(): SearchDrillDownInfo.ListItem? = binding.info

                @Override
                override fun inSelectionHotspot(e: MotionEvent): Boolean = true
            }
    }

    /**
     * items is filled and cleared by the fragment; isSelected asks the tracker, so rows are
     * restyled when the tracker notifies the adapter of selection changes.
     */
    private class SelectionAdapter(
        val appearance: SearchSelectionAppearance.List,
        val isSelected: (info: SearchDrillDownInfo.ListItem) -> Boolean
    ) : RecyclerView.Adapter<MultipleSelectionViewHolder>() {
        val items = mutableListOf<SearchDrillDownInfo.ListItem>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleSelectionViewHolder {
            parent.toString()
            return MultipleSelectionViewHolder(
                ItemEcConnectSearchMultipleSelectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: MultipleSelectionViewHolder, position: Int) {
            holder.toString()
            val item = items[position]
            val binding = holder.binding

            binding.info = item
            binding.appearance = appearance

            // Each branch sets every styled property so a recycled holder carries nothing over
            // from the row it showed before.
            if (isSelected(items[position])) {
                binding.itemContainer.setBackgroundColor(appearance.selectedBackgroundColor)
                binding.title.setTextColor(appearance.selectedTitleColor)
                binding.title.setTypeface(null, appearance.selectedTitleStyle)
                binding.title.setTextSize(appearance.selectedTitleSize)
                binding.check.visibility = View.VISIBLE
            } else {
                binding.itemContainer.setBackgroundColor(Color.TRANSPARENT)
                binding.title.setTextColor(appearance.titleColor)
                binding.title.setTypeface(null, appearance.titleStyle)
                binding.title.setTextSize(appearance.titleSize)
                binding.check.visibility = View.INVISIBLE
            }
        }
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; later code reaches the binding only through binding?.
        binding = null
    }

    /**
     * Android 13 and later use the typed getParcelable; older versions cast the untyped result. A
     * missing or wrongly typed argument throws IllegalArgumentException.
     */
    private val info: SearchMultipleSelectionInfo by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(BUNDLE_KEY_INFO, SearchMultipleSelectionInfo::class.java)
            } else {
                it.getParcelable(BUNDLE_KEY_INFO) as? SearchMultipleSelectionInfo
            }
        } ?: throw IllegalArgumentException("引数が設定されていません")
    }

    /**
     * Before the tracker is built every row is reported as unselected.
     */
    private val isSelected: (info: SearchDrillDownInfo.ListItem) -> Boolean = { info: SearchDrillDownInfo.ListItem ->
        selectionTracker?.isSelected(info) ?: false
    }

    /**
     * Lazy and held by the fragment, so the same adapter and its items outlive a destroyed view
     * and are reused when the view is rebuilt.
     */
    private val adapter by lazy {
        SelectionAdapter(info.appearance.list, isSelected)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.toString()
        savedInstanceState.toString()

        binding = FragmentEcConnectSearchMultipleSelectionBinding.bind(view).also {
            it.info = info
            it.toolbar?.apply {
                navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left)?.mutate()?.apply {
                    setTint(info.appearance.back.color)
                }

                setNavigationOnClickListener { backPressureCallback.handleOnBackPressed() }
            }
        }

        savedInstanceState.toString()

        binding?.list?.apply {

            // Drops items left from an earlier view so the new tracker starts against an empty
            // list until the flow emits.
            this@YLEcConnectSearchMultipleSelectionFragment.adapter.items.clear()
            adapter = this@YLEcConnectSearchMultipleSelectionFragment.adapter

            // A new tracker is built for each view; parcelable storage lets the selected ListItem
            // keys be written to and read from a Bundle under the id "selection".
            val tracker = SelectionTracker.Builder(
                "selection",
                this,
                SelectionKeyProvider(this@YLEcConnectSearchMultipleSelectionFragment.adapter),
                MultipleSelectionDetailsLookup(this),
                StorageStrategy.createParcelableStorage(SearchDrillDownInfo.ListItem::class.java)
            ).apply {
                withSelectionPredicate(
                    object : SelectionTracker.SelectionPredicate<SearchDrillDownInfo.ListItem>() {
                        @Override
                        override fun canSelectMultiple(): Boolean = true

                        @Override
                        override fun canSetStateForKey(key: SearchDrillDownInfo.ListItem, nextState: Boolean): Boolean =
                            key != MultipleSelectionDetailsLookup.EmptyItem.getSelectionKey()

                        @Override
                        override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean =
                            position != MultipleSelectionDetailsLookup.EmptyItem.getPosition()
                    }
                )
            }.build()

            this@YLEcConnectSearchMultipleSelectionFragment.selectionTracker = tracker

            // Restoring needs the built tracker, so it comes after build; the state is written in
            // onSaveInstanceState.
            savedInstanceState?.let { bundle ->
                tracker.onRestoreInstanceState(bundle)
            }
        }

        binding?.apply {
            // Clearing makes the tracker notify the adapter, which restyles the rows as
            // unselected.
            clear.setOnClickListener {
                selectionTracker?.clearSelection()
            }
            ok.setOnClickListener {
                submitSelectionAndClose()
            }
        }

        // Tint the loading animation
        info.appearance.loading?.color?.run {
            // The "**" key path matches every layer, so the whole animation takes the configured
            // color.
            binding?.loading?.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(SimpleColorFilter(this)),
            )
        }

        // Fills the list with the choices of this section once they are available
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emission replaces the list rather than adding to it; collection pauses while
            // the view lifecycle is below STARTED.
            viewModel.getSelectionItems(info.section).collect { items ->
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }
        }

        requireActivity().apply {
            // Tied to the view lifecycle, so it leaves the dispatcher when the view is destroyed
            // or through remove() in submitSelectionAndClose.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressureCallback)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.toString()

        // selectionTracker is null if no view was ever created, and then nothing is saved.
        selectionTracker?.onSaveInstanceState(outState)
    }
}
