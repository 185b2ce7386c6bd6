/*
 * Loads the image at the given uri with Coil, crossfading it in, and picks what to draw from the
 * painter's current state. Empty draws nothing. Loading draws a labelled box in previews, and
 * otherwise reserves full-width space when a fixed aspect ratio is set. Success draws the image,
 * scaled by trim type. Error draws the caller's content or the AtomNoImage fallback, but only when
 * showNoImagePlaceHolder is set. AUTO has no fixed ratio, so the placeholder boxes treat it as
 * square, while the loaded image keeps its own size.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Image
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

/**
 * The dp insets are applied to the outer image through the padding extension. The same caller
 * modifier is also reused by the preview box drawn while loading.
 */
@Composable
internal fun AtomImage(
    modifier: Modifier,
    uri: Uri,
    appearance: Image,
    dp: RectDp = RectDp.EMPTY,
    // Replaces the default no-image placeholder when the image fails to load
    content: @Composable (BoxScope.() -> Unit)? = null
) {
    // The subcompose variant lets the trailing lambda read painter.state and choose its content.
    // The Crop scale given here is replaced in the Success branch by the one chosen from trimType.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(uri)
            .crossfade(true)
            .build(),
        modifier = modifier.padding(dp),
        contentDescription = null,
        contentScale = ContentScale.Crop
    ) {
        // Placeholders need a concrete ratio, so AUTO falls back to Ratio(1.0f, 1.0f), which gives
        // a square box at full width. The Success branch checks AUTO itself and does not use this
        // value.
        val ratio = if (appearance.aspectRatio == Ratio.AUTO) {
            Ratio(1.0f, 1.0f)
        } else {
            appearance.aspectRatio
        }
        when (painter.state) {
            AsyncImagePainter.State.Empty -> {}
            is AsyncImagePainter.State.Loading -> {
                // LocalInspectionMode is true when rendering in the Android Studio preview, where
                // no image request runs.
                val isInspectionMode: Boolean = LocalInspectionMode.current

                if (isInspectionMode) {
                    // Images are not loaded in previews, so a labelled box stands in for them
                    Box(
                        modifier = modifier
                            .fillMaxWidth()
                            .aspectRatio(ratio.widthRatio)
                            .background(Color(appearance.noImageBackgroundColor)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "画像",
                            fontSize = 30.sp,
                            color = Color.Gray,
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // With a fixed ratio, the spacer gives the slot its final full-width size
                    // before the image arrives, so the layout does not jump. With AUTO, nothing is
                    // reserved during loading.
                    if (appearance.aspectRatio != Ratio.AUTO) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(appearance.aspectRatio.widthRatio)
                        )
                    }
                }
            }
            is AsyncImagePainter.State.Success -> {
                // With AUTO, the content keeps the image's own measured size. Otherwise the box is
                // constrained to the configured ratio.
                SubcomposeAsyncImageContent(
                    modifier = if (appearance.aspectRatio == Ratio.AUTO) {
                        Modifier
                    } else {
                        Modifier.aspectRatio(appearance.aspectRatio.widthRatio)
                    },
                    contentScale = when (appearance.trimType) {
                        // Inscribed fits the whole image inside the box, which can leave empty
                        // bands. Circumscribed fills the box and crops whatever overflows.
                        Image.TrimType.Inscribed -> {
                            ContentScale.Fit
                        }
                        Image.TrimType.Circumscribed -> {
                            ContentScale.Crop
                        }
                    }
                )
            }
            is AsyncImagePainter.State.Error -> {
                // When the flag is false, a failed load draws nothing at all.
                if (appearance.showNoImagePlaceHolder) {
                    // Caller content runs in the BoxScope and replaces the fallback. Without it,
                    // AtomNoImage uses the square fallback ratio for AUTO.
                    content?.let {
                        it()
                    } ?: AtomNoImage(
                        modifier = Modifier,
                        backgroundColor = Color(appearance.noImageBackgroundColor),
                        aspectRatio = ratio
                    )
                }
            }
        }
    }
}
