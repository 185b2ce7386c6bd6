/*
 * Fetches a point card and turns the server's JSON into a PointCardLayout. getPointCard adds the
 * stored external member id as a query parameter when one is set and calls the service. It returns
 * a Result: a failure holding the IOException from the call, a failure with ServerErrorException
 * for an error status or an empty body, or success with the mapped layout. The private extensions
 * turn the JSON strings into enums and Typeface and Gravity constants, with defaults. Afterwards
 * only missing groups, codes and login info can be null.
 */
package li.yapp.sdk.features.point2.data

import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import java.io.IOException
import javax.inject.Inject
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.features.point2.data.api.YLPointCardJSON
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.domain.entity.TextAppearance
import li.yapp.sdk.features.point2.domain.value.CodeType
import li.yapp.sdk.model.api.YLService

/**
 * The member's point card from the content server: the card at the tab's URL for the member id
 * this install holds (none before the member has logged in).
 */
class YLPointCardRepository @Inject constructor(
    private val application: Application,
    private val service: YLService,
) {
    /** The server answered with an error; [title] names it for the message. */
    class ServerErrorException(val title: String) : Exception(title)

    /**
     * The card, or a failure: an [IOException] when the server cannot be reached, a
     * [ServerErrorException] when it answers with an error.
     */
    suspend fun getPointCard(url: String): Result<PointCardLayout> {
        val memberId = YLDefaultManager.getInstance(application).externalMemberId
        /**
         * A null or empty member id sends no query at all, so the server gets no member.
         */
        val query = if (memberId.isNullOrEmpty()) emptyMap() else mapOf(QUERY_MEMBER_ID to memberId)
        val response = try {
            service.requestPointCard(url, query)
        } catch (e: IOException) {
            return Result.failure(e)
        }
        val json = response.body()
        /**
         * An error status and a successful answer without a body both count as server errors. For
         * example, status 503 gives the title "Error 503".
         */
        if (!response.isSuccessful || json == null) {
            return Result.failure(ServerErrorException("Error ${response.code()}"))
        }
        return Result.success(json.toLayout())
    }

    /**
     * A missing or unknown status maps to NORMAL and an unknown layout to PORTRAIT. A null entry
     * in groups stays null, so the groups after it keep their positions.
     */
    private fun YLPointCardJSON.toLayout() = PointCardLayout(
        title = title.orEmpty(),
        status = when (status) {
            "not_logged_in" -> PointCardLayout.Status.NOT_LOGGED_IN
            "maintenance" -> PointCardLayout.Status.MAINTENANCE
            "demo" -> PointCardLayout.Status.DEMO
            else -> PointCardLayout.Status.NORMAL
        },
        form = when (layout) {
            "hybrid" -> PointCardLayout.Form.HYBRID
            "landscape" -> PointCardLayout.Form.LANDSCAPE
            else -> PointCardLayout.Form.PORTRAIT
        },
        groups = groups.orEmpty().map { components ->
            components?.let { list -> PointCardLayout.Group(list.map { it.toComponent() }) }
        },
        barcode = barcode?.toBarcode(),
        qrCode = qrCode?.toBarcode(),
        backgroundImages = backgroundImages.orEmpty(),
        backgroundVideoUrl = backgroundVideoUrl.orEmpty(),
        brightnessMax = brightness == "max",
        authenticationInfo = login?.let { PointCardLayout.AuthenticationInfo(it.loginUrl.orEmpty(), it.mimeType.orEmpty()) },
    )

    private fun YLPointCardJSON.Component.toComponent(): PointCardLayout.Component {
        val appearance = PointCardLayout.ComponentAppearance(imageUrl.orEmpty())
        val link = PointCardLayout.Link(linkUrl.orEmpty())
        // Without a point block the cell is a plain Component, and it counts as having text only
        // when text is non-empty.
        val point = point ?: return PointCardLayout.Component(appearance, !text.isNullOrEmpty(), link)
        return PointCardLayout.PointComponent(
            componentAppearance = appearance,
            link = link,
            hasAnimation = point.animation ?: false,
            text = text.orEmpty(),
            textAppearance = textAppearance.toTextAppearance(),
            unit = point.unit.orEmpty(),
            unitFontSize = point.unitFontSize ?: DEFAULT_UNIT_FONT_SIZE,
        )
    }

    /**
     * This is an extension on the nullable type, so a missing appearance yields all defaults. An
     * unparsable colour becomes black instead of failing the mapping.
     */
    private fun YLPointCardJSON.TextAppearance?.toTextAppearance(): TextAppearance {
        val json = this ?: return TextAppearance()
        return TextAppearance(
            color = json.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK,
            style = when (json.style) {
                "bold" -> Typeface.BOLD
                "italic" -> Typeface.ITALIC
                "bold_italic" -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            },
            size = json.size ?: TextAppearance().size,
            align = when (json.align) {
                "center" -> Gravity.CENTER_HORIZONTAL
                "right" -> Gravity.END
                else -> Gravity.START
            },
        )
    }

    /**
     * The type must equal an enum name exactly, with the same letter case; anything else, or null,
     * gives UNKNOWN.
     */
    private fun YLPointCardJSON.Code.toBarcode() = PointCardLayout.Barcode(
        type = CodeType.values().firstOrNull { it.name == type } ?: CodeType.UNKNOWN,
        pinCode = pinCode.orEmpty(),
    )

    companion object {
        const val QUERY_MEMBER_ID = "external_member_id"
        // This is the unit size used when the server sends none.
        private const val DEFAULT_UNIT_FONT_SIZE = 12f
    }
}
