/*
 * Shows a form's input items as a scrolling list inside a parent Form2Fragment, and shares that
 * parent's view model. Arguments written by newInstance carry a Mode and a ListScreenAppearance.
 * onViewCreated binds the layout and fills a Groupie adapter with a header, an optional
 * description, one ListItem per view model input item, and a footer. It then ties the previous
 * button's visibility to the view model and its vertical offset to scrolling. The binding is
 * cleared in onDestroyView, so scroll callbacks that arrive later return early.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentForm2ListBinding
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.view.item.input.TextComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListFooterItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListHeaderItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

class Form2ListFragment : Fragment(R.layout.fragment_form2_list) {

    enum class Mode {
        List,
        Confirm,
    }

    /**
     * The parent fragment must be a Form2Fragment, or the cast throws. Because the property is
     * lazy, this is checked on first access, not when the fragment is constructed.
     */
    val viewModel: Form2ViewModel by lazy { parentFragment.let { it as Form2Fragment }.viewModel }

    private val mode: Mode by lazy {
        arguments?.let {
            // API 33 and later use the typed getter, and older versions use the deprecated untyped
            // one. In both cases a missing or wrongly typed value ends in IllegalStateException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("mode", Mode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.get("mode") as? Mode
            }
        } ?: throw IllegalStateException()
    }

    private val appearance: ListScreenAppearance by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("appearance", ListScreenAppearance::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("appearance") as? ListScreenAppearance
            }
        } ?: throw IllegalStateException()
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var binding: FragmentForm2ListBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentForm2ListBinding.bind(requireView()).apply {
            lifecycleOwner = viewLifecycleOwner
            appearance = this@Form2ListFragment.appearance
            viewModel = this@Form2ListFragment.viewModel
        }.also { binding ->
            val adapter = GroupAdapter<GroupieViewHolder>()
            binding.recyclerView.adapter = adapter

            val items = viewModel.inputItems.map { inputComponentInfo ->
                ListItem(
                    info = inputComponentInfo,
                    viewModel = viewModel,
                    appearance = appearance,
                    lifecycleOwner = viewLifecycleOwner,
                )
            }

            val appearance = appearance
            val context = requireContext()
            val description = appearance.description

            // Order matters: the footer is added last. updatePrevButtonTranslation treats the
            // final adapter position as the end of the list.
            adapter.update(
                mutableListOf<Group>().apply {
                    add(
                        ListHeaderItem(
                            context = context,
                            viewModel = viewModel,
                            appearance = appearance,
                        )
                    )
                    if (description != null) {
                        add(TextComponentItem(description))
                    }
                    addAll(items)
                    add(
                        ListFooterItem(
                            lifecycleOwner = viewLifecycleOwner,
                            viewModel = viewModel,
                            appearance = appearance,
                        ),
                    )
                }
            )

            viewModel.prevButtonEnabled.asLiveData().observe(
                viewLifecycleOwner,
                PrevButtonVisibilityObserver(binding),
            )

            // The button offset is recomputed on every scroll step, so the button tracks the end
            // of the list as it scrolls into view.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updatePrevButtonTranslation()
                }
            })

            binding.recyclerView.viewTreeObserver.addOnPreDrawListener(ListPreDrawListener(binding, this@Form2ListFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets updatePrevButtonTranslation bail out once the view is gone.
        binding = null
    }

    // Keeps the previous button above the last item once the list is scrolled to its end
    private fun updatePrevButtonTranslation() {
        val localBinding = binding ?: return
        val layoutManager = localBinding.recyclerView.layoutManager as LinearLayoutManager

        // When the final item is visible, the button is lifted so it sits above that item's top
        // edge. For example, a last child with top plus paddingTop of 900, a button top of 850 and
        // a height of 100 gives 900 - 850 - 100 = -50, so the button moves up 50 px. A positive
        // result is clamped to 0, so the button never moves down.
        if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
            val lastView = localBinding.recyclerView.run { getChildAt(childCount - 1) }
            val y = lastView.run { top + paddingTop }
            localBinding.btnPrev.translationY =
                (y - localBinding.btnPrev.top - localBinding.btnPrev.height).coerceAtMost(0).toFloat()
        } else {
            localBinding.btnPrev.translationY = 0f
        }
    }

    /**
     * Stores both values under the keys that the lazy mode and appearance properties read back.
     */
    companion object {
        fun newInstance(mode: Mode, appearance: ListScreenAppearance): Form2ListFragment {
            val fragment = Form2ListFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("mode", mode)
                putParcelable("appearance", appearance)
            }
            return fragment
        }
    }
}
