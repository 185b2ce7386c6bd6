/*
 * Shows the barcode reader's history as a list, filling a RecyclerView from the view model's cells
 * LiveData. newInstance stores a completion string in the arguments. Once the activity is created,
 * the fragment registers itself as the view model's CallBack, binds the view model to the layout
 * and observes cells to refill the adapter. It then hands the completion string to reloadData. As
 * the CallBack, it either pops the back stack or passes a url on to its host activity.
 */
package li.yapp.sdk.features.barcode.presentation.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.databinding.CellBarcodeReaderHistoryBinding
import li.yapp.sdk.databinding.FragmentBarcodeReaderHistoryBinding
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderHistoryViewModel

@AndroidEntryPoint(Fragment::class)
class YLBarcodeReaderHistoryFragment : Hilt_YLBarcodeReaderHistoryFragment(), YLBarcodeReaderHistoryViewModel.CallBack {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentBarcodeReaderHistoryBinding
    private val viewModel by viewModels<YLBarcodeReaderHistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_barcode_reader_history, container, false)
        return binding.root
    }

    override fun popBackStack() {
        // If no fragment manager is attached, this does nothing.
        fragmentManager?.popBackStack()
    }

    override fun finishActivity(url: String) {
        val activity = activity
        // Hosts of any other type ignore the url.
        if (activity is YLBarcodeReaderActivity) {
            activity.finishActivity(url)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setup is skipped entirely while the fragment has no context.
        if (context != null) {
            viewModel.callBack = this
            binding.viewModel = viewModel
            binding.lifecycleOwner = viewLifecycleOwner
            binding.historyList.adapter = adapter
            binding.historyList.layoutManager = LinearLayoutManager(activity)
            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.cells.observe(viewLifecycleOwner) { list ->
                if (list != null) {
                    // RecyclerView への反映
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }

            // If the argument is missing, reloadData is never called and the list stays empty.
            val completionJson = arguments?.getString(EX_BARCODE_COMPLETION)
            completionJson?.let { json -> viewModel.reloadData(json) }
        }
    }

    class MyHistoryAdapter : RecyclerView.Adapter<MyHistoryAdapter.ViewHolder>() {
        /**
         * Cells may be null and are bound to the row as they are.
         */
        val items = arrayListOf<YLBarcodeReaderHistoryCell?>()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.viewModel = items[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<CellBarcodeReaderHistoryBinding>(
                LayoutInflater.from(parent.context), R.layout.cell_barcode_reader_history, parent, false
            )

            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ViewHolder(val binding: CellBarcodeReaderHistoryBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Initialised when the fragment is constructed, so it already exists before onActivityCreated
     * attaches it.
     */
    private val adapter = MyHistoryAdapter()

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendScreenTrackingForCodeReaderHistory(activity as Activity)
    }

    companion object {
        private const val EX_BARCODE_COMPLETION = "EX_BARCODE_COMPLETION"

        /**
         * The string is stored under the same key that onActivityCreated reads back.
         */
        fun newInstance(completion: String): YLBarcodeReaderHistoryFragment {
            val fragment = YLBarcodeReaderHistoryFragment()
            val args = Bundle()
            args.putString(EX_BARCODE_COMPLETION, completion)
            fragment.arguments = args
            return fragment
        }
    }
}
