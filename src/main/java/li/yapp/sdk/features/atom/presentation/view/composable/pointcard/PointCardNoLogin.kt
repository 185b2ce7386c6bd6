/*
 * Draws the point card's not-logged-in state as either a full-width button or a full-width image.
 * A tap on either sends a LinkAction through AtomInterface, with the action and tracking data that
 * variant carries.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontStyle
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontWeight
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * Before the member has logged in: the button or the image; a tap sends its action (the card's
 * login) and analytics.
 */
@Composable
fun PointCardNoLogin(
    noLogin: PointCardViewBlueprint.Item.NoLogin,
    atomInterface: AtomInterface,
) {
    // Chooses the renderer by the NoLogin variant's type.
    when (noLogin) {
        is PointCardViewBlueprint.Item.NoLogin.Button -> Button(noLogin, atomInterface)
        is PointCardViewBlueprint.Item.NoLogin.Image -> Image(noLogin, atomInterface)
    }
}

@Composable
private fun Button(
    button: PointCardViewBlueprint.Item.NoLogin.Button,
    atomInterface: AtomInterface,
) {
    // The margin padding comes before the button's own background and shape, so it acts as outer
    // spacing. Colour comes from button.color and the corner radius from button.cornerRadius.
    androidx.compose.material.Button(
        onClick = { atomInterface.event(AtomInterface.Event.LinkAction(button.action, button.actionAnalytics)) },
        modifier = Modifier.fillMaxWidth().padding(button.margin),
        shape = RoundedCornerShape(button.cornerRadius.composeDp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(button.color)),
    ) {
        Text(
            text = button.text,
            color = Color(button.font.color),
            fontSize = button.font.size.composeSp,
            fontStyle = button.font.fontStyle,
            fontWeight = button.font.fontWeight,
        )
    }
}

@Composable
private fun Image(
    image: PointCardViewBlueprint.Item.NoLogin.Image,
    atomInterface: AtomInterface,
) {
    // FillWidth scales the image to the full width minus the margin while keeping its aspect
    // ratio. clickable comes after padding, so only the image itself, not its margin, reacts to
    // taps.
    AsyncImage(
        model = image.imageUri,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .padding(image.margin)
            .clickable { atomInterface.event(AtomInterface.Event.LinkAction(image.action, image.actionEventTracking)) },
    )
}
