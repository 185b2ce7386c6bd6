/*
 * Shows one level of a category drill-down as a list: a header row for the current parent
 * category, then one row per child category, all supplied by a view model. The fragment reads its
 * title, category, position and appearance from its arguments and builds the view model with
 * itself as the callback. It forwards the view model's select and back calls to a listener, which
 * comes either from newInstance or from the enclosing YLEcConnectCategoryFragment's view model.
 * Visibility is set from outside through hideView and showView. Each resume hands the stored child
 * category to the view model and requests the parent category, and the LiveData updates that
 * follow refill the adapter.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import li.yapp.sdk.core.presentation.view.YLBaseFragment
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.databinding.CellEcConnectCategoryChildBinding
import li.yapp.sdk.databinding.CellEcConnectCategoryParentBinding
import li.yapp.sdk.databinding.FragmentEcConnectCategoryChildBinding
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryViewModel
import javax.inject.Inject

@AndroidEntryPoint(YLBaseFragment::class)
class YLEcConnectCategoryChildFragment: Hilt_YLEcConnectCategoryChildFragment(), YLEcConnectCategoryChildViewModel.Callback {

    /**
     * A missing title argument yields an empty string.
     */
    private val titleLabel: String by lazy { arguments?.getString(ARGUMENT_TITLE) ?: "" }

    /**
     * Both branches read the same key: TIRAMISU and later use the typed overload, older versions
     * cast. The !! makes the first access throw if there are no arguments or the parcel is not a
     * SingleSelectionParam, and that first access happens when the view model is built.
     */
    private val categoryInfo: QueryParamInfo.SingleSelectionParam by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARGUMENT_CATEGORY_INFO, QueryParamInfo.SingleSelectionParam::class.java)
            } else {
                it.getParcelable<Parcelable>(ARGUMENT_CATEGORY_INFO) as? QueryParamInfo.SingleSelectionParam
            }
        }!!
    }

    /**
     * A missing argument gives 0.
     */
    private val position: Int by lazy {
        arguments?.getInt(ARGUMENT_POSITION) ?: 0
    }

    /**
     * Set from outside through setChildCategory and copied into viewModel.lastCategory on every
     * reloadData, so a new value only takes effect at the next reload.
     */
    private var childCategory: QueryParamInfo.SingleSelectionParam? = null

    //Listener
    private lateinit var listener: CategorySelectListener

    //ViewModel
    @Inject
    lateinit var viewModelFactory: YLEcConnectCategoryChildViewModel.Factory

    /**
     * The factory lambda runs on the first access of viewModel, which reads titleLabel,
     * categoryInfo and position at that moment and passes this fragment as the Callback.
     */
    private val viewModel: YLEcConnectCategoryChildViewModel by viewModels {
        YLEcConnectCategoryChildViewModel.provideFactory(
            viewModelFactory,
            titleLabel,
            categoryInfo,
            position,
            this@YLEcConnectCategoryChildFragment
        )
    }

    /**
     * Throws IllegalStateException if the fragment is not hosted inside a
     * YLEcConnectCategoryFragment; onCreate reaches this when no listener was set or when an
     * appearance argument is present.
     */
    private val parentCategoryViewModel: YLEcConnectCategoryViewModel by lazy {
        (parentFragment as? YLEcConnectCategoryFragment)?.viewModel ?: throw IllegalStateException()
    }

    //Binding
    private var binding: FragmentEcConnectCategoryChildBinding? = null
    /**
     * Created in onViewCreated, before the LiveData observers are attached, so every observer
     * callback finds it initialised.
     */
    private lateinit var adapter: CategoryAdapter

    //View
    private var viewVisible: Boolean = false

    /**
     * Hides at once when a view exists; showView only sets the flag, and the root becomes VISIBLE
     * at the next onViewCreated or reloadData.
     */
    fun hideView() {
        viewVisible = false
        binding?.root?.visibility = View.GONE
    }

    fun showView() {
        viewVisible = true
    }

    fun setChildCategory(lastCategory: QueryParamInfo.SingleSelectionParam?) {
        childCategory = lastCategory
    }

    /**
     * Together with selectCategory, this implements the view model's Callback by passing calls
     * unchanged to the listener.
     */
    override fun backCategory(position: Int) {
        listener.backCategory(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a listener supplied by newInstance; on a recreated fragment the field is empty, so
        // the parent's view model takes over.
        if (!::listener.isInitialized) listener = parentCategoryViewModel

        arguments?.let {
            val appearance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARGUMENT_APPEARANCE, SearchSelectionAppearance::class.java)
            } else {
                it.getParcelable<Parcelable>(ARGUMENT_APPEARANCE) as? SearchSelectionAppearance
            }
            // setup runs only when the appearance argument is present and of the expected type.
            appearance?.let { viewModel.setup(it, parentCategoryViewModel) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEcConnectCategoryChildBinding.inflate(inflater, container, false)
        // The binding is non-null from here until onDestroyView.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the safe calls in hideView and reloadData do nothing until a new view is
        // created.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means a page that comes back to the front requests its parent
        // category again.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CategoryAdapter()
        binding?.apply {
            list.adapter = adapter
            // Applies a showView call that arrived before this view existed.
            if (viewVisible) { root.visibility = View.VISIBLE }

            lifecycleOwner = viewLifecycleOwner
            viewModel = this@YLEcConnectCategoryChildFragment.viewModel
        }

        viewModel.parentCategory.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so the previous header stays.
            it?.also { cell ->
                adapter.parentCell = cell
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.childCategory.observe(viewLifecycleOwner) {
            it?.also { cells ->
                adapter.childCells = cells
                // The number of rows may differ from before, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun reloadData() {
        super.reloadData()
        // Only a page flagged visible is shown and has isClickingButton reset. lastCategory is
        // always set before getParentCategory, so that request sees the latest child category.
        if (viewVisible) {
            binding?.root?.visibility = View.VISIBLE
            viewModel.isClickingButton = false
        }
        viewModel.lastCategory = childCategory
        viewModel.getParentCategory()
    }

    override fun selectCategory(category: QueryParamInfo.SingleSelectionParam, goChild: Boolean) {
        listener.selectCategory(category, goChild)
    }

    /**
     * Row 0 is the parent header, and rows 1 to n map to childCells[0] to childCells[n-1].
     */
    inner class CategoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val PARENT_CELL = 0
        val CHILD_CELL = 1

        var parentCell: YLEcConnectCategoryParentCell? = null
        var childCells: List<YLEcConnectCategoryChildCell> = listOf()

        override fun getItemCount(): Int {
            // With no children the header is hidden too: 3 children give 4 rows, 0 children give 0
            // rows.
            return if(childCells.isEmpty()) 0 else childCells.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) PARENT_CELL else CHILD_CELL
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val fragment = this@YLEcConnectCategoryChildFragment
            when(holder) {
                is CategoryParentViewHolder -> {
                    // While parentCell is still null the header row stays unbound.
                    parentCell?.also {
                        holder.binding?.also { binding ->
                            binding.cell = it
                            binding.viewModel = fragment.viewModel
                            binding.lifecycleOwner = fragment.viewLifecycleOwner
                            // A breadcrumb with a single id equal to the category's own id shows
                            // the view model's categoryTitle; otherwise the category label is
                            // shown. For example, idBreadCrumb [X] with value.id X shows the
                            // title, while [X, Y] shows the label.
                            val text: String = if ((it.category.idBreadCrumb.size == 1) && (it.category.value.id == it.category.idBreadCrumb.get(0))) {
                                fragment.viewModel.categoryTitle.value ?: ""
                            } else {
                                it.category.label
                            }
                            // The chosen text is inserted into the ec_connect_search_select_prefix
                            // format string.
                            binding.parentName.text = binding.root.resources.getString(R.string.ec_connect_search_select_prefix, text)
                        }
                    }
                }
                is CategoryChildViewHolder -> {
                    // Subtracting one skips the header, so row 1 binds childCells[0].
                    holder.binding?.also { binding ->
                        binding.cell = childCells.get(position - 1)
                        binding.lifecycleOwner = fragment.viewLifecycleOwner
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == PARENT_CELL) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_ec_connect_category_parent, parent, false)
                return CategoryParentViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_ec_connect_category_child, parent, false)
                return CategoryChildViewHolder(view)
            }
        }
    }

    class CategoryParentViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * DataBindingUtil.bind gives null if the layout is not a data-binding layout, and
         * onBindViewHolder then leaves the row unbound.
         */
        val binding: CellEcConnectCategoryParentBinding? = DataBindingUtil.bind(view)
    }

    class CategoryChildViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val binding: CellEcConnectCategoryChildBinding? = DataBindingUtil.bind(view)
    }

    interface CategorySelectListener {
        /**
         * goChild defaults to true when the caller omits it.
         */
        fun selectCategory(category: QueryParamInfo.SingleSelectionParam, goChild: Boolean = true)
        fun backCategory(position: Int)
    }

    companion object {
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_CATEGORY_INFO = "ARGUMENT_CATEGORY_INFO"
        private const val ARGUMENT_POSITION ="ARGUMENT_POSITION"
        private const val ARGUMENT_APPEARANCE = "ARGUMENT_APPEARANCE"

        /**
         * Stores title, category, position and appearance in the arguments Bundle under the keys
         * above, where the lazy fields and onCreate read them back.
         */
        fun newInstance(
            title: String,
            categoryInfo: QueryParamInfo.SingleSelectionParam,
            position: Int,
            appearance: SearchSelectionAppearance,
            listener: CategorySelectListener
        ): YLEcConnectCategoryChildFragment {
            return YLEcConnectCategoryChildFragment().apply {
                this.arguments = Bundle().apply {
                    putString(ARGUMENT_TITLE, title)
                    putParcelable(ARGUMENT_CATEGORY_INFO, categoryInfo)
                    putInt(ARGUMENT_POSITION, position)
                    putParcelable(ARGUMENT_APPEARANCE, appearance)
                }
                // The listener is kept in a field, not in the Bundle; a restored page takes the
                // parent's view model again in onCreate.
                this.listener = listener
            }
        }
    }

}
