/*
 * Filters the shop map's cells by the words typed in a search bar and lists the matches. It
 * re-renders whenever the text changes or the shared view model publishes new cells. The view
 * model is scoped to the grandparent fragment. Row taps and the cancel button go to the
 * grandparent through CallBack when it implements that interface. The filtered rows are kept in
 * shownCells, which the adapter reads for both its count and its rows.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import li.yapp.sdk.databinding.FragmentShopListBinding
import li.yapp.sdk.features.shop.domain.entity.YLShopListCell
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel

/**
 * The shop search (in [li.yapp.sdk.view.dialog.YLSlideFadeDialog] over the shop map): the shops of
 * the map whose name or address holds the words typed; a tap shows that shop on the map.
 */
class YLShopListFragment : Fragment() {

    interface CallBack {
        fun onShopCellClick(cell: YLShopListCell)
        fun onCancelClick()
        fun sendScreenTrackingForShopSearch()
    }

    lateinit var binding: FragmentShopListBinding

    /** The shop map's model (this list sits in a dialog of the shop screen). */
    private val viewModel: YLShopViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    /**
     * Resolved on each use; it is null when the grandparent does not implement CallBack, and then
     * taps and cancel do nothing.
     */
    private val callBack get() = requireParentFragment().parentFragment as? CallBack

    /**
     * The rows as last rendered; empty until the first render.
     */
    private var shownCells: List<YLShopListCell> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShopListBinding.inflate(inflater, container, false)
        binding.shopList.layoutManager = LinearLayoutManager(inflater.context)
        binding.shopList.adapter = CellAdapter()
        binding.shopList.addOnScrollListener(YLShopListScrollListener(Ref.IntRef(), this))
        binding.searchBarText.doAfterTextChanged { render() }
        binding.cancelButton.setOnClickListener { callBack?.onCancelClick() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders every time the cells change; being tied to the view lifecycle, no update arrives
        // after the view is destroyed.
        viewModel.cells.observe(viewLifecycleOwner) { render() }
    }

    private fun render() {
        // Trims the text and splits it on runs of whitespace. A blank query gives no words, and
        // all() over no words is true, so every cell shows. Example: "  tokyo  cafe " gives
        // [tokyo, cafe].
        val words = binding.searchBarText.text.toString().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        // A cell matches when each word appears, ignoring case, in its name or its address;
        // different words may match different fields. A null cell list gives no rows.
        shownCells = viewModel.cells.value.orEmpty().filter { cell ->
            words.all { cell.detail.name.contains(it, true) || cell.detail.address.contains(it, true) }
        }
        // Refreshes the whole list, since filtering can add or drop rows anywhere in it.
        binding.shopList.adapter?.notifyDataSetChanged()
    }

    fun hideSoftwareKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A row: the shop's name and address. */
    private inner class CellAdapter : RecyclerView.Adapter<CellAdapter.Holder>() {
        inner class Holder(view: LinearLayout, val name: TextView, val address: TextView) : RecyclerView.ViewHolder(view)

        override fun getItemCount() = shownCells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val row = LinearLayout(context)
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 12 dp to pixels using the display density, e.g. 36 px at density 3.
            val padding = (12 * context.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding, padding, padding)
            row.isClickable = true
            val name = TextView(context)
            val address = TextView(context)
            row.addView(name)
            row.addView(address)
            return Holder(row, name, address)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val cell = shownCells[position]
            holder.name.text = cell.detail.name
            holder.address.text = cell.detail.address
            // The listener captures this row's cell, and a recycled holder gets a new listener
            // with its new cell on every bind.
            holder.itemView.setOnClickListener { callBack?.onShopCellClick(cell) }
        }
    }
}
