package li.yapp.sdk.core.presentation.extension

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Registers [contract] on this fragment; the returned launcher's launchSync suspends until the
 * result comes back. Results are handed on in [scope].
 */
internal fun <I, O> Fragment.registerForSynchronousActivityResult(
    contract: ActivityResultContract<I, O>,
    scope: CoroutineScope,
): SynchronousActivityResultLauncher<I, O> {
    val results = MutableSharedFlow<O>()
    val base = registerForActivityResult(contract) { result ->
        scope.launch { results.emit(result) }
    }
    return SynchronousActivityResultLauncher(base, results)
}
