package li.yapp.sdk.features.form2.presentation.view.item.input

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.GroupieViewHolder
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.BaseComponentItem

/** A row with a field: binds its layout's binding and shows the field's message. */
abstract class BaseInputComponentItem<T : ViewDataBinding> : BaseComponentItem() {
    @JvmField
    var binding: T? = null

    abstract val info: InputComponentInfo

    val readonly: Boolean get() = info.readonly

    /** Whether the field is typed into (so focusing it opens the soft keyboard). */
    open val hasKeyboardInput: Boolean get() = false

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = DataBindingUtil.bind<T>(viewHolder.root) ?: return
        this.binding = binding
        bind(binding)
        binding.executePendingBindings()
    }

    abstract fun bind(binding: T)

    override fun unbind(viewHolder: GroupieViewHolder) {
        binding = null
        errorText = null
        super.unbind(viewHolder)
    }

    open fun requestFocus() {
        binding?.root?.requestFocus()
    }

    private var errorText: TextView? = null

    /** Shows the field's current message again (after a check). */
    fun refreshMessage() {
        errorText?.let(::showMessage)
    }

    protected fun showMessage(errorText: TextView) {
        this.errorText = errorText
        val message = info.errorMessage
        errorText.text = message
        errorText.visibility = if (message == null) View.GONE else View.VISIBLE
    }
}
