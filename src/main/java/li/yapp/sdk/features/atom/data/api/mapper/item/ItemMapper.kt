/*
 * Turns a data block's JSON into domain items. mapToOptionalParameters reports which device-side
 * parameters the block asks for. mapToDataFlowBuilder returns a function that takes a flow of
 * parameter sets and requests the block's data url once per set, using a query built from that
 * set. mapToItem then converts each returned entry. The layout item template fixes the item class,
 * and its id selects the appearance (and, for video, the attribute) from the property map. The
 * entry JSON supplies the image, texts, video, action and tracking.
 */
package li.yapp.sdk.features.atom.data.api.mapper.item

import android.net.Uri
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import li.yapp.sdk.features.atom.data.AtomDataRemoteDataSource
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.data.api.mapper.ActionMapper
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper
import li.yapp.sdk.features.atom.domain.entity.RuntimeParameter
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TextAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalDItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalEItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalBItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalCItem
import li.yapp.sdk.features.atom.domain.entity.item.ImageAItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.item.TextAItem
import li.yapp.sdk.features.atom.domain.entity.item.UnknownItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalAItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalBItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalCItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalDItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalEItem
import li.yapp.sdk.features.atom.domain.entity.item.VideoAItem
import li.yapp.sdk.features.atom.domain.util.Cacheable

/**
 * Builds a data block's item list: the block's item template gives the type and appearance of
 * every entry, the entries themselves load from the block's data url.
 */
internal class ItemMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val actionMapper: ActionMapper,
    private val dataSource: AtomDataRemoteDataSource,
) {
    /**
     * Only the name "currentLocation" is recognised, and mapNotNull drops every other name. For
     * example, ["currentLocation", "foo"] gives [CurrentLocation::class]. A null data, or a null
     * parameter list, gives an empty collection.
     */
    fun mapToOptionalParameters(data: AtomLayoutJSON.Data?): Collection<KClass<out RuntimeParameter>> =
        data?.optionalParameters.orEmpty().mapNotNull {
            if (it == PARAMETER_CURRENT_LOCATION) RuntimeParameter.CurrentLocation::class else null
        }

    /**
     * Each set of runtime parameters loads the data again; the current location goes out as the
     * query parameters lat and lng. A block without data has an empty list.
     */
    fun mapToDataFlowBuilder(
        itemJson: AtomLayoutJSON.Item?,
        data: AtomLayoutJSON.Data?,
        properties: Map<String, AtomPropertyJSON.Property>,
    ): (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<List<Item>>>> = { parameters ->
        if (data == null || itemJson == null) {
            // This branch emits a single success and never collects the parameters flow, so later
            // parameter sets cause no further emissions or requests.
            flowOf(Result.success(Cacheable(emptyList(), false)))
        } else {
            // Flow.map runs the request inside its suspend lambda, once for each incoming set and
            // one set at a time. A failed Result passes through Result.map unchanged. A success
            // has its Cacheable content replaced by the mapped item list.
            parameters.map { set ->
                val query = set.filterIsInstance<RuntimeParameter.CurrentLocation>().firstOrNull()?.let {
                    // Only the first CurrentLocation in the set is used. Both coordinates are sent
                    // as Double.toString, so latitude 35.5 goes out as lat=35.5. A set without a
                    // location gives an empty query.
                    mapOf("lat" to it.latitude.toString(), "lng" to it.longitude.toString())
                } ?: emptyMap()
                dataSource.requestData(data.url, query).map { cacheable ->
                    cacheable.map { json -> json.items.map { mapToItem(itemJson, properties, it) } }
                }
            }
        }
    }

    /**
     * Every entry in a block uses the same itemJson, so all items of one block share a single type
     * and appearance. Only the image, texts, action and tracking vary from entry to entry.
     */
    fun mapToItem(
        itemJson: AtomLayoutJSON.Item,
        properties: Map<String, AtomPropertyJSON.Property>,
        json: AtomDataJSON.Item,
    ): Item {
        // The properties map is keyed by the template id. An id with no entry still maps, with
        // empty appearance and attribute values.
        val appearance = properties[itemJson.id]?.appearance.orEmpty()
        val attribute = properties[itemJson.id]?.attribute.orEmpty()
        // A missing imageUrl becomes Uri.EMPTY rather than null, so item constructors always
        // receive a Uri.
        val imageUri = json.imageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        val texts = json.texts.orEmpty()
        // getOrNull makes an index past the end return an empty value instead of throwing. With
        // texts ["a"], text(1) and text(2) are both empty.
        fun text(index: Int) = texts.getOrNull(index).orEmpty()
        // The action and tracking are mapped before the type is checked, so UnknownItem carries
        // them as well.
        val action = actionMapper.mapToAction(json.action)
        val eventTracking = actionMapper.mapToEventTracking(json.eventTracking)
        // Every type except videoA passes only the appearance map. videoA passes appearance and
        // attribute together.
        val maps = arrayOf(appearance)
        // The type is matched by exact string. Anything else, such as "gridA", becomes an
        // UnknownItem that keeps the type string, so the entry stays in the list instead of being
        // dropped.
        return when (itemJson.type) {
            "horizontalA" -> HorizontalAItem(imageUri, text(0), appearanceMapper.mapToAppearance(maps, HorizontalAItemAppearance::class), action, eventTracking)
            "horizontalB" -> HorizontalBItem(imageUri, text(0), text(1), appearanceMapper.mapToAppearance(maps, HorizontalBItemAppearance::class), action, eventTracking)
            "horizontalC" -> HorizontalCItem(imageUri, text(0), text(1), text(2), appearanceMapper.mapToAppearance(maps, HorizontalCItemAppearance::class), action, eventTracking)
            "verticalA" -> VerticalAItem(imageUri, text(0), appearanceMapper.mapToAppearance(maps, VerticalAItemAppearance::class), action, eventTracking)
            "verticalB" -> VerticalBItem(imageUri, text(0), text(1), appearanceMapper.mapToAppearance(maps, VerticalBItemAppearance::class), action, eventTracking)
            "verticalC" -> VerticalCItem(imageUri, text(0), text(1), text(2), appearanceMapper.mapToAppearance(maps, VerticalCItemAppearance::class), action, eventTracking)
            "verticalD" -> VerticalDItem(imageUri, text(0), text(1), appearanceMapper.mapToAppearance(maps, VerticalDItemAppearance::class), action, eventTracking)
            "verticalE" -> VerticalEItem(imageUri, text(0), text(1), text(2), appearanceMapper.mapToAppearance(maps, VerticalEItemAppearance::class), action, eventTracking)
            "imageA" -> ImageAItem(imageUri, appearanceMapper.mapToAppearance(maps, ImageAItemAppearance::class), action, eventTracking)
            "textA" -> TextAItem(text(0), appearanceMapper.mapToAppearance(maps, TextAItemAppearance::class), action, eventTracking)
            "videoA" -> VideoAItem(
                json.videoUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
                imageUri,
                appearanceMapper.mapToAppearance(arrayOf(appearance, attribute), VideoAItemAppearance::class),
                action,
                eventTracking,
            )
            else -> UnknownItem(itemJson.type, action, eventTracking)
        }
    }

    /**
     * The key that mapToOptionalParameters compares against.
     */
    companion object {
        const val PARAMETER_CURRENT_LOCATION = "currentLocation"
    }
}
