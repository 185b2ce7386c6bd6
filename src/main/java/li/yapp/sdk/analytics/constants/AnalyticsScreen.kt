/*
 * Lists the screens events are counted on, each with two spellings of one name. key is the
 * constant's name in lower case with underscores. cms is the same words run together with each
 * first letter capitalised, so COUPON_DETAIL_BASIC gives "coupon_detail_basic" and
 * "CouponDetailBasic".
 */
package li.yapp.sdk.analytics.constants

/**
 * アナリティクスの画面種別
 *
 * @param key Karte / Repro に送るキー
 * @param cms CMS 上の画面種別名
 */
enum class AnalyticsScreen(
    val key: String,
    val cms: String
) {
    /**
     * Two-letter words follow the rule too: AR gives "Ar", not "AR", and PR_DETAIL gives
     * "PrDetail".
     */
    AR("ar", "Ar"),
    AR_SNAP("ar_snap", "ArSnap"),
    ATOM("atom", "Atom"),
    AUTH("auth", "Auth"),
    BIO("bio", "Bio"),
    BOOK_DETAIL("book_detail", "BookDetail"),
    BOOK_MASTER("book_master", "BookMaster"),
    BOOK_READER("book_reader", "BookReader"),
    CODE_READER_HISTORY("code_reader_history", "CodeReaderHistory"),
    CODE_READER_START("code_reader_start", "CodeReaderStart"),
    COUPON_DETAIL_BASIC("coupon_detail_basic", "CouponDetailBasic"),
    COUPON_MASTER("coupon_master", "CouponMaster"),
    CUSTOM("custom", "Custom"),
    FAVORITE_DETAIL("favorite_detail", "FavoriteDetail"),
    FAVORITE_DETAIL_FOR_COUPON("favorite_detail_for_coupon", "FavoriteDetailForCoupon"),
    FAVORITE_DETAIL_FOR_SHOP("favorite_detail_for_shop", "FavoriteDetailForShop"),
    FAVORITE_LIST("favorite_list", "FavoriteList"),
    FAVORITE_LIST_FOR_COUPON("favorite_list_for_coupon", "FavoriteListForCoupon"),
    FAVORITE_LIST_FOR_SHOP("favorite_list_for_shop", "FavoriteListForShop"),
    /**
     * HOME is also the screen that geofence and widget events are counted on.
     */
    HOME("home", "Home"),
    INTRO("intro", "Intro"),
    LEGAL_MASTER("legal_master", "LegalMaster"),
    MORE("more", "More"),
    MUSIC("music", "Music"),
    MUSIC_PLAYER("music_player", "MusicPlayer"),
    MY_PAGE("my_page", "MyPage"),
    NOTIFICATION("notification", "Notification"),
    PHOTO_ALBUM("photo_album", "PhotoAlbum"),
    PHOTO_DETAIL("photo_detail", "PhotoDetail"),
    PHOTO_FRAME("photo_frame", "PhotoFrame"),
    PHOTO_MASTER("photo_master", "PhotoMaster"),
    /**
     * A digit stays joined to its word: POINT_CARD2 gives "point_card2" and "PointCard2".
     */
    POINT_CARD2("point_card2", "PointCard2"),
    PRODUCT_DETAIL("product_detail", "ProductDetail"),
    PRODUCT_DETAIL_SWIPE("product_detail_swipe", "ProductDetailSwipe"),
    PRODUCT_MASTER("product_master", "ProductMaster"),
    PR_DETAIL("pr_detail", "PrDetail"),
    PR_MASTER("pr_master", "PrMaster"),
    SCROLL_MENU("scroll_menu", "ScrollMenu"),
    SHOP_DETAIL("shop_detail", "ShopDetail"),
    SHOP_MAP("shop_map", "ShopMap"),
    SHOP_MASTER("shop_master", "ShopMaster"),
    STAMP_CARD_DETAIL("stamp_card_detail", "StampCardDetail"),
    VIDEO_PLAY("video_play", "VideoPlay"),
    VIDEO_WINDOW("video_window", "VideoWindow");
}
