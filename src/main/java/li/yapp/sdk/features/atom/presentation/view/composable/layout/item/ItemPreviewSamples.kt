package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.graphics.Color
import android.net.Uri
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.core.domain.util.sp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.Image
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The values the item previews draw with: a square image, one-line black texts, a white frame
 * with 8 dp of padding, and an interface that ignores taps.
 */
internal object ItemPreviewSamples {
    val image = Image(1f, Ratio(1f, 1f), Image.TrimType.Circumscribed, Color.LTGRAY, true)
    val text = Text(Font(Color.BLACK, 14.sp, 0), 1, Text.Align.START)
    val padding = RectDp(8.dp, 8.dp, 8.dp, 8.dp)
    val background = Background(Color.WHITE, Uri.EMPTY)
    val border = Border(Color.TRANSPARENT, RectDp.EMPTY)
    val atomInterface = object : AtomInterface {
        override fun event(event: AtomInterface.Event) {}
    }
}
