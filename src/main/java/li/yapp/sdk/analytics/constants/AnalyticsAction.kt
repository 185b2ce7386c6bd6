/*
 * Lists the event actions, each carrying the string sent for it. Every value is its constant's
 * name in camelCase: FAVORITE_DETAIL_STATE_CHANGED_OFF carries "favoriteDetailStateChangedOff",
 * and a digit stays in place, as in POINT_CARD2_LINK giving "pointCard2Link".
 */
package li.yapp.sdk.analytics.constants

/**
 * アナリティクスのイベントアクション
 *
 * @param value 送る文字列
 */
enum class AnalyticsAction(
    val value: String
) {
    /**
     * Constants are kept in alphabetical order, so adding one can shift the ordinals of those
     * after it; only value carries the sent text.
     */
    BUTTON_FAVORITE("buttonFavorite"),
    BUTTON_USE("buttonUse"),
    CLOSE("close"),
    COMPLETE("complete"),
    DISPLAY("display"),
    EDIT_INPUT("editInput"),
    FAVORITE("favorite"),
    FAVORITE_DETAIL_ITEM_TAPPED("favoriteDetailItemTapped"),
    FAVORITE_DETAIL_STATE_CHANGED_OFF("favoriteDetailStateChangedOff"),
    FAVORITE_DETAIL_STATE_CHANGED_ON("favoriteDetailStateChangedOn"),
    FAVORITE_LIST_FOR_COUPON_ITEM_TAPPED("favoriteListForCouponItemTapped"),
    FAVORITE_LIST_FOR_SHOP_ITEM_TAPPED("favoriteListForShopItemTapped"),
    FAVORITE_LIST_ITEM_TAPPED("favoriteListItemTapped"),
    HISTORY_DETAIL("historyDetail"),
    HISTORY_OPEN("historyOpen"),
    LIBRARY("library"),
    LOGIN("login"),
    NEW_INPUT("newInput"),
    NEXT_BUTTON_TAPPED("nextButtonTapped"),
    NOTIFY("notify"),
    NOTIFY_CLOSE("notifyClose"),
    NOTIFY_DETAIL("notifyDetail"),
    NOTIFY_OPEN("notifyOpen"),
    PIN("pin"),
    POINT_CARD2_LINK("pointCard2Link"),
    PREV_BUTTON_TAPPED("prevButtonTapped"),
    PRIZE_DETAIL("prizeDetail"),
    PRIZE_DISPLAY("prizeDisplay"),
    READ_SUCCESS("readSuccess"),
    RECOGNITION("recognition"),
    RECORD_VIDEO("recordVideo"),
    REGISTER_BUTTON_TAPPED("registerButtonTapped"),
    RESET_PASSWORD("resetPassword"),
    ROUTE("route"),
    SHARE("share"),
    SKIP_REGISTER_BUTTON_TAPPED("skipRegisterButtonTapped"),
    TAKE_PICTURE("takePicture"),
    TAP("tap");
}
