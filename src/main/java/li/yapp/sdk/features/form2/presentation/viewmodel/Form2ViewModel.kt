package li.yapp.sdk.features.form2.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import li.yapp.sdk.features.form2.data.Form2Repository
import li.yapp.sdk.features.form2.data.api.Form2AddressJSON
import li.yapp.sdk.features.form2.domain.entity.CompletePage
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputDateComponentValidator
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputSelectComponentValidator
import li.yapp.sdk.features.form2.presentation.viewmodel.validator.InputTextComponentValidator

/**
 * The steps of a form: the list of its fields, the input page, the confirm page (the same list
 * with the answers), sending, and the page shown once it was sent.
 */
@HiltViewModel
class Form2ViewModel @Inject constructor(
    private val repository: Form2Repository,
    private val inputTextComponentValidator: InputTextComponentValidator,
    private val inputSelectComponentValidator: InputSelectComponentValidator,
    private val inputDateComponentValidator: InputDateComponentValidator,
) : ViewModel() {

    sealed class Screen {
        data class List(val appearance: ListScreenAppearance) : Screen()
        data class Input(val appearance: ListScreenAppearance, val from: Screen?) : Screen()
        data class Confirm(val appearance: ListScreenAppearance) : Screen()
        data class Complete(val page: CompletePage, val appearance: ListScreenAppearance) : Screen()
        data class Exit(val nextScreenUrl: String) : Screen()
    }

    sealed class State {
        object Loading : State()
        object Loaded : State()
        object Sending : State()
        /** Loading or sending failed; [retry] tries it again. */
        data class Error(val retry: () -> Unit) : State()
    }

    sealed class ViewAction {
        data class ScanBarcode(val target: InputComponentInfo, val availableBarcodeTypes: Int) : ViewAction()
    }

    /** What the choice bottom sheet shows while it is open. */
    data class BottomSheet(
        val selections: kotlin.collections.List<String>,
        val adapters: kotlin.collections.List<RecyclerView.Adapter<*>>,
        val multiple: Boolean,
        val appearance: SelectComponentInfo.BottomSheetAppearance,
        val emptyMessage: String?,
        val actionChannel: SendChannel<BottomSheetAction>,
    )

    enum class BottomSheetAction { Done, Dismissed }

    private var formId: String? = null
    private var layout: FormLayoutInfo? = null

    private val _appearance = MutableLiveData<FormLayoutInfo.Appearance>()
    val appearance: LiveData<FormLayoutInfo.Appearance> = _appearance

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _screen = MutableLiveData<Screen>()
    val screen: LiveData<Screen> = _screen

    private val _viewAction = MutableLiveData<ViewAction>()
    val viewAction: LiveData<ViewAction> = _viewAction

    private val _bottomSheet = MutableLiveData<BottomSheet?>()
    val bottomSheet: LiveData<BottomSheet?> = _bottomSheet

    private val screenFlow = MutableStateFlow<Screen?>(null)

    /** The previous button shows on the confirm page, which leads back to the input page. */
    val prevButtonEnabled: Flow<Boolean> = screenFlow.asStateFlow().map { it is Screen.Confirm }

    val components: kotlin.collections.List<ComponentInfo> get() = layout?.components.orEmpty()

    /** The fields, each part of an address as a field of its own. */
    val inputItems: kotlin.collections.List<InputComponentInfo>
        get() = components.flatMap { (it as? InputAddressComponentInfo)?.fieldInfos ?: listOf(it) }
            .filterIsInstance<InputComponentInfo>()

    /** The address of a postal code, for an address field's lookup. */
    suspend fun getAddress(postalCode: String): Result<Form2AddressJSON> = repository.getAddress(postalCode)

    /** Loads the form [id] once; a later call with the same id keeps the state. */
    fun setFormId(id: String) {
        if (formId == id) return
        formId = id
        load()
    }

    private fun load() {
        val id = formId ?: return
        _state.value = State.Loading
        viewModelScope.launch {
            repository.getLayout(id)
                .onSuccess { layout ->
                    this@Form2ViewModel.layout = layout
                    _appearance.value = layout.appearance
                    _state.value = State.Loaded
                    moveTo(Screen.List(layout.listScreenAppearance))
                }
                .onFailure { _state.value = State.Error(::load) }
        }
    }

    private fun moveTo(screen: Screen) {
        _screen.value = screen
        screenFlow.value = screen
    }

    /** From the list or the confirm page to the input page. */
    fun moveToInputScreen() {
        val layout = layout ?: return
        moveTo(Screen.Input(layout.listScreenAppearance, _screen.value))
    }

    /**
     * From the input page to the confirm page when every field is valid; else the page stays and
     * each invalid field shows its message. Returns whether it moved.
     */
    fun moveToNextScreen(): Boolean {
        val layout = layout ?: return false
        val valid = inputItems.map { validate(it) }.all { it }
        _components.value = components
        if (valid) {
            moveTo(Screen.Confirm(layout.listScreenAppearance))
        }
        return valid
    }

    /**
     * One step back: input goes back to where it came from, confirm back to input, the list and
     * the complete page leave the form. [fromSystem] is true for the system back button.
     */
    fun moveToPrevScreen(fromSystem: Boolean) {
        when (val current = _screen.value) {
            is Screen.Input -> moveTo(current.from ?: Screen.List(current.appearance))
            is Screen.Confirm -> moveTo(Screen.Input(current.appearance, current))
            is Screen.Complete -> moveTo(Screen.Exit(current.page.nextScreenUrl))
            is Screen.List, null -> moveTo(Screen.Exit(""))
            is Screen.Exit -> Unit
        }
    }

    /**
     * Sends the answers. Accepted: the complete page. Refused: back to the input page with the
     * server's message on each field it names. Not sent: an error with a retry.
     */
    fun submit() {
        val layout = layout ?: return
        val id = formId ?: return
        if (!inputItems.map { validate(it) }.all { it }) {
            moveTo(Screen.Input(layout.listScreenAppearance, _screen.value))
            return
        }
        _state.value = State.Sending
        viewModelScope.launch {
            repository.submit(id, inputItems.associate { it.key to it.displayValueForSending() })
                .onSuccess { errors ->
                    _state.value = State.Loaded
                    if (errors.isEmpty()) {
                        moveTo(Screen.Complete(layout.completePage, layout.listScreenAppearance))
                    } else {
                        inputItems.forEach { it.errorMessage = errors[it.key] }
                        _components.value = components
                        moveTo(Screen.Input(layout.listScreenAppearance, _screen.value))
                    }
                }
                .onFailure { _state.value = State.Error(::submit) }
        }
    }

    /** The complete page's button: leaves the form for its next screen. */
    fun onCompleteButtonClick() {
        val layout = layout ?: return
        moveTo(Screen.Exit(layout.completePage.nextScreenUrl))
    }

    private val _components = MutableLiveData<kotlin.collections.List<ComponentInfo>>()

    /** Emitted after validation, so the fields show their messages. */
    val validatedComponents: LiveData<kotlin.collections.List<ComponentInfo>> = _components

    /** A field that loses focus is checked at once and shows its message. */
    fun onComponentLostFocus(componentInfo: InputComponentInfo) {
        validate(componentInfo)
        _components.value = components
    }

    private fun validate(info: InputComponentInfo): Boolean {
        info.errorMessage = when (info) {
            is InputTextComponentInfo -> inputTextComponentValidator.validate(info)
            is SelectComponentInfo -> inputSelectComponentValidator.validate(info)
            is InputDateComponentInfo -> inputDateComponentValidator.validate(info)
        }
        return info.errorMessage == null
    }

    private fun InputComponentInfo.displayValueForSending(): String = when (this) {
        is SelectComponentInfo -> selectionIds.joinToString(",")
        else -> displayValue
    }

    fun showBottomSheet(
        selections: kotlin.collections.List<String>,
        adapters: kotlin.collections.List<RecyclerView.Adapter<*>>,
        multiple: Boolean,
        bottomSheetAppearance: SelectComponentInfo.BottomSheetAppearance,
        emptyMessage: String?,
        actionChannel: SendChannel<BottomSheetAction>,
    ) {
        _bottomSheet.value = BottomSheet(selections, adapters, multiple, bottomSheetAppearance, emptyMessage, actionChannel)
    }

    fun hideBottomSheet() {
        if (_bottomSheet.value != null) {
            _bottomSheet.value = null
        }
    }
}
