package li.yapp.sdk.features.atom.domain.entity.block

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.features.atom.domain.entity.RuntimeParameter
import li.yapp.sdk.features.atom.domain.util.Cacheable

/**
 * A block whose data loads on its own. dataFlowBuilder turns the runtime parameters the block asked
 * for (optionalParameters) into its data.
 */
interface AsyncDataBlock<out T> : Block {
    val optionalParameters: Collection<KClass<out RuntimeParameter>>
    val dataFlowBuilder: (Flow<Set<RuntimeParameter>>) -> Flow<Result<Cacheable<T>>>
}
