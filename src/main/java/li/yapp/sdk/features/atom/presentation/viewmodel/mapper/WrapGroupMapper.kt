/*
 * Unwraps a WrapGroup and passes its single inner block, with the same data source accessor, to
 * the mapper registered for that block's class. If no mapper is registered, the result is
 * ViewBlueprint.EMPTY rather than an error.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException

import javax.inject.Provider

import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.group.WrapGroup
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

class WrapGroupMapper(private val mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>) : ViewBlueprintMapper {
    override fun mapToBlueprint(
        atomObject: AtomObject,
        dataSourceAccessor: DataSourceAccessor
    ): ViewBlueprint {
        val wrapGroup = (atomObject as? WrapGroup) ?: throw InvalidParameterException("WrapGroupMapper only supports WrapGroup.")

        // The lookup uses the block's exact runtime class, so a subclass resolves only if it has
        // its own entry in the map.
        val blockClass = wrapGroup.block.javaClass
        (mappers[blockClass])?.let { provider ->
            val mapper = provider.get()
            mapper?.mapToBlueprint(wrapGroup.block, dataSourceAccessor)?.let {
                return it
            }
        }
        return ViewBlueprint.EMPTY
    }
}
