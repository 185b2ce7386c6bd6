/*
 * Loads a section's background image through the builder's Coil image loader and hands the bitmap
 * to the adapter while the lifecycle owner is at least STARTED. Each pass loads off the main
 * dispatcher, turns Coil's callback target into a suspension, then records the result in
 * sectionBackgroundStates keyed by the blueprint section before drawing it on the cell's section
 * view.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import kotlin.coroutines.resume

suspend operator fun SectionRecyclerViewBuilder.Adapter.invoke(
    builder: SectionRecyclerViewBuilder,
    lifecycleOwner: LifecycleOwner?, section: SectionRecyclerViewBlueprint.Section, cell: SectionRecyclerViewBuilder.Cell
) {
    // With a null owner nothing loads; otherwise repeatOnLifecycle reruns the load each time the
    // owner re-enters STARTED, cancels it when the owner drops below STARTED, and suspends until
    // the owner is destroyed.
    lifecycleOwner?.lifecycle?.let { lifecycle ->
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { backgroundBitmapApplier(builder, section, cell) }
    }
}

private suspend inline fun SectionRecyclerViewBuilder.Adapter.backgroundBitmapApplier(
    builder: SectionRecyclerViewBuilder,
    section: SectionRecyclerViewBlueprint.Section, cell: SectionRecyclerViewBuilder.Cell
) {
    // Only the request is issued on Dispatchers.Default; withContext returns to the caller's
    // dispatcher, so the state map and the view are touched there.
    val bitmap = withContext(Dispatchers.Default) {
        this@backgroundBitmapApplier.loadSectionBackgroundBitmap(builder, cell)
    }
    if (bitmap != null) {
        sectionBackgroundStates[section] = DataLoadingState.Loaded(bitmap)
        applySectionBackground(cell.section, bitmap, Int.MAX_VALUE)
    } else {
        // A failed load, or a drawable that is not a BitmapDrawable, clears any earlier state for
        // this section.
        sectionBackgroundStates.remove(section)
    }
}

private suspend inline fun SectionRecyclerViewBuilder.Adapter.loadSectionBackgroundBitmap(
    builder: SectionRecyclerViewBuilder, cell: SectionRecyclerViewBuilder.Cell
): Bitmap? {
    val section = cell.section
    return suspendCancellableCoroutine { continuation ->
        val disposable = builder.imageLoader.enqueue(
            ImageRequest.Builder(builder.context)
                .data(section.backgroundUri.toString())
                .allowHardware(false)
                .target(
                    onError = { continuation.resume(null) },
                    onSuccess = { continuation.resume((it as? BitmapDrawable)?.bitmap) }
                )
                .build()
        )
        // cancel the image request when the coroutine is cancelled
        continuation.invokeOnCancellation { disposable.dispose() }
    }
}
