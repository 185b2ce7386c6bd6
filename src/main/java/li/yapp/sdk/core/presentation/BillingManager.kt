package li.yapp.sdk.core.presentation

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import li.yapp.sdk.core.domain.usecase.BillingUseCase
import li.yapp.sdk.di.DefaultDispatcher
import li.yapp.sdk.di.MainDispatcher

/**
 * The in-app purchases of the app, for code that Hilt does not inject (ApplicationEntryPoint.billingManager()).
 */
class BillingManager @Inject constructor(
    val billingUseCase: BillingUseCase,
    @DefaultDispatcher val defaultDispatcher: CoroutineDispatcher,
    @MainDispatcher val mainDispatcher: CoroutineDispatcher,
)
