/*
 * Shows a tab's content as a view tree built from blueprints that the view model emits, and shows
 * or hides a network warning snackbar when the view model signals it. The tab bar id comes from
 * the fragment arguments and is used to create the view model. The view model observes the
 * fragment lifecycle and holds the permission manager from onCreate until onDestroy. While the
 * view is at least STARTED, each blueprint is built by the builder registered for its class and
 * swapped into a bare FrameLayout root. The snackbar field is shared by the warning collector and
 * onStop.
 */
package li.yapp.sdk.features.atom.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.makeNetworkWarningSnackbar
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.ViewBuilder
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel

@AndroidEntryPoint(Fragment::class)
class AtomFragment : Hilt_AtomFragment() {
    @Inject lateinit var viewModelFactory: AtomViewModel.Factory
    /**
     * requireNotNull throws on first access if the arguments lack a string under ARGS_TAB_BAR_ID.
     * Because it is lazy, this first read happens when the view model is created.
     */
    private val tabBarId by lazy { requireNotNull(arguments?.getString(ARGS_TAB_BAR_ID)) }
    @Inject lateinit var permissionManager: PermissionManager

    /**
     * The factory lambda runs only on the first access to viewModel, which happens in onCreate.
     */
    private val viewModel: AtomViewModel by viewModels {
        AtomViewModel.provideFactory(tabBarId, viewModelFactory)
    }

    /**
     * Blueprints are looked up by their exact runtime class, so a blueprint subclass with no entry
     * of its own gets no builder and is skipped.
     */
    @Inject lateinit var builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>

    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy, so the view model follows the fragment
        // lifecycle rather than the view lifecycle.
        lifecycle.addObserver(viewModel)
        viewModel.permissionManager = permissionManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply {
            clipChildren = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        viewModel.permissionManager = null
    }

    override fun onStop() {
        super.onStop()
        // Collection pauses below STARTED, so the collector cannot hide the snackbar here. It is
        // dismissed directly instead.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection on stop and starts it again each time
                // the view returns to STARTED.
                viewModel.viewHierarchy.collect { blueprint ->
                    val newView = builders[blueprint.javaClass]?.get()?.build(
                        blueprint,
                        null,
                        -1,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                        viewLifecycleOwner.lifecycleScope,
                        viewModel
                    )
                    // If no builder exists or the root is not a ViewGroup, the blueprint is
                    // dropped and the current view stays.
                    val group = view as? ViewGroup
                    if (group != null && newView != null) {
                        // The new view is inserted behind the current one, which is replaced once the new one is laid out.
                        val oldView = group.getChildAt(0)
                        // Index 0 puts the new view beneath the old one, so the old view still
                        // covers it until it is removed.
                        group.addView(newView, 0)
                        if (oldView != null) {
                            // The old view is removed just before the new one first draws, so no
                            // blank frame appears between them.
                            newView.doOnPreDraw {
                                group.removeView(oldView)
                            }
                        } else {
                            // With no previous content, the first view starts fully transparent
                            // and fades in once it is laid out.
                            newView.alpha = 0f
                            newView.doOnPreDraw {
                                newView.animate().alpha(1f).start()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showNetworkWarningSnackBar.collect { shouldShow ->
                    if (shouldShow) {
                        // If the fragment is not attached to an activity, the snackbar stays null
                        // and nothing is shown.
                        snackbar = activity?.let { activity ->
                            val application = requireActivity().application as BaseApplication
                            activity.makeNetworkWarningSnackbar(
                                application,
                                view,
                                SnackbarWarningTarget.TAB_BAR,
                            ) {
                                // retry handling
                                viewModel.event(AtomInterface.Event.ReloadContent)
                            }
                        }
                        snackbar?.show()
                    } else {
                        // A false signal hides any warning that is showing and drops the
                        // reference.
                        snackbar?.dismiss()
                        snackbar = null
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Callers must put the tab bar id string under this key, or reading tabBarId throws.
         */
        const val ARGS_TAB_BAR_ID = "ARGS_TAB_BAR_ID"
    }
}
