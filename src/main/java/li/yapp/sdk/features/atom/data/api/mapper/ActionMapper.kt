/*
 * Converts the action and tracking parts of a data entry into domain entities, replacing missing
 * strings with empty ones.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.net.Uri
import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking

/**
 * An action without a url is Action.EMPTY (nothing to open).
 */
class ActionMapper {
    fun mapToAction(json: AtomDataJSON.ActionJSON?): Action {
        // A null action, a null url and an empty url all return here, so mimeType and rel are
        // never read for them.
        val url = json?.url?.takeIf { it.isNotEmpty() } ?: return Action.EMPTY
        return Action(Uri.parse(url), json.mimeType.orEmpty(), json.rel.orEmpty())
    }

    fun mapToEventTracking(json: AtomDataJSON.EventTrackingJSON?): EventTracking =
        EventTracking(json?.category.orEmpty(), json?.label.orEmpty())
}
