/*
 * Converts a VideoBlock into a VideoPlayerViewBlueprint that carries only its appearance, video
 * URI and placeholder image URI. The data source accessor is accepted to satisfy
 * ViewBlueprintMapper but is never read.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException

import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock
import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

class VideoBlockMapper : ViewBlueprintMapper {
    override fun mapToBlueprint(
        atomObject: AtomObject,
        dataSourceAccessor: DataSourceAccessor
    ): ViewBlueprint {
        // A wrong AtomObject type fails fast with InvalidParameterException instead of yielding an
        // empty blueprint, unlike the fallback in WrapGroupMapper.
        val videoBlock = (atomObject as? VideoBlock) ?: throw InvalidParameterException("VideoBlockMapper only supports VideoBlock.")

        return VideoPlayerViewBlueprint(
            appearance = videoBlock.appearance,
            videoUri = videoBlock.videoUri,
            placeholderImageUri = videoBlock.placeholderImageUri,
        )
    }
}
