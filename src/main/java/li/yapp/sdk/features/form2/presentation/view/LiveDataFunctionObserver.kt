/*
 * Adapts a ViewActionHandler into a LiveData observer of view actions by forwarding each value to
 * it. Equality and hash code are taken from the wrapped handler, so two wrappers around the same
 * handler count as the same observer.
 */
package li.yapp.sdk.features.form2.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

class LiveDataFunctionObserver(
    private val function: ViewActionHandler
) : Observer<Form2ViewModel.ViewAction>, FunctionAdapter {
    override fun onChanged(data: Form2ViewModel.ViewAction) {
        function.invoke(data)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter
                && this.function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
