/*
 * Pairs a video block's appearance with its video and placeholder uris.
 */
package li.yapp.sdk.features.atom.presentation.entity

import android.net.Uri
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance

data class VideoPlayerViewBlueprint(
    val appearance: VideoBlockAppearance,
    val videoUri: Uri,
    val placeholderImageUri: Uri,
) : ViewBlueprint
