/*
 * Shows a list of notification cells in a RecyclerView, fed by YLNotificationViewModel. The
 * fragment observes the view model's cells LiveData to refill the adapter and to show or hide the
 * empty message, and it collects the empty-message colour while the view is started. It registers
 * itself as the view model's Callback so the view model can ask for snackbars, redirects and
 * analytics events, and it clears that callback in onDestroy. Every onResume reloads the data,
 * first passing the tab bar link to the view model when the tab entry has no title.
 */
package li.yapp.sdk.features.notification.presentaion.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.util.YLImageUtil
import li.yapp.sdk.databinding.CellNotificationBinding
import li.yapp.sdk.databinding.FragmentNotificationBinding
import li.yapp.sdk.features.notification.domain.entity.NotificationScreenId
import li.yapp.sdk.features.notification.domain.usecase.YLNotificationUseCase
import li.yapp.sdk.features.notification.presentaion.entity.YLNotificationCell
import li.yapp.sdk.features.notification.presentaion.viewmodel.YLNotificationViewModel
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLLink

@AndroidEntryPoint(YLBaseFragment::class)
class YLNotificationFragment : Hilt_YLNotificationFragment(), YLNotificationViewModel.Callback {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNotificationBinding
    private val viewModel by viewModels<YLNotificationViewModel>()

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    /**
     * One adapter lives as long as the fragment, so it keeps its last cells when the view is
     * recreated.
     */
    private val adapter = YLNotificationAdapter()

    @Inject
    lateinit var useCase: YLNotificationUseCase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle restarts the collection each time the view reaches STARTED and cancels
        // it when the view drops below that state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.emptyMessageColor.collect { color ->
                    binding.emptyMessage.setTextColor(color)
                }
            }
        }

        // A null list is ignored and leaves the current rows in place, while an empty list clears
        // the rows and shows the empty message.
        viewModel.cells.observe(viewLifecycleOwner) { cells ->
            cells?.also {
                if (it.isNotEmpty()) {
                    binding.emptyMessage.visibility = View.GONE
                } else {
                    binding.emptyMessage.visibility = View.VISIBLE
                }
                adapter.cells.clear()
                // The adapter gets its own copy, so later changes to the view model's list don't
                // reach it. notifyDataSetChanged redraws every row because no diff is computed.
                adapter.cells = it.toMutableList()
                adapter.notifyDataSetChanged()
            }
        }
        // Registered here and cleared only in onDestroy, so the view model keeps calling back
        // across view recreation.
        viewModel.setCallback(this@YLNotificationFragment)

        // Setting lifecycleOwner lets the data-bound layout observe the view model's LiveData.
        // setHasFixedSize tells the list that item changes don't alter its own size.
        binding.apply {
            viewModel = this@YLNotificationFragment.viewModel
            list.adapter = adapter
            list.setHasFixedSize(true)
            lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun onResume() {
        super.onResume()

        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases images loaded anywhere in the view tree before its views are dropped.
        YLImageUtil.cleanupImage(binding.root)
        viewModel.cells?.removeObservers(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.setCallback(null)
    }

    /**
     * A null tabbarEntry also counts as untitled, because tabbarEntry?.title is then null. In that
     * case the view model gets the tab bar link's href before it reloads.
     */
    override fun reloadData() {
        super.reloadData()
        val tabbarEntry = tabbarEntry
        if (tabbarEntry?.title.isNullOrEmpty()) {
            viewModel.setTabUrl(getTabbarLink().href)
        }
        viewModel.reloadData()
    }

    override fun showErrorSnackbar() {
        showReloadDataErrorSnackbar()
    }

    override fun showNetworkWarning() {
        showNetworkWarningSnackbar(SnackbarWarningTarget.CHILD_FRAGMENT)
    }

    override fun redirect(link: YLLink) {
        YLRedirectConfig.from(this)
            .fakeEntry(link)
            .redirect()
    }

    override fun sendScreen(id: NotificationScreenId, titleFromViewModel: String?) {
        // Inside a scroll menu no screen event is sent. A missing arguments bundle or a missing
        // key counts as false.
        if (arguments?.getBoolean("BUNDLE_IS_IN_SCROLL_MENU", false) == true) {
            // nop
        } else {
            // The tab entry title wins, and the view model's title is used only when it is null or
            // empty. Nothing is sent while no activity is attached.
            var title = tabbarEntry?.title
            if (title.isNullOrEmpty()) {
                title = titleFromViewModel
            }
            activity?.let {
                AnalyticsManager.sendScreenTrackingForNotification(
                    it,
                    title,
                    id.value
                )
            }
        }
    }

    override fun sendEventForNotificationOpen(summary: String?, date: Date) {
        activity?.let {
            AnalyticsManager.sendEventForNotificationOpen(it, summary, date)
        }
    }

    override fun sendEventForNotificationDetail(summary: String?, date: Date) {
        activity?.let {
            AnalyticsManager.sendEventForNotificationDetail(it, summary, date)
        }
    }

    companion object

    /**
     * The fragment replaces the public cells list wholesale on each update.
     */
    class YLNotificationAdapter : RecyclerView.Adapter<YLNotificationViewHolder>() {
        var cells: MutableList<YLNotificationCell> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YLNotificationViewHolder {
            val binding = CellNotificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return YLNotificationViewHolder(binding)
        }

        /**
         * Releases the images held by the recycled row's date container and image views.
         */
        override fun onViewRecycled(holder: YLNotificationViewHolder) {
            super.onViewRecycled(holder)
            YLImageUtil.cleanupImage(holder.binding.dateContainer)
            YLImageUtil.cleanupImage(holder.binding.image)
        }

        /**
         * The open event fires on every bind, so a row scrolled out and back in sends it again.
         */
        override fun onBindViewHolder(holder: YLNotificationViewHolder, position: Int) {
            val cell = cells[position]
            holder.binding.cell = cell
            cell.sendEventForNotificationOpen()
        }

        override fun getItemCount(): Int {
            return cells.size
        }

        companion object
    }

    /**
     * Keeps the cell binding so onBindViewHolder can set its cell variable and onViewRecycled can
     * reach its views.
     */
    class YLNotificationViewHolder(val binding: CellNotificationBinding) : RecyclerView.ViewHolder(binding.root)

}
