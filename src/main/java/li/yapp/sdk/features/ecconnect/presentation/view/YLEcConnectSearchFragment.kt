/*
 * Builds the filter and sort form from the SearchInfo in its arguments and keeps it in step with
 * the view model. Each change of the conditions or the hit count rebuilds the whole form and
 * relabels the submit button. Taps go to the view model; category and multiple-choice rows open
 * pickers as child fragments, and the category picker reports back through changeParam.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.features.ecconnect.domain.entity.SearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectSearchViewModel

/**
 * Filter and sort screen of the shop. It hosts the category picker and the multiple-choice pickers
 * and answers the list with RESULT_OK and the new conditions under "KEY_MODIFIED_SEARCH_PARAM".
 */
@AndroidEntryPoint(Fragment::class)
class YLEcConnectSearchFragment : Hilt_YLEcConnectSearchFragment(R.layout.fragment_ec_connect_search),
    YLEcConnectCategoryFragment.SearchParamChangeListener {

    private val viewModel: YLEcConnectSearchViewModel by viewModels()

    /**
     * Read lazily from the arguments set by newInstance: API 33 and later use the typed
     * getParcelable, older ones the deprecated call with a cast. A missing or wrong-typed argument
     * throws.
     */
    private val info: SearchInfo by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(BUNDLE_KEY_INFO, SearchInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(BUNDLE_KEY_INFO) as? SearchInfo
            }
        } ?: throw IllegalStateException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setup(info)
        view.setBackgroundColor(info.searchView.backgroundColor)
        view.findViewById<TextView>(R.id.search_title).setTextColor(info.searchView.titleColor)
        view.findViewById<View>(R.id.search_close).setOnClickListener { close(null) }
        view.findViewById<View>(R.id.search_clear).setOnClickListener { viewModel.clear() }
        // Submit sends the conditions held by the view model at tap time.
        view.findViewById<View>(R.id.search_submit).setOnClickListener { close(viewModel.searchParam.value) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is started and restarts on each return; combine
            // emits once both flows have a value, then on every change of either.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchParam.combine(viewModel.hitCount) { param, count -> param to count }.collect { (param, count) ->
                    showItems(view.findViewById(R.id.search_items), param)
                    view.findViewById<Button>(R.id.search_submit).text =
                        if (count == null) getString(R.string.ec_connect_search_submit)
                        else getString(R.string.ec_connect_search_submit_count, count.toInt())
                }
            }
        }
    }

    /**
     * Called by the category picker; the view model's new conditions then redraw the form through
     * the collection above.
     */
    override fun changeParam(item: QueryParamInfo.BaseParam) {
        viewModel.changeParam(item)
    }

    /**
     * Rebuilds the form from scratch on each call, in the order sort radios, toggles, category
     * row, then one row per multiple-choice section. Removing all views first keeps repeated
     * emissions from stacking duplicate rows.
     */
    private fun showItems(container: LinearLayout, param: SearchParam) {
        container.removeAllViews()
        val context = container.context
        if (info.params.sorts.isNotEmpty()) {
            container.addView(header(getString(R.string.ec_connect_search_sort)))
            container.addView(RadioGroup(context).apply {
                info.params.sorts.forEach { sort ->
                    addView(RadioButton(context).apply {
                        // Each radio button needs an id so the RadioGroup can keep exactly one
                        // checked.
                        id = View.generateViewId()
                        text = sort.label
                        isChecked = sort.value == param.sort
                        setOnClickListener { viewModel.selectSort(sort.value) }
                    })
                }
            })
        }
        // Toggles come from the current conditions, not from info; none are drawn when they are
        // null.
        param.toggles?.forEach { toggle ->
            container.addView(CheckBox(context).apply {
                text = toggle.label
                isChecked = toggle.isOn
                // isChecked here is the new state, since the tap has already flipped the box when
                // the click listener runs.
                setOnClickListener { viewModel.setToggle(toggle.key, isChecked) }
            })
        }
        info.params.category?.let { root ->
            container.addView(row(getString(R.string.ec_connect_search_category), param.category?.label) {
                // this is passed so the picker can call changeParam on this fragment.
                openChild(YLEcConnectCategoryFragment.newInstance(root.label, param.category, root, info.searchView.selection, this))
            })
        }
        info.params.multipleSelections.forEach { section ->
            val chosen = param.selections[section.key].orEmpty()
            // Example: chosen ids a and c over items a Red, b Blue, c Green give "Red, Green", in
            // section order; no match gives empty text, turned into null so the row reads as all.
            val labels = section.items.filter { it.itemId in chosen }.joinToString(", ") { it.label }
            container.addView(row(section.label, labels.ifEmpty { null }) {
                openChild(YLEcConnectSearchMultipleSelectionFragment.newInstance(
                    SearchMultipleSelectionInfo(section, info.searchView.selection)
                ))
            })
        }
    }

    private fun header(text: String) = TextView(requireContext()).apply {
        this.text = text
        setTextColor(info.searchView.titleColor)
        setPadding(0, ROW_PADDING, 0, 0)
    }

    /**
     * Row text reads "label: value", using the all string when value is null; ROW_PADDING is in
     * pixels and ROW_TEXT_SIZE in sp.
     */
    private fun row(label: String, value: String?, onClick: () -> Unit) = TextView(requireContext()).apply {
        text = "$label: ${value ?: getString(R.string.ec_connect_search_all)}"
        setTextColor(info.searchView.titleColor)
        textSize = ROW_TEXT_SIZE
        setPadding(0, ROW_PADDING, 0, ROW_PADDING)
        setOnClickListener { onClick() }
    }

    /**
     * Pickers are added over the form and put on the back stack, so back removes the picker and
     * shows the form again.
     */
    private fun openChild(fragment: Fragment) {
        childFragmentManager.commit {
            add(R.id.search_child_container, fragment)
            addToBackStack(null)
        }
    }

    /** null closes without changing the list. */
    private fun close(param: SearchParam?) {
        // Does nothing once detached from its activity; otherwise the result is set before finish
        // so the caller receives it.
        activity?.apply {
            if (param == null) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_MODIFIED_SEARCH_PARAM, param))
            }
            finish()
        }
    }

    companion object {
        private const val BUNDLE_KEY_INFO = "BUNDLE_KEY_INFO"
        private const val KEY_MODIFIED_SEARCH_PARAM = "KEY_MODIFIED_SEARCH_PARAM"
        private const val ROW_PADDING = 24
        private const val ROW_TEXT_SIZE = 16f

        fun newInstance(info: SearchInfo): Fragment = YLEcConnectSearchFragment().apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_KEY_INFO, info) }
        }
    }
}
