package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The point-card block: a placeholder until the card has loaded, then the card, the no-login
 * button or image, or the error; the accessory text below.
 */
@Composable
fun PointCard(
    modifier: Modifier,
    blueprint: PointCardViewBlueprint,
    atomInterface: AtomInterface,
) {
    val item by blueprint.item.collectAsState(initial = null)
    Column(modifier = modifier) {
        when (val current = item) {
            null -> PointCardLoading()
            is PointCardViewBlueprint.Item.Barcode -> PointCardBarcode(current)
            is PointCardViewBlueprint.Item.NoLogin -> PointCardNoLogin(current, atomInterface)
            is PointCardViewBlueprint.Item.Error -> PointCardError(current)
        }
        blueprint.accessoryText?.let { AccessoryText(it) }
    }
}
