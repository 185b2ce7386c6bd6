/*
 * Pairs each tracked event with the screen it is counted on and the key sent for it. Every key is
 * the constant's name in lower case, such as CODE_READER_READ giving "code_reader_read". A screen
 * can carry several events, so the screen alone does not tell which one happened: NOTIFICATION is
 * shared by six, namely HISTORY, NOTIFICATION and the four PUSH_ entries.
 */
package li.yapp.sdk.analytics.constants

/**
 * アナリティクスのイベント種別
 *
 * @param screen イベントが起きる画面
 * @param key Karte / Repro に送るキー
 */
enum class AnalyticsEventTracking(
    val screen: AnalyticsScreen,
    val key: String
) {
    AR_RECOGNITION(AnalyticsScreen.AR, "ar_recognition"),
    AR_SNAP_RECORD_VIDEO(AnalyticsScreen.AR_SNAP, "ar_snap_record_video"),
    AR_SNAP_SHARE(AnalyticsScreen.AR_SNAP, "ar_snap_share"),
    AR_TAP(AnalyticsScreen.AR, "ar_tap"),
    ATOM(AnalyticsScreen.ATOM, "atom"),
    AUTH_LOGIN(AnalyticsScreen.AUTH, "auth_login"),
    AUTH_RESET_PASSWORD(AnalyticsScreen.AUTH, "auth_reset_password"),
    BOOK_DETAIL_BUY(AnalyticsScreen.BOOK_DETAIL, "book_detail_buy"),
    BOOK_DETAIL_READ(AnalyticsScreen.BOOK_DETAIL, "book_detail_read"),
    BOOK_READER_BUY(AnalyticsScreen.BOOK_READER, "book_reader_buy"),
    BOOK_READER_SHARE(AnalyticsScreen.BOOK_READER, "book_reader_share"),
    /**
     * Check-in has no screen of its own and is counted on SHOP_DETAIL.
     */
    CHECK_IN(AnalyticsScreen.SHOP_DETAIL, "check_in"),
    /**
     * Reading a code is counted on CODE_READER_START, not on CODE_READER_HISTORY.
     */
    CODE_READER_READ(AnalyticsScreen.CODE_READER_START, "code_reader_read"),
    /**
     * All three coupon detail events use COUPON_DETAIL_BASIC, the only coupon detail screen in
     * AnalyticsScreen.
     */
    COUPON_DETAIL_FAVORITE(AnalyticsScreen.COUPON_DETAIL_BASIC, "coupon_detail_favorite"),
    COUPON_DETAIL_SWIPE(AnalyticsScreen.COUPON_DETAIL_BASIC, "coupon_detail_swipe"),
    COUPON_DETAIL_WEB_LINK_TAP(AnalyticsScreen.COUPON_DETAIL_BASIC, "coupon_detail_web_link_tap"),
    COUPON_MASTER_FAVORITE(AnalyticsScreen.COUPON_MASTER, "coupon_master_favorite"),
    FAVORITE_DETAIL(AnalyticsScreen.FAVORITE_DETAIL, "favorite_detail"),
    FAVORITE_DETAIL_FOR_COUPON(AnalyticsScreen.FAVORITE_DETAIL_FOR_COUPON, "favorite_detail_for_coupon"),
    FAVORITE_DETAIL_FOR_SHOP(AnalyticsScreen.FAVORITE_DETAIL_FOR_SHOP, "favorite_detail_for_shop"),
    FAVORITE_LIST(AnalyticsScreen.FAVORITE_LIST, "favorite_list"),
    FAVORITE_LIST_FOR_COUPON(AnalyticsScreen.FAVORITE_LIST_FOR_COUPON, "favorite_list_for_coupon"),
    FAVORITE_LIST_FOR_SHOP(AnalyticsScreen.FAVORITE_LIST_FOR_SHOP, "favorite_list_for_shop"),
    /**
     * FORM2 is counted on the CUSTOM screen, with the key "form2".
     */
    FORM2(AnalyticsScreen.CUSTOM, "form2"),
    /**
     * Geofence events, like WIDGET at the end, are counted on HOME.
     */
    GEOFENCE_OPEN(AnalyticsScreen.HOME, "geofence_open"),
    GEOFENCE_SEND(AnalyticsScreen.HOME, "geofence_send"),
    /**
     * HISTORY is counted on NOTIFICATION, not on CODE_READER_HISTORY, despite the shared word.
     */
    HISTORY(AnalyticsScreen.NOTIFICATION, "history"),
    MUSIC_PLAYER(AnalyticsScreen.MUSIC_PLAYER, "music_player"),
    NOTIFICATION(AnalyticsScreen.NOTIFICATION, "notification"),
    PHOTO_DETAIL(AnalyticsScreen.PHOTO_DETAIL, "photo_detail"),
    PHOTO_FRAME_LIBRARY(AnalyticsScreen.PHOTO_FRAME, "photo_frame_library"),
    PHOTO_FRAME_SHARE(AnalyticsScreen.PHOTO_FRAME, "photo_frame_share"),
    PHOTO_FRAME_TAKE_PICTURE(AnalyticsScreen.PHOTO_FRAME, "photo_frame_take_picture"),
    POINT_CARD2_LINK(AnalyticsScreen.POINT_CARD2, "point_card2_link"),
    PRODUCT_DETAIL_ACTION_TAP(AnalyticsScreen.PRODUCT_DETAIL, "product_detail_action_tap"),
    PRODUCT_DETAIL_CALL(AnalyticsScreen.PRODUCT_DETAIL, "product_detail_call"),
    PRODUCT_DETAIL_INFO_TAP(AnalyticsScreen.PRODUCT_DETAIL, "product_detail_info_tap"),
    PRODUCT_DETAIL_OTHER_TAP(AnalyticsScreen.PRODUCT_DETAIL, "product_detail_other_tap"),
    PUSH_DIALOG(AnalyticsScreen.NOTIFICATION, "push_dialog"),
    PUSH_DIALOG_CLOSE(AnalyticsScreen.NOTIFICATION, "push_dialog_close"),
    PUSH_NOTIF_CENTER(AnalyticsScreen.NOTIFICATION, "push_notif_center"),
    PUSH_TAP_DETAIL(AnalyticsScreen.NOTIFICATION, "push_tap_detail"),
    SHOP_FAVORITE(AnalyticsScreen.SHOP_DETAIL, "shop_favorite"),
    /**
     * The three stamp card events all use STAMP_CARD_DETAIL.
     */
    STAMP_CARD_COMPLETE(AnalyticsScreen.STAMP_CARD_DETAIL, "stamp_card_complete"),
    STAMP_CARD_INCENTIVE(AnalyticsScreen.STAMP_CARD_DETAIL, "stamp_card_incentive"),
    STAMP_CARD_RECEIPT(AnalyticsScreen.STAMP_CARD_DETAIL, "stamp_card_receipt"),
    WIDGET(AnalyticsScreen.HOME, "widget");
}
