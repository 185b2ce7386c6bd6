/*
 * Loads the point card for pointCardUrl and spreads it over LiveData for the views. As a lifecycle
 * observer, it calls reload on each onStart until a load succeeds. On success, show fills the
 * title, background, brightness, up to three groups, the codes, the form and the mode; on failure
 * only the mode changes, to Offline. A NOT_LOGGED_IN card that carries login info also sends that
 * info through loginEvent. The remaining setters store UI state the views report back: the
 * close-button margin, the scale and whether a tapped link is opening.
 */
package li.yapp.sdk.features.point2.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.presentation.view.PointCardBrightness

/**
 * The point card of [pointCardUrl]: loads it when the screen starts and hands its parts to the
 * views; asks for the login page when the server knows no member.
 */
class YLPointCardViewModel @AssistedInject constructor(
    application: Application,
    private val repository: YLPointCardRepository,
    @Assisted private val pointCardUrl: String,
    @Assisted private val isTabBar: Boolean,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Dagger supplies the repository, and the URL and tab flag are given at creation.
     */
    @AssistedFactory
    interface Factory {
        fun create(pointCardUrl: String, isTabBar: Boolean): YLPointCardViewModel
    }

    /** What the screen tells the user besides the card. */
    sealed class Mode {
        object Normal : Mode()
        /** The card could not be loaded: an empty title when offline, else the error's title. */
        class Offline(val title: String) : Mode()
        object Maintenance : Mode()
        object Demo : Mode()
    }

    /** The card's form. */
    sealed class Layout {
        object Portrait : Layout()
        object Hybrid : Layout()
        object Landscape : Layout()
    }

    /** A screen shown in place of the card. */
    sealed class Screen {
        class NotLoggedIn(val authInfo: PointCardLayout.AuthenticationInfo) : Screen()
    }

    data class State(val backgroundImages: List<String>, val backgroundVideoUrl: String)

    private val _screen = MutableLiveData<Mode>(Mode.Normal)
    val screen: LiveData<Mode> = _screen

    /**
     * Being CONFLATED, the channel keeps only the newest unreceived login info. trySend therefore
     * never fails for lack of space, and a value sent while nobody collects waits for the next
     * collector. receiveAsFlow delivers each value to one collector only.
     */
    private val loginChannel = Channel<PointCardLayout.AuthenticationInfo>(Channel.CONFLATED)
    val loginEvent: Flow<PointCardLayout.AuthenticationInfo> = loginChannel.receiveAsFlow()

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _brightnessState = MutableLiveData<PointCardBrightness>()
    val brightnessState: LiveData<PointCardBrightness> = _brightnessState

    private val _layout = MutableLiveData<Layout>()
    val layout: LiveData<Layout> = _layout

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    /**
     * The groups are held by position in the card: first, second and third.
     */
    private val _firstGroup = MutableLiveData<PointCardLayout.Group?>()
    private val _secondGroup = MutableLiveData<PointCardLayout.Group?>()
    private val _thirdGroup = MutableLiveData<PointCardLayout.Group?>()
    private val _barcode = MutableLiveData<PointCardLayout.Barcode?>()
    private val _qrCode = MutableLiveData<PointCardLayout.Barcode?>()

    fun getFirstGroup(): LiveData<PointCardLayout.Group?> = _firstGroup
    fun getSecondGroup(): LiveData<PointCardLayout.Group?> = _secondGroup
    fun getThirdGroup(): LiveData<PointCardLayout.Group?> = _thirdGroup
    fun getBarcode(): LiveData<PointCardLayout.Barcode?> = _barcode
    fun getQrCode(): LiveData<PointCardLayout.Barcode?> = _qrCode

    /** The close button shows only outside the tab bar, [closeButtonMargin] px from the top. */
    val isCloseButtonVisible: Boolean = !isTabBar
    /**
     * This is the margin in pixels that the screen reports through updateCloseButtonMargin.
     */
    private val _closeButtonMargin = MutableLiveData(0)
    val closeButtonMargin: LiveData<Int> = _closeButtonMargin

    /** The card's width over its 300 dp design width. */
    private val _viewScale = MutableLiveData(1f)
    val viewScale: LiveData<Float> = _viewScale

    /** A tapped cell's link is being opened. */
    private val _isTransitioning = MutableLiveData(false)
    val isTransitioning: LiveData<Boolean> = _isTransitioning

    /**
     * Only show sets this flag, so a failed load is tried again on the next start. Calling reload
     * directly fetches again even after a success.
     */
    private var isLoaded = false

    override fun onStart(owner: LifecycleOwner) {
        if (!isLoaded) {
            reload()
        }
    }

    fun reload() {
        viewModelScope.launch {
            repository.getPointCard(pointCardUrl)
                .onSuccess { show(it) }
                .onFailure { e ->
                    _screen.value = when {
                        // The order matters. An IOException, or being offline when any failure
                        // happens, gives an empty title before server errors are checked. An HTTP
                        // 500 while online gives Offline("Error 500").
                        e is IOException || !YLNetworkUtil.isOnline(getApplication()) -> Mode.Offline("")
                        e is YLPointCardRepository.ServerErrorException -> Mode.Offline(e.title)
                        else -> Mode.Offline(e.message ?: e.javaClass.simpleName)
                    }
                }
        }
    }

    private fun show(card: PointCardLayout) {
        isLoaded = true
        _title.value = card.title
        _state.value = State(card.backgroundImages, card.backgroundVideoUrl)
        _brightnessState.value =
            if (card.brightnessMax) PointCardBrightness.MAX_BRIGHTNESS else PointCardBrightness.DEFAULT_BRIGHTNESS
        // getOrNull clears the groups a shorter card lacks: two groups leave the third null.
        // Groups after the third are ignored.
        _firstGroup.value = card.groups.getOrNull(0)
        _secondGroup.value = card.groups.getOrNull(1)
        _thirdGroup.value = card.groups.getOrNull(2)
        _barcode.value = card.barcode
        _qrCode.value = card.qrCode
        _layout.value = when (card.form) {
            PointCardLayout.Form.PORTRAIT -> Layout.Portrait
            PointCardLayout.Form.HYBRID -> Layout.Hybrid
            PointCardLayout.Form.LANDSCAPE -> Layout.Landscape
        }
        // NORMAL and NOT_LOGGED_IN both show as Mode.Normal; the login prompt comes only through
        // loginEvent.
        _screen.value = when (card.status) {
            PointCardLayout.Status.MAINTENANCE -> Mode.Maintenance
            PointCardLayout.Status.DEMO -> Mode.Demo
            else -> Mode.Normal
        }
        val authInfo = card.authenticationInfo
        // A not-logged-in card without login info just shows as a normal card.
        if (card.status == PointCardLayout.Status.NOT_LOGGED_IN && authInfo != null) {
            loginChannel.trySend(authInfo)
        }
    }

    /** A cell with a link was tapped; its page opens once the card has moved away. */
    fun onComponentClick(component: PointCardLayout.Component) {
        // The flag stays true until the view calls onTransitionFinished.
        _isTransitioning.value = true
    }

    fun onTransitionFinished() {
        _isTransitioning.value = false
    }

    fun updateCloseButtonMargin(margin: Int) {
        _closeButtonMargin.value = margin
    }

    fun setViewLayoutInfo(scale: Float) {
        _viewScale.value = scale
    }

    companion object {
        /**
         * Wraps the assisted factory so ViewModelProvider can build the view model with the URL
         * and tab flag. modelClass is not checked.
         */
        fun provideFactory(
            assistedFactory: Factory,
            pointCardUrl: String,
            isTabBar: Boolean,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(pointCardUrl, isTabBar) as T
        }
    }
}
