package li.yapp.sdk.features.notification.presentaion.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.features.notification.domain.entity.NotificationScreenId
import li.yapp.sdk.features.notification.domain.usecase.YLNotificationUseCase
import li.yapp.sdk.features.notification.presentaion.entity.YLNotificationCell
import li.yapp.sdk.model.gson.YLLink

@HiltViewModel
class YLNotificationViewModel @Inject constructor(
    application: Application,
    private val useCase: YLNotificationUseCase,
    applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
) : AndroidViewModel(application), YLNotificationCell.Listener {

    interface Callback {
        fun showErrorSnackbar()
        fun showNetworkWarning()
        fun redirect(link: YLLink)
        fun sendScreen(id: NotificationScreenId, titleFromViewModel: String?)
        fun sendEventForNotificationOpen(summary: String?, date: Date)
        fun sendEventForNotificationDetail(summary: String?, date: Date)
    }

    private var callback: Callback? = null
    private var tabUrl: String? = null

    /** The empty message takes the list's body text colour. */
    val emptyMessageColor: Flow<Int> = applicationDesignSettingsUseCase.observe().map { it.list.bodyTextColor }

    private val _cells = MutableLiveData<List<YLNotificationCell>?>()
    val cells: LiveData<List<YLNotificationCell>?> = _cells

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setTabUrl(url: String) {
        tabUrl = url
    }

    fun reloadData() {
        viewModelScope.launch {
            val result = useCase.getHistory(tabUrl)
            val history = result.getOrNull()
            if (history == null) {
                callback?.showErrorSnackbar()
                return@launch
            }
            _cells.value = history.notifications.map {
                YLNotificationCell(it.summary, it.date, it.imageUrl, it.link, this@YLNotificationViewModel)
            }
            if (history.isCache) {
                callback?.showNetworkWarning()
            } else {
                callback?.sendScreen(NotificationScreenId(history.id), history.title)
            }
        }
    }

    override fun onOpen(cell: YLNotificationCell) {
        callback?.sendEventForNotificationOpen(cell.summary, cell.date)
    }

    override fun onClick(cell: YLNotificationCell) {
        val link = cell.link ?: return
        callback?.sendEventForNotificationDetail(cell.summary, cell.date)
        if (link.href.isNotEmpty()) {
            callback?.redirect(link)
        }
    }
}
