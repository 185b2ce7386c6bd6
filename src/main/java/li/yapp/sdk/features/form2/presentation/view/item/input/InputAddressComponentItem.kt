/*
 * Binds one address row by delegating to a separate item per field. Each field item is bound to
 * its included layout inside the row, and a view is hidden when the component lacks that field.
 * Bind also sets up two listeners. A text watcher on the postal code sets addressLookupPending on
 * each change. A global focus listener drives the prefecture label and placeholder, and sits on
 * the window's view tree only while the row is attached. Unbind and each rebind remove what the
 * previous bind added, so a reused view does not collect listeners.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.xwray.groupie.GroupieViewHolder
import form2.listeners.AddressFocusListener
import form2.listeners.AddressGlobalFocusListener
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.presentation.view.customview.FloatingLabelLayout
import li.yapp.sdk.features.form2.presentation.view.item.BaseComponentItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * An address: its postal code, prefecture choice (under a floating label), city and address
 * lines, each a field of its own in one row. Leaving the postal code after typing it looks the
 * address up (on the view's lifecycle) and offers it to fill the other fields.
 */
class InputAddressComponentItem(
    @JvmField val componentInfo: InputAddressComponentInfo,
    @JvmField val viewModel: Form2ViewModel,
    lifecycleOwner: LifecycleOwner,
) : BaseComponentItem(), CoroutineScope by lifecycleOwner.lifecycleScope {

    /** The postal code changed since its last lookup. */
    @JvmField
    var addressLookupPending = false

    /**
     * Built once with the row item and reused by every bind.
     */
    @JvmField
    val postalCodeItem = InputTextComponentItem(componentInfo.postalCodeFieldInfo, viewModel)

    @JvmField
    val prefectureItem = InputSelectComponentItem(componentInfo.prefectureFieldInfo, viewModel, lifecycleOwner)

    @JvmField
    val cityItem = InputTextComponentItem(componentInfo.cityFieldInfo, viewModel)

    /**
     * Null when the component has no such line; bind then hides its view.
     */
    @JvmField
    val address1Item = componentInfo.address1FieldInfo?.let { InputTextComponentItem(it, viewModel) }

    @JvmField
    val address2Item = componentInfo.address2FieldInfo?.let { InputTextComponentItem(it, viewModel) }

    @JvmField
    val address3Item = componentInfo.address3FieldInfo?.let { InputTextComponentItem(it, viewModel) }

    /** Each field with the view (an included field layout) it is bound to. */
    private val fields: List<Pair<BaseInputComponentItem<*>?, Int>> = listOf(
        postalCodeItem to R.id.postal_code,
        prefectureItem to R.id.prefecture,
        cityItem to R.id.city,
        address1Item to R.id.address1,
        address2Item to R.id.address2,
        address3Item to R.id.address3,
    )

    val fieldItems: List<BaseInputComponentItem<*>> = fields.mapNotNull { it.first }

    private var postalCodeWatcher: TextWatcher? = null

    private var postalCodeEditText: TextView? = null

    private var focusAttachListener: View.OnAttachStateChangeListener? = null

    init {
        postalCodeItem.onFocusChangeListener = AddressFocusListener(this)
    }

    override fun getLayout(): Int = R.layout.item_form2_address_component

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val root = viewHolder.root
        fields.forEach { (item, id) ->
            val view = root.findViewById<View>(id)
            // Each present field binds through a GroupieViewHolder that wraps its included view,
            // so the field's own data binding is made on that view.
            view.visibility = if (item == null) View.GONE else View.VISIBLE
            item?.bind(GroupieViewHolder(view), position)
        }
        // Runs only after the postal code item has been bound. The previous bind's watcher comes
        // off its edit text first, so one change is heard once.
        postalCodeItem.binding?.editText?.let { editText ->
            postalCodeWatcher?.let { postalCodeEditText?.removeTextChangedListener(it) }
            postalCodeEditText = editText
            postalCodeWatcher = editText.doAfterTextChanged { addressLookupPending = true }
        }
        val placeholder = root.findViewById<TextView>(R.id.placeholder)
        placeholder.text = componentInfo.prefectureFieldInfo.appearance.bottomSheet.title
        val listener = AddressGlobalFocusListener(this, root.findViewById<FloatingLabelLayout>(R.id.prefecture_layout), placeholder)
        // On the window's tree while the row is attached, and off it whenever the row is detached.
        releaseFocusListener(root)
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
            }
        }
        focusAttachListener = attachListener
        root.addOnAttachStateChangeListener(attachListener)
        // The attach callback fires only on later attaches, so a row already on the window
        // registers the listener now.
        if (root.isAttachedToWindow) attachListener.onViewAttachedToWindow(root)
        // Called once with no views, so the label and placeholder reflect the focus state right
        // away.
        listener.onGlobalFocusChanged(null, null)
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        postalCodeWatcher?.let { postalCodeEditText?.removeTextChangedListener(it) }
        postalCodeWatcher = null
        postalCodeEditText = null
        releaseFocusListener(viewHolder.root)
        super.unbind(viewHolder)
    }

    /**
     * Does nothing when no listener is held. Otherwise it removes the attach listener and, if the
     * row is on the window, runs its detach callback so the global listener comes off too.
     */
    private fun releaseFocusListener(root: View) {
        val attachListener = focusAttachListener ?: return
        root.removeOnAttachStateChangeListener(attachListener)
        if (root.isAttachedToWindow) attachListener.onViewDetachedFromWindow(root)
        focusAttachListener = null
    }
}
