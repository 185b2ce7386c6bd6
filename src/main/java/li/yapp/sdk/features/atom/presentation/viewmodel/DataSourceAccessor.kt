package li.yapp.sdk.features.atom.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.features.atom.domain.entity.block.AsyncDataBlock
import li.yapp.sdk.features.atom.domain.util.Cacheable

/**
 * Gives a data block its data, fed with the runtime parameters it asks for.
 */
interface DataSourceAccessor {
    fun <T> buildDataFlow(block: AsyncDataBlock<out T>): Flow<Result<Cacheable<T>>>
}
