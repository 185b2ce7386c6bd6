/*
 * Defines the blocks a group can hold. Grid, horizontal-scroll, carousel and point-card blocks are
 * AsyncDataBlocks. Besides their fixed appearance, they carry the runtime parameter classes they
 * ask for and a builder that turns a flow of parameter sets into a flow of Result<Cacheable<...>>.
 * Failures and cached copies therefore come down the same stream as fresh data. The first three
 * load item lists and the point card loads a PointCardLayout. VideoBlock holds its uris directly,
 * and UnknownBlock keeps only an id.
 */
package li.yapp.sdk.features.atom.domain.entity.block

import android.net.Uri
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.features.atom.domain.entity.RuntimeParameter
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalScrollBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout

class GridBlock(
    override val id: String,
    val appearance: GridBlockAppearance,
    override val optionalParameters: Collection<KClass<out RuntimeParameter>>,
    override val dataFlowBuilder: (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<List<Item>>>>,
) : AsyncDataBlock<List<Item>>

class HorizontalScrollBlock(
    override val id: String,
    val appearance: HorizontalScrollBlockAppearance,
    override val optionalParameters: Collection<KClass<out RuntimeParameter>>,
    override val dataFlowBuilder: (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<List<Item>>>>,
) : AsyncDataBlock<List<Item>>

/**
 * The arrow uris are nullable and kept apart from the appearance; a null means no image is given
 * for that arrow.
 */
class CarouselBlock(
    override val id: String,
    val appearance: CarouselBlockAppearance,
    val leftArrowImageUri: Uri?,
    val rightArrowImageUri: Uri?,
    override val optionalParameters: Collection<KClass<out RuntimeParameter>>,
    override val dataFlowBuilder: (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<List<Item>>>>,
) : AsyncDataBlock<List<Item>>

/**
 * Not an AsyncDataBlock: its video and placeholder uris are fixed when the block is built, so
 * nothing loads through a flow.
 */
class VideoBlock(
    override val id: String,
    val appearance: VideoBlockAppearance,
    val videoUri: Uri,
    val placeholderImageUri: Uri,
) : Block

/**
 * The member's point card, loaded from the block's data url for the member this install holds;
 * itemAppearance picks the barcode or the QR code.
 */
class PointCardBlock(
    override val id: String,
    val appearance: PointCardBlockAppearance,
    val itemAppearance: PointCardItemAppearance,
    override val optionalParameters: Collection<KClass<out RuntimeParameter>>,
    override val dataFlowBuilder: (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<PointCardLayout>>>,
) : AsyncDataBlock<PointCardLayout>

/**
 * A block of a type this app does not know.
 */
class UnknownBlock(
    override val id: String,
) : Block
