/*
 * Wraps an ActivityResultLauncher, passing launch, contract and unregister straight to it, and
 * adds a suspending launch that returns the next value of a result flow supplied by the caller.
 */
package li.yapp.sdk.core.presentation.extension

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class SynchronousActivityResultLauncher<I, O>(
    private val base: ActivityResultLauncher<I>,
    private val activityResultFlow: Flow<O>
) : ActivityResultLauncher<I>() {

    override fun launch(input: I, options: ActivityOptionsCompat?) {
        base.launch(input, options)
    }

    override val contract: ActivityResultContract<I, *>
        get() = base.contract

    override fun unregister() {
        base.unregister()
    }

    /**
     * アクティビティ結果が返ってくるまでサスペンドするメソッドです。
     */
    suspend fun launchSync(input: I): O {
        launch(input)
        // Suspends until the flow emits and returns that first value; a flow that never emits
        // leaves the caller suspended, and an empty flow makes first throw NoSuchElementException.
        return activityResultFlow.first()
    }
}
