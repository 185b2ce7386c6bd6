package li.yapp.sdk.features.atom.presentation.viewmodel

import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking

/**
 * What the built views send back to the view model.
 */
interface AtomInterface {
    fun event(event: Event)

    sealed class Event {
        object ReloadContent : Event()

        data class LinkAction(
            val action: Action,
            val eventTracking: EventTracking,
        ) : Event()
    }
}
