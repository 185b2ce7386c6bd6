package li.yapp.sdk.features.form2.presentation.view

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.BaseComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputDateComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputTextComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.TextComponentItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** The fields of a form, one row each, as the input page of [Form2InputPagerFragment]. */
class Form2InputPageFragment : Fragment(R.layout.fragment_form2_input_page) {

    val viewModel: Form2ViewModel by lazy { (parentFragment as Form2InputPagerFragment).viewModel }

    /** The answer of the location settings screen (true: turned on). */
    val locationSettingResolutionResult = MutableSharedFlow<Boolean>()

    var componentItems: List<BaseComponentItem> = emptyList()
        private set

    /** The fields, those of an address row too. */
    val inputComponentItems: List<BaseInputComponentItem<*>>
        get() = componentItems.flatMap { (it as? InputAddressComponentItem)?.fieldItems ?: listOf(it) }
            .filterIsInstance<BaseInputComponentItem<*>>()

    /** The row a smooth scroll is heading for. */
    var scrollTargetView: View? = null

    /** The key of the field a scanned code goes into. */
    var targetKey: String? = null

    var lastFirstItemTop = 0
    var lastFirstVisibleItemPosition = 0

    private var recyclerView: RecyclerView? = null

    private val barcodeReaderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra("INTENT_RESULT_BARCODE")
        if (result.resultCode == Activity.RESULT_OK && code != null) {
            inputComponentItems.filterIsInstance<InputTextComponentItem>()
                .firstOrNull { it.componentInfo.key == targetKey }
                ?.updateText(code)
        }
    }

    /** The list's adapter; [boundsChangedListener] hears of each row's new and old bounds. */
    class Adapter : GroupAdapter<GroupieViewHolder>() {
        var boundsChangedListener: (View?, Rect, Rect) -> Unit = { _, _, _ -> }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): GroupieViewHolder =
            super.onCreateViewHolder(parent, viewType).also { holder ->
                holder.itemView.addOnLayoutChangeListener { v, l, t, r, b, ol, ot, or, ob ->
                    boundsChangedListener(v, Rect(l, t, r, b), Rect(ol, ot, or, ob))
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        componentItems = viewModel.components.map { info ->
            when (info) {
                is TextComponentInfo -> TextComponentItem(info.text)
                is InputTextComponentInfo -> InputTextComponentItem(info, viewModel)
                is SelectComponentInfo -> InputSelectComponentItem(info, viewModel, viewLifecycleOwner)
                is InputDateComponentInfo -> InputDateComponentItem(info, viewModel)
                is InputAddressComponentInfo -> InputAddressComponentItem(info, viewModel, viewLifecycleOwner)
            }
        }
        val adapter = Adapter()
        adapter.update(componentItems)
        val recyclerView = view as RecyclerView
        this.recyclerView = recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(VisibleItemScrollListener(recyclerView, this))
        recyclerView.viewTreeObserver.addOnPreDrawListener(PreDrawPaddingAdjuster(recyclerView, this))
        viewModel.viewAction.observe(viewLifecycleOwner, LiveDataFunctionObserver(ViewActionHandler(this)))
        viewModel.validatedComponents.observe(viewLifecycleOwner) { notifyMessagesChanged() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        scrollTargetView = null
    }

    private fun notifyMessagesChanged() {
        inputComponentItems.forEach { it.refreshMessage() }
    }

    /**
     * Scrolls to the first field with a message, then focuses it (and, for a typed field, keeps it
     * in view once the keyboard is open).
     */
    fun scrollToFirstInvalidItem() {
        val recyclerView = recyclerView ?: return
        val item = inputComponentItems.firstOrNull { it.info.errorMessage != null } ?: return
        val position = componentItems.indexOfFirst { it === item || (it as? InputAddressComponentItem)?.fieldItems?.contains(item) == true }
        recyclerView.layoutManager?.findViewByPosition(position)?.let { scrollTargetView = it }
        val action = ValueBoundAction(position, FocusAndKeyboardAction(item, this))
        val scroller = SmoothScroller(this, action, requireContext())
        scroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * The list's top padding: a page without fields to type into is centred vertically, a page
     * with fields starts at the top.
     */
    fun calculatePaddingTop(recyclerView: RecyclerView, hasInput: Boolean): Int {
        if (hasInput) return 0
        var contentHeight = 0
        for (i in 0 until recyclerView.childCount) {
            contentHeight += recyclerView.getChildAt(i).height
        }
        return (recyclerView.height - recyclerView.paddingBottom - contentHeight) / 2
    }

    /**
     * Opens the barcode reader for [availableBarcodeTypes]; its code comes back into the field
     * [targetKey]. The reader is named by its class name (the extras are its EX_* keys), as the
     * barcode screen is built apart from the form.
     */
    fun launchBarcodeReader(availableBarcodeTypes: Int) {
        barcodeReaderLauncher.launch(
            Intent().setClassName(requireContext(), "li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity")
                .putExtra("EX_BARCODE_FORMATS", availableBarcodeTypes)
                .putExtra("EX_HISTORY", false)
                .putExtra("EX_BARCODE_COMPLETION", targetKey.orEmpty())
        )
    }
}
