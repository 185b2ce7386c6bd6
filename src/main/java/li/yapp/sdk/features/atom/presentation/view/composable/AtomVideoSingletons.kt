/*
 * Keeps composable lambdas for video atoms as single instances in an object, so each is created
 * once when the object loads and the same instance is reused wherever it is referenced. There is a
 * white loading spinner, a white reload icon whose accessibility text is the video loading error
 * message, and six box-scoped lambdas that each render VideoContentForPreview.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicator
import li.yapp.sdk.core.presentation.view.composable.LoadingIndicatorSize

internal object AtomVideoSingletons {
    /**
     * It needs an AnimatedVisibilityScope receiver, so it can only be used as content inside an
     * AnimatedVisibility block; the spinner is a fixed 36 dp.
     */
    @JvmField
    val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator(
            color = Color.White,
            size = LoadingIndicatorSize.Custom(36.dp)
        )
    }
    /**
     * Its description comes from the loading-error string, not from a reload label; it is 32 dp
     * and tinted white.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_reload),
            contentDescription = stringResource(R.string.atom_message_video_loading_error),
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }
    /**
     * Lambdas 3 to 8 have the same body but are separate instances.
     */
    @JvmField
    val lambda_3: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
    @JvmField
    val lambda_4: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
    @JvmField
    val lambda_5: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
    @JvmField
    val lambda_6: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
    @JvmField
    val lambda_7: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
    /**
     * Like the five before it, this one only calls VideoContentForPreview.
     */
    @JvmField
    val lambda_8: @Composable BoxScope.() -> Unit = {
        VideoContentForPreview()
    }
}
