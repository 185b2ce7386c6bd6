/*
 * Builds the domain Page tree (page, main space, groups and their blocks) from a layout JSON and a
 * separate property JSON. The structure comes from the layout. Each node's appearance is looked up
 * in the property map by that node's id and converted through LayoutAppearanceMapper with the
 * matching Appearance class. Blocks are delegated to BlockMapper together with the same
 * properties. Unsupported page or group types are replaced by empty anonymous objects rather than
 * causing a failure.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.data.api.mapper.block.BlockMapper
import li.yapp.sdk.features.atom.domain.entity.appearance.Appearance
import li.yapp.sdk.features.atom.domain.entity.appearance.BasicPageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.MainSpaceAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.WrapGroupAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.group.Group
import li.yapp.sdk.features.atom.domain.entity.group.WrapGroup
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.entity.space.MainSpace
import li.yapp.sdk.features.atom.domain.entity.space.Space

internal class LayoutMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val blockMapper: BlockMapper,
) {

    /**
     * needSkeletonItems is not read here; it is only forwarded to BlockMapper for each wrap group.
     * A missing property entry or a null appearance for the page, the space or a wrap group makes
     * requireNotNull throw IllegalArgumentException, so the whole mapping fails rather than
     * returning a partial page.
     */
    fun mapToEntity(
        layoutJson: AtomLayoutJSON,
        propertyJson: AtomPropertyJSON,
        needSkeletonItems: Boolean,
    ): Page {
        val pageJson = layoutJson.layout.page
        val properties = propertyJson.properties

        // Only the exact, case-sensitive type string "basic" is mapped, so a value such as "Basic"
        // takes the empty-page branch.
        return if (pageJson.type == "basic") {
            // Only the first entry of pageJson.spaces becomes the MainSpace; any further spaces
            // are dropped, and an empty spaces list throws IndexOutOfBoundsException.
            BasicPage(
                id = pageJson.id,
                appearance = appearanceMapper.mapToAppearance(
                    arrayOf(requireNotNull(properties[pageJson.id]?.appearance)),
                    BasicPageAppearance::class
                ),
                space = pageJson.spaces[0].let { space ->
                    MainSpace(
                        id = space.id,
                        appearance = appearanceMapper.mapToAppearance(
                            arrayOf(requireNotNull(properties[space.id]?.appearance)),
                            MainSpaceAppearance::class
                        ),
                        groups = space.groups.map { group ->
                            if (group.type == "wrap") {
                                // A wrap group keeps only the first block that mapToBlocks
                                // returns, even when group.blocks yields several; an empty result
                                // throws IndexOutOfBoundsException.
                                WrapGroup(
                                    id = group.id,
                                    appearance = appearanceMapper.mapToAppearance(
                                        arrayOf(requireNotNull(properties[group.id]?.appearance)),
                                        WrapGroupAppearance::class
                                    ),
                                    contentBlock = blockMapper.mapToBlocks(
                                        pageId = pageJson.id,
                                        blockJsons = group.blocks,
                                        properties = properties,
                                        needSkeletonItems = needSkeletonItems
                                    )[0]
                                )
                            } else {
                                // Unsupported group types become an empty group
                                object : Group {
                                    override val id = ""
                                    override val appearance = object : Appearance {}
                                    override val blocks = emptyList<Block>()
                                }
                            }
                        },
                        analytics = Space.ScreenAnalytics(
                            screenName = space.analytics.screenName,
                            screenNameId = space.analytics.screenNameId
                        )
                    )
                }
            )
        } else {
            // Unsupported page types become an empty page
            object : Page {
                override val id = ""
                override val appearance = object : Appearance {}
                override val spaces = emptyList<Space>()
            }
        }
    }

}
