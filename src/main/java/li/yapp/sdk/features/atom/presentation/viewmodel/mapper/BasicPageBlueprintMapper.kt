/*
 * Maps a basic page to the blueprint of its main space by handing the space to whichever mapper is
 * registered for its class. The page adds nothing of its own.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import javax.inject.Provider
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * A basic page shows its main space.
 */
class BasicPageBlueprintMapper(
    private val mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint? {
        val page = atomObject as? BasicPage
            ?: throw InvalidParameterException("BasicPageBlueprintMapper only supports BasicPage.")
        // The lookup uses the main space's exact runtime class. If no mapper is registered for it,
        // or that mapper returns null, the whole page maps to null.
        return mappers[page.mainSpace.javaClass]?.get()?.mapToBlueprint(page.mainSpace, dataSourceAccessor)
    }
}
