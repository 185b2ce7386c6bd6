package li.yapp.sdk.features.form2.presentation.view.item.input

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import form2.listeners.DispatchClickListener
import form2.listeners.SelectFocusListener
import form2.listeners.SelectTouchListener
import form2.listeners.SelectorHeightSyncListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2SelectorComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * A choice field: focusing it opens the bottom sheet with its choices (one list per group);
 * picking a choice sets the field's value.
 */
class InputSelectComponentItem(
    @JvmField val componentInfo: SelectComponentInfo,
    @JvmField val viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
) : BaseInputComponentItem<ItemForm2SelectorComponentBinding>() {

    /** The bottom sheet's buttons reach the field through this channel. */
    val bottomSheetActionChannel = Channel<Form2ViewModel.BottomSheetAction>(Channel.CONFLATED)

    @JvmField
    val adapters: ArrayList<RecyclerView.Adapter<*>> =
        ArrayList(componentInfo.itemGroups.map { ChoiceAdapter(it) })

    init {
        lifecycleOwner.lifecycleScope.launch {
            for (action in bottomSheetActionChannel) {
                // Done or a dismissed sheet ends the choice: the field loses focus, which hides the
                // sheet and checks the value.
                binding?.selectedItems?.clearFocus()
                viewModel.hideBottomSheet()
            }
        }
    }

    override val info: InputComponentInfo get() = componentInfo

    override fun getLayout(): Int = R.layout.item_form2_selector_component

    override fun bind(binding: ItemForm2SelectorComponentBinding) {
        val selectorBinding = binding
        selectorBinding.title.text = componentInfo.title
        selectorBinding.editText.hint = componentInfo.appearance.bottomSheet.title
        selectorBinding.selectedItems.text = componentInfo.displayValue
        selectorBinding.selectedItems.isEnabled = !componentInfo.readonly
        selectorBinding.selectedItems.onFocusChangeListener = SelectFocusListener(this)
        selectorBinding.selectedItems.setOnTouchListener(SelectTouchListener(selectorBinding))
        // A tap anywhere on the row (its title too) focuses the field, which opens the sheet.
        selectorBinding.root.setOnClickListener { selectorBinding.selectedItems.requestFocus() }
        selectorBinding.selectedItems.setOnClickListener { it.requestFocus() }
        selectorBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            SelectorHeightSyncListener(selectorBinding, selectorBinding.editText)
        )
        showMessage(selectorBinding.errorText)
    }

    override fun requestFocus() {
        binding?.selectedItems?.requestFocus()
    }

    /** Sets the chosen ids (e.g. from a lookup) and shows them. */
    fun updateSelections(ids: List<String>) {
        componentInfo.selectionIds = ids
        refresh()
    }

    /**
     * A choice was tapped: a multiple-choice field toggles it, a single-choice field takes it and
     * closes the sheet.
     */
    fun selectItem(id: String) {
        if (componentInfo.multipleSelection) {
            componentInfo.selectionIds =
                if (id in componentInfo.selectionIds) componentInfo.selectionIds - id else componentInfo.selectionIds + id
            refresh()
        } else {
            componentInfo.selectionIds = listOf(id)
            refresh()
            bottomSheetActionChannel.trySend(Form2ViewModel.BottomSheetAction.Done)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        binding?.selectedItems?.text = componentInfo.displayValue
        adapters.forEach { it.notifyDataSetChanged() }
    }

    /** The choices of one group, each checked when chosen. */
    private inner class ChoiceAdapter(
        private val group: SelectComponentInfo.ItemGroup,
    ) : RecyclerView.Adapter<ChoiceAdapter.ViewHolder>() {

        inner class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_form2_select_choice, parent, false) as CheckedTextView
            )

        override fun getItemCount(): Int = group.items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = group.items[position]
            holder.view.text = item.name
            holder.view.isChecked = item.id in componentInfo.selectionIds
            holder.view.setOnClickListener(DispatchClickListener(0, this@InputSelectComponentItem, item))
        }
    }
}
