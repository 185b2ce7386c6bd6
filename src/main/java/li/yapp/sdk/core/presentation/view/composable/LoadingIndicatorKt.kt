package li.yapp.sdk.core.presentation.view.composable

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import li.yapp.sdk.R

/**
 * A common Loading Indicator that plays the Lottie animation described by a [LottieCompositionSpec].
 * It wraps the `LottieAnimation` of the Lottie library, tints the whole animation with [color]
 * and sizes it with [size].
 * Loading screens can be displayed using [LoadingScreen].
 */
@Composable
fun LoadingIndicator(
    spec: LottieCompositionSpec = LottieCompositionSpec.RawRes(R.raw.lottie_loading_screen_indicator),
    color: Color,
    size: LoadingIndicatorSize
) {
    // composition stays null until the spec finishes loading, so nothing is drawn until then.
    val composition by rememberLottieComposition(spec)
    // The "**" key path matches every layer, and SRC_ATOP keeps each layer's alpha while replacing
    // its color. The whole animation therefore renders in the single color.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP),
            "**"
        )
    )
    // The size comes from LoadingIndicatorSize, so the same animation scales per usage.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(size.size),
        iterations = LottieConstants.IterateForever,
        dynamicProperties = dynamicProperties
    )
}

@Composable
private fun Preview() {
    LoadingIndicator(
        spec = LottieCompositionSpec.RawRes(R.raw.lottie_loading_screen_indicator),
        color = Color.Red,
        size = LoadingIndicatorSize.FullScreen
    )
}
