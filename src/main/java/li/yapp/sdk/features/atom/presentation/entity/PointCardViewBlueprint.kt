/*
 * Describes the point-card block for drawing. The card itself arrives through the item flow as one
 * of three sealed cases: the member's Barcode, a NoLogin button or image, or an Error. An optional
 * accessory text is known up front. Each case carries its own frame fields and styles, so the view
 * can draw it from the blueprint alone.
 */
package li.yapp.sdk.features.atom.presentation.entity

import android.net.Uri
import androidx.annotation.ColorInt
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * The parts of a point-card block. item comes when the card has loaded.
 */
class PointCardViewBlueprint(
    val item: Flow<Item>,
    val accessoryText: AccessoryText?,
) : ViewBlueprint {

    /**
     * accessoryText may be null on the outer blueprint; when present, this class bundles the
     * string with a full frame and one Text style.
     */
    data class AccessoryText(
        val text: String,
        val appearance: Appearance,
    ) {
        data class Appearance(
            val background: Background,
            val margin: RectDp,
            val padding: RectDp,
            val border: Border,
            val elevation: Dp,
            val cornerRadius: Dp,
            val text: Text,
        )
    }

    /**
     * The points and their unit; the unit stands right of the points.
     */
    data class PointText(
        val pointText: String,
        val pointUnitText: String,
        val appearance: Appearance,
    ) {
        /**
         * Separate Text styles let the points and the unit differ, while the margin and alignment
         * are one field each for the pair.
         */
        data class Appearance(
            val margin: RectDp,
            val alignment: Text.Align,
            val text: Text,
            val unitText: Text,
        )
    }

    /**
     * Sealed, so a when over Barcode, NoLogin.Button, NoLogin.Image and Error can be exhaustive
     * without an else branch.
     */
    sealed class Item {
        /**
         * The member's card: the code, and the points below it when the card has them.
         */
        data class Barcode(
            val background: Background,
            val border: Border,
            val margin: RectDp,
            val padding: RectDp,
            val elevation: Dp,
            val cornerRadius: Dp,
            val barcode: PointCardViewBlueprint.Item.Barcode.Barcode,
            val pointText: PointText?,
        ) : Item() {
            /**
             * Written out in full where it is used above, since it shares the name Barcode with
             * the enclosing item.
             */
            data class Barcode(
                val code: String,
                val codeType: CodeType,
                val size: PointCardItemAppearance.Size,
            )
        }

        /**
         * Shown before the member has logged in; a tap opens the card's login.
         */
        sealed class NoLogin : Item() {
            /**
             * Button names its EventTracking actionAnalytics, while Image names it
             * actionEventTracking; code reading either case must use the matching name.
             */
            data class Button(
                val text: String,
                val font: Font,
                @ColorInt val color: Int,
                val margin: RectDp,
                val cornerRadius: Dp,
                val action: Action,
                val actionAnalytics: EventTracking,
            ) : NoLogin()

            /**
             * Has no font or color, only the image uri, its margin and what a tap does.
             */
            data class Image(
                val imageUri: Uri,
                val margin: RectDp,
                val action: Action,
                val actionEventTracking: EventTracking,
            ) : NoLogin()
        }

        /**
         * The card could not be shown; message says why.
         */
        data class Error(
            val background: Background,
            val border: Border,
            val margin: RectDp,
            val elevation: Dp,
            val cornerRadius: Dp,
            @ColorInt val textColor: Int,
            val message: String,
        ) : Item()
    }
}
