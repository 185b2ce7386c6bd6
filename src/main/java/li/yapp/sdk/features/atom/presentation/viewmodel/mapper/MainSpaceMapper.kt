/*
 * Builds the main space's blueprint right away. Each group is mapped by the mapper registered for
 * its exact class, in group order. The results become the rows of one fixed, neutral section,
 * inside a list framed by the space's appearance.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.space.MainSpace
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * The main space is the page's scrolling list: one section with one column, a row per group.
 * Groups without a mapper, or whose mapper gives nothing, are left out.
 */
class MainSpaceMapper(
    private val mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint {
        val space = atomObject as? MainSpace
            ?: throw InvalidParameterException("MainSpaceMapper only supports MainSpace.")
        val appearance = space.appearance
        // A result equal to ViewBlueprint.EMPTY is dropped just like null. UnknownBlockMapper
        // returns EMPTY, so unknown groups take no row and no margin.
        val items = space.groups.mapNotNull { group ->
            mappers[group.javaClass]?.get()?.mapToBlueprint(group, dataSourceAccessor)
                ?.takeIf { it != ViewBlueprint.EMPTY }
                ?.let { SectionRecyclerViewBlueprint.Item(margin = RectDp.EMPTY, data = it) }
        }
        // The section adds no space, colour or border of its own. Setting isItemHeightUniform to
        // false lets rows differ in height.
        val section = SectionRecyclerViewBlueprint.Section(
            items = items,
            columns = 1,
            margin = RectDp.EMPTY,
            padding = RectDp.EMPTY,
            elevation = 0.dp,
            horizontalInnerSpace = 0.dp,
            verticalInnerSpace = 0.dp,
            backgroundColor = android.graphics.Color.TRANSPARENT,
            backgroundUri = android.net.Uri.EMPTY,
            backgroundBorderColor = android.graphics.Color.TRANSPARENT,
            backgroundBorderWidth = RectDp.EMPTY,
            backgroundCornerRadius = 0.dp,
            isItemHeightUniform = false,
        )
        // flowOf emits the single section list once, so the list of rows never changes after this
        // call. Only the space's margin, padding and background reach the outer list; elevation,
        // border and corners stay zero or transparent.
        return SectionRecyclerViewBlueprint(
            sectionsFlow = flowOf(listOf(section)),
            margin = appearance.margin,
            padding = appearance.padding,
            elevation = 0.dp,
            backgroundColor = appearance.background.color,
            backgroundUri = appearance.background.imageUri,
            backgroundBorderColor = android.graphics.Color.TRANSPARENT,
            backgroundBorderWidth = RectDp.EMPTY,
            backgroundCornerRadius = 0.dp,
        )
    }
}
