/*
 * Maps a point card block to a blueprint whose card item follows the data source's flow. Each
 * loaded layout is sorted by status into an error, a no-login or a code item, all styled from the
 * block's appearance. Three private builders make these items, and the blueprint itself never has
 * accessory text.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.content.res.Resources
import android.net.Uri
import java.security.InvalidParameterException
import kotlinx.coroutines.flow.map
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout

/**
 * The loaded card becomes its code with the points (the first point cell that has a unit); before
 * the member has logged in, the no-login image or button opening the card's login. A failed load,
 * maintenance or a card without a code it can draw shows a message in the card's frame.
 */
class PointCardBlockMapper(
    private val resources: Resources,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint {
        val block = atomObject as? PointCardBlock
            ?: throw InvalidParameterException("PointCardBlockMapper only supports PointCardBlock.")
        val appearance = block.appearance
        // The when is evaluated for each emitted result. A null layout, which includes a failed
        // load, shows the server-error text before any status is read. NOT_LOGGED_IN is checked
        // before MAINTENANCE. Every other status goes to the code item, or to the no-data text
        // when no code can be drawn.
        val item = dataSourceAccessor.buildDataFlow(block).map { result ->
            val layout = result.getOrNull()?.get()
            when {
                layout == null -> error(appearance, R.string.point_card_message_server_error)
                layout.status == PointCardLayout.Status.NOT_LOGGED_IN -> noLogin(appearance, layout)
                layout.status == PointCardLayout.Status.MAINTENANCE -> error(appearance, R.string.point_card_message_maintenance)
                else -> barcode(block, layout) ?: error(appearance, R.string.atom_message_data_none)
            }
        }
        return PointCardViewBlueprint(item = item, accessoryText = null)
    }

    private fun barcode(block: PointCardBlock, layout: PointCardLayout): PointCardViewBlueprint.Item? {
        val appearance = block.appearance
        // The item appearance decides which of the layout's two codes is used and at what size.
        // This when has no else, so a new PointCardItemAppearance subtype will not compile here
        // until it is handled.
        val (code, size) = when (val itemAppearance = block.itemAppearance) {
            is PointCardItemAppearance.QRCodeLayout -> layout.qrCode to itemAppearance.size
            is PointCardItemAppearance.BarcodeLayout -> layout.barcode to itemAppearance.size
        }
        // A code type without a ZXing format (UNKNOWN) cannot be drawn.
        val codeType = code?.type?.takeIf { it.format != null }
        // Any of these cases returns null, which the caller turns into the no-data message instead
        // of a code item.
        if (code == null || code.pinCode.isEmpty() || codeType == null) return null
        // Null groups count as empty, and only point components are considered. The first one with
        // a non-empty unit wins, so a unitless point before it is skipped. If none is found,
        // pointText is null.
        val point = layout.groups.flatMap { it?.components.orEmpty() }
            .filterIsInstance<PointCardLayout.PointComponent>()
            .firstOrNull { it.unit.isNotEmpty() }
        return PointCardViewBlueprint.Item.Barcode(
            background = appearance.background,
            border = appearance.border,
            margin = appearance.margin,
            padding = appearance.padding,
            elevation = appearance.elevation,
            cornerRadius = appearance.cornerRadius,
            barcode = PointCardViewBlueprint.Item.Barcode.Barcode(code.pinCode, codeType, size),
            pointText = point?.let {
                PointCardViewBlueprint.PointText(
                    pointText = it.text,
                    pointUnitText = it.unit,
                    appearance = PointCardViewBlueprint.PointText.Appearance(
                        margin = appearance.pointTextMargin,
                        alignment = appearance.pointText.align,
                        text = appearance.pointText,
                        unitText = appearance.pointUnitText,
                    ),
                )
            },
        )
    }

    private fun noLogin(appearance: PointCardBlockAppearance, layout: PointCardLayout): PointCardViewBlueprint.Item {
        val login = layout.authenticationInfo
        // Without authentication info, or with an empty login URL, the action is Action.EMPTY. The
        // image or button is still built, just carrying the empty action.
        val action = if (login == null || login.loginUrl.isEmpty()) {
            Action.EMPTY
        } else {
            Action(Uri.parse(login.loginUrl), login.mimeType, "")
        }
        // An image set in the appearance takes precedence; the text button is built only when the
        // image equals Uri.EMPTY. Both carry EventTracking.EMPTY.
        return if (appearance.noLoginImageUri != Uri.EMPTY) {
            PointCardViewBlueprint.Item.NoLogin.Image(appearance.noLoginImageUri, appearance.margin, action, EventTracking.EMPTY)
        } else {
            PointCardViewBlueprint.Item.NoLogin.Button(
                text = appearance.noLoginButtonText,
                font = appearance.noLoginButtonFont,
                color = appearance.noLoginButtonColor,
                margin = appearance.margin,
                cornerRadius = appearance.cornerRadius,
                action = action,
                actionAnalytics = EventTracking.EMPTY,
            )
        }
    }

    /**
     * message is a string resource id, resolved through resources. The text takes the point text's
     * font colour, and the error frame gets no padding.
     */
    private fun error(appearance: PointCardBlockAppearance, message: Int) = PointCardViewBlueprint.Item.Error(
        background = appearance.background,
        border = appearance.border,
        margin = appearance.margin,
        elevation = appearance.elevation,
        cornerRadius = appearance.cornerRadius,
        textColor = appearance.pointText.font.color,
        message = resources.getString(message),
    )
}
