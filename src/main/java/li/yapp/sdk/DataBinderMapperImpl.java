/*
 * Turns an inflated data-binding root view into its generated binding object, for the layouts of
 * this module. The static block registers each layout through add, which fills two maps: the
 * framework layout id to a small local id, and the root tag string to the framework layout id.
 * getDataBinder looks up the local id, checks the root view's tag against the second map, then
 * switches on the local id to build the binding. getLayoutId answers the reverse question from a
 * tag alone. The merged mapper in androidx.databinding adds this mapper, and collectDependencies
 * names the library mapper beside it.
 */
package li.yapp.sdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import li.yapp.sdk.databinding.ActivityMainBindingImpl;
import li.yapp.sdk.databinding.ActivityPdfReaderBindingImpl;
import li.yapp.sdk.databinding.ContentEcconnectDetailTitleBindingImpl;
import li.yapp.sdk.databinding.ContentEcconnectDetailVariationBindingImpl;
import li.yapp.sdk.databinding.ContentTabBarBindingImpl;
import li.yapp.sdk.databinding.CustomBackgroundBindingImpl;
import li.yapp.sdk.databinding.NavigationBarBindingImpl;
import li.yapp.sdk.databinding.FragmentYappliReviewDialogBindingImpl;
import li.yapp.sdk.databinding.CellBookBindingImpl;
import li.yapp.sdk.databinding.CellMusicListBindingImpl;
import li.yapp.sdk.databinding.FragmentArcoreAugmentedImageBindingImpl;
import li.yapp.sdk.databinding.FragmentMusicBindingImpl;
import li.yapp.sdk.databinding.CellNotificationBindingImpl;
import li.yapp.sdk.databinding.FragmentNotificationBindingImpl;
import li.yapp.sdk.databinding.CellShareMenuBindingImpl;
import li.yapp.sdk.databinding.FragmentPointCardBindingImpl;
import li.yapp.sdk.databinding.CellPointCardBindingImpl;
import li.yapp.sdk.databinding.FragmentPointCardPortraitBindingImpl;
import li.yapp.sdk.databinding.FragmentPointCardLandscapeBindingImpl;
import li.yapp.sdk.databinding.FragmentPointCardLandscapeBarcodeBindingImpl;
import li.yapp.sdk.databinding.CellBarcodeReaderHistoryBindingImpl;
import li.yapp.sdk.databinding.FragmentBarcodeReaderBindingImpl;
import li.yapp.sdk.databinding.FragmentBarcodeReaderHistoryBindingImpl;
import li.yapp.sdk.databinding.FragmentForm2BindingImpl;
import li.yapp.sdk.databinding.FragmentForm2ListBindingImpl;
import li.yapp.sdk.databinding.ItemForm2InputTextComponentBindingImpl;
import li.yapp.sdk.databinding.ItemForm2SelectorComponentBindingImpl;

/**
 * Written as databinding's compiler writes it: picks the binding class of a data-binding layout by
 * its layout id, checking the root's "layout/NAME_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids are keys of this class alone: the switch in getDataBinder maps each one to its
     * binding class. Each must be positive, because 0 is what SparseIntArray returns for a missing
     * key. Each must also be distinct, since Java rejects two equal case labels.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYPDFREADER = 2;
    private static final int LAYOUT_CONTENTECCONNECTDETAILTITLE = 3;
    private static final int LAYOUT_CONTENTECCONNECTDETAILVARIATION = 4;
    private static final int LAYOUT_CONTENTTABBAR = 5;
    private static final int LAYOUT_CUSTOMBACKGROUND = 6;
    private static final int LAYOUT_NAVIGATIONBAR = 7;
    // media
    private static final int LAYOUT_CELLBOOK = 101;
    /**
     * The gaps between groups (8 to 101, 104 to 150 and so on) carry no meaning in this class. Any
     * free positive value works, as long as add and the switch use the same constant.
     */
    private static final int LAYOUT_CELLMUSICLIST = 102;
    private static final int LAYOUT_FRAGMENTARCOREAUGMENTEDIMAGE = 103;
    private static final int LAYOUT_FRAGMENTMUSIC = 104;
    // photo frame
    private static final int LAYOUT_FRAGMENTPHOTOFRAME = 150;
    /**
     * A constant reaches the switch only through an add call in the static block, so a new layout
     * needs a constant, an add and a case.
     */
    private static final int LAYOUT_CELLPHOTOFRAME = 151;

    // shop (ecconnect)
    private static final int LAYOUT_FRAGMENTECCONNECTLIST = 401;
    /**
     * The shop ids run 401 to 422 with no gaps; each has one add call and one case further down.
     */
    private static final int LAYOUT_CELLECCONNECTLISTGRID = 402;
    private static final int LAYOUT_FRAGMENTECCONNECTITEMDETAIL = 403;
    private static final int LAYOUT_CONTENTECCONNECTDETAILIMAGE = 404;
    private static final int LAYOUT_CONTENTECCONNECTDETAILPRICE = 405;
    private static final int LAYOUT_CONTENTECCONNECTDETAILSTOCK = 406;
    private static final int LAYOUT_CONTENTECCONNECTDETAILLABEL = 407;
    private static final int LAYOUT_CELLECCONNECTLABEL = 408;
    private static final int LAYOUT_CONTENTECCONNECTDETAILDESCRIPTION = 409;
    private static final int LAYOUT_CONTENTECCONNECTDETAILMESSAGE = 410;
    private static final int LAYOUT_CELLECCONNECTRELATEDITEM = 411;
    private static final int LAYOUT_CELLECCONNECTSIZEVARIATIONITEM = 412;
    private static final int LAYOUT_CELLECCONNECTCOLORVARIATIONITEM = 413;
    private static final int LAYOUT_FRAGMENTECCONNECTDESCRIPTION = 414;
    private static final int LAYOUT_FRAGMENTECCONNECTFREEWORDSEARCH = 415;
    private static final int LAYOUT_ITEMECCONNECTFREEWORDSEARCHHISTORY = 416;
    private static final int LAYOUT_FRAGMENTECCONNECTSEARCHMULTIPLESELECTION = 417;
    private static final int LAYOUT_ITEMECCONNECTSEARCHMULTIPLESELECTION = 418;
    private static final int LAYOUT_FRAGMENTECCONNECTCATEGORY = 419;
    private static final int LAYOUT_FRAGMENTECCONNECTCATEGORYCHILD = 420;
    private static final int LAYOUT_CELLECCONNECTCATEGORYPARENT = 421;
    private static final int LAYOUT_CELLECCONNECTCATEGORYCHILD = 422;

    // commerce
    private static final int LAYOUT_FRAGMENTCOUPON = 901;
    private static final int LAYOUT_CELLCOUPONLIST = 902;

    /**
     * Holds R.layout id to local id. The 8 is only the starting capacity; SparseIntArray grows as
     * the static block adds the later layouts. This field is set before the static block runs,
     * because static initialisers run in text order and the block comes after it.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    // screens
    private static final int LAYOUT_CELLNOTIFICATION = 201;
    private static final int LAYOUT_FRAGMENTNOTIFICATION = 202;
    private static final int LAYOUT_CELLSHAREMENU = 203;
    private static final int LAYOUT_FRAGMENTPOINTCARD = 204;
    private static final int LAYOUT_CELLPOINTCARD = 205;
    private static final int LAYOUT_FRAGMENTPOINTCARDPORTRAIT = 206;
    private static final int LAYOUT_FRAGMENTPOINTCARDLANDSCAPE = 207;
    private static final int LAYOUT_FRAGMENTPOINTCARDLANDSCAPEBARCODE = 208;
    /**
     * Its value, 8, sits numerically with the core ids 1 to 7 although it is declared here; the
     * switch only needs it to differ from every other id.
     */
    private static final int LAYOUT_FRAGMENTYAPPLIREVIEWDIALOG = 8;


    /**
     * These seven take the 601 to 607 range; the shop map ids start at 620, so the two groups
     * cannot clash.
     */
    private static final int LAYOUT_CELLBARCODEREADERHISTORY = 601;
    private static final int LAYOUT_FRAGMENTBARCODEREADER = 602;
    private static final int LAYOUT_FRAGMENTBARCODEREADERHISTORY = 603;
    private static final int LAYOUT_FRAGMENTFORM2 = 604;
    private static final int LAYOUT_FRAGMENTFORM2LIST = 605;
    private static final int LAYOUT_ITEMFORM2INPUTTEXTCOMPONENT = 606;
    private static final int LAYOUT_ITEMFORM2SELECTORCOMPONENT = 607;
    // place: shop map
    private static final int LAYOUT_FRAGMENTSHOP = 620;
    /**
     * Unlike the first three groups, this group and the shop, photo frame and commerce groups
     * build their bindings in the switch by fully qualified class name rather than through an
     * import.
     */
    private static final int LAYOUT_FRAGMENTSHOPMAP = 621;
    private static final int LAYOUT_FRAGMENTSHOPLIST = 622;


    /**
     * Holds a root tag such as "layout/fragment_form2_0" to the R.layout id that carries it.
     * getDataBinder checks tags against it, and getLayoutId reads it.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Each add fills both maps. The order inside this block does not matter, but a name or
        // R.layout id added twice keeps only the mapping of the last call.
        add(R.layout.activity_main, LAYOUT_ACTIVITYMAIN, "activity_main");
        add(R.layout.activity_pdf_reader, LAYOUT_ACTIVITYPDFREADER, "activity_pdf_reader");
        add(R.layout.content_ecconnect_detail_title, LAYOUT_CONTENTECCONNECTDETAILTITLE, "content_ecconnect_detail_title");
        add(R.layout.content_ecconnect_detail_variation, LAYOUT_CONTENTECCONNECTDETAILVARIATION, "content_ecconnect_detail_variation");
        add(R.layout.content_tab_bar, LAYOUT_CONTENTTABBAR, "content_tab_bar");
        add(R.layout.custom_background, LAYOUT_CUSTOMBACKGROUND, "custom_background");
        add(R.layout.navigation_bar, LAYOUT_NAVIGATIONBAR, "navigation_bar");
        add(R.layout.fragment_yappli_review_dialog, LAYOUT_FRAGMENTYAPPLIREVIEWDIALOG, "fragment_yappli_review_dialog");

        // media
        add(R.layout.cell_book, LAYOUT_CELLBOOK, "cell_book");
        // The name given to add must match the layout file name exactly; otherwise the tag built
        // from it never equals the tag on the inflated root.
        add(R.layout.cell_music_list, LAYOUT_CELLMUSICLIST, "cell_music_list");
        add(R.layout.fragment_arcore_augmented_image, LAYOUT_FRAGMENTARCOREAUGMENTEDIMAGE, "fragment_arcore_augmented_image");
        add(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC, "fragment_music");
        // photo frame
        add(R.layout.fragment_photo_frame, LAYOUT_FRAGMENTPHOTOFRAME, "fragment_photo_frame");
        add(R.layout.cell_photo_frame, LAYOUT_CELLPHOTOFRAME, "cell_photo_frame");
        // screens
        add(R.layout.cell_notification, LAYOUT_CELLNOTIFICATION, "cell_notification");
        add(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION, "fragment_notification");
        add(R.layout.cell_share_menu, LAYOUT_CELLSHAREMENU, "cell_share_menu");
        add(R.layout.fragment_point_card, LAYOUT_FRAGMENTPOINTCARD, "fragment_point_card");
        add(R.layout.cell_point_card, LAYOUT_CELLPOINTCARD, "cell_point_card");
        add(R.layout.fragment_point_card_portrait, LAYOUT_FRAGMENTPOINTCARDPORTRAIT, "fragment_point_card_portrait");
        add(R.layout.fragment_point_card_landscape, LAYOUT_FRAGMENTPOINTCARDLANDSCAPE, "fragment_point_card_landscape");
        add(R.layout.fragment_point_card_landscape_barcode, LAYOUT_FRAGMENTPOINTCARDLANDSCAPEBARCODE, "fragment_point_card_landscape_barcode");
        // shop (ecconnect)
        add(R.layout.fragment_ec_connect_list, LAYOUT_FRAGMENTECCONNECTLIST, "fragment_ec_connect_list");
        add(R.layout.cell_ec_connect_list_grid, LAYOUT_CELLECCONNECTLISTGRID, "cell_ec_connect_list_grid");
        add(R.layout.fragment_ec_connect_item_detail, LAYOUT_FRAGMENTECCONNECTITEMDETAIL, "fragment_ec_connect_item_detail");
        add(R.layout.content_ecconnect_detail_image, LAYOUT_CONTENTECCONNECTDETAILIMAGE, "content_ecconnect_detail_image");
        add(R.layout.content_ecconnect_detail_price, LAYOUT_CONTENTECCONNECTDETAILPRICE, "content_ecconnect_detail_price");
        add(R.layout.content_ecconnect_detail_stock, LAYOUT_CONTENTECCONNECTDETAILSTOCK, "content_ecconnect_detail_stock");
        add(R.layout.content_ecconnect_detail_label, LAYOUT_CONTENTECCONNECTDETAILLABEL, "content_ecconnect_detail_label");
        add(R.layout.cell_ec_connect_label, LAYOUT_CELLECCONNECTLABEL, "cell_ec_connect_label");
        add(R.layout.content_ecconnect_detail_description, LAYOUT_CONTENTECCONNECTDETAILDESCRIPTION, "content_ecconnect_detail_description");
        add(R.layout.content_ecconnect_detail_message, LAYOUT_CONTENTECCONNECTDETAILMESSAGE, "content_ecconnect_detail_message");
        add(R.layout.cell_ec_connect_related_item, LAYOUT_CELLECCONNECTRELATEDITEM, "cell_ec_connect_related_item");
        add(R.layout.cell_ec_connect_size_variation_item, LAYOUT_CELLECCONNECTSIZEVARIATIONITEM, "cell_ec_connect_size_variation_item");
        add(R.layout.cell_ec_connect_color_variation_item, LAYOUT_CELLECCONNECTCOLORVARIATIONITEM, "cell_ec_connect_color_variation_item");
        add(R.layout.fragment_ec_connect_description, LAYOUT_FRAGMENTECCONNECTDESCRIPTION, "fragment_ec_connect_description");
        add(R.layout.fragment_ec_connect_free_word_search, LAYOUT_FRAGMENTECCONNECTFREEWORDSEARCH, "fragment_ec_connect_free_word_search");
        add(R.layout.item_ec_connect_free_word_search_history, LAYOUT_ITEMECCONNECTFREEWORDSEARCHHISTORY, "item_ec_connect_free_word_search_history");
        add(R.layout.fragment_ec_connect_search_multiple_selection, LAYOUT_FRAGMENTECCONNECTSEARCHMULTIPLESELECTION, "fragment_ec_connect_search_multiple_selection");
        add(R.layout.item_ec_connect_search_multiple_selection, LAYOUT_ITEMECCONNECTSEARCHMULTIPLESELECTION, "item_ec_connect_search_multiple_selection");
        add(R.layout.fragment_ec_connect_category, LAYOUT_FRAGMENTECCONNECTCATEGORY, "fragment_ec_connect_category");
        add(R.layout.fragment_ec_connect_category_child, LAYOUT_FRAGMENTECCONNECTCATEGORYCHILD, "fragment_ec_connect_category_child");
        add(R.layout.cell_ec_connect_category_parent, LAYOUT_CELLECCONNECTCATEGORYPARENT, "cell_ec_connect_category_parent");
        add(R.layout.cell_ec_connect_category_child, LAYOUT_CELLECCONNECTCATEGORYCHILD, "cell_ec_connect_category_child");
        // commerce
        add(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON, "fragment_coupon");
        add(R.layout.cell_coupon_list, LAYOUT_CELLCOUPONLIST, "cell_coupon_list");

        // These rows sit under no group comment but follow the same pattern as the rest: one
        // constant, one add, one case.
        add(R.layout.cell_barcode_reader_history, LAYOUT_CELLBARCODEREADERHISTORY, "cell_barcode_reader_history");
        add(R.layout.fragment_barcode_reader, LAYOUT_FRAGMENTBARCODEREADER, "fragment_barcode_reader");
        add(R.layout.fragment_barcode_reader_history, LAYOUT_FRAGMENTBARCODEREADERHISTORY, "fragment_barcode_reader_history");
        add(R.layout.fragment_form2, LAYOUT_FRAGMENTFORM2, "fragment_form2");
        add(R.layout.fragment_form2_list, LAYOUT_FRAGMENTFORM2LIST, "fragment_form2_list");
        add(R.layout.item_form2_input_text_component, LAYOUT_ITEMFORM2INPUTTEXTCOMPONENT, "item_form2_input_text_component");
        add(R.layout.item_form2_selector_component, LAYOUT_ITEMFORM2SELECTORCOMPONENT, "item_form2_selector_component");
        // place: shop map
        add(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP, "fragment_shop");
        add(R.layout.fragment_shop_map, LAYOUT_FRAGMENTSHOPMAP, "fragment_shop_map");
        add(R.layout.fragment_shop_list, LAYOUT_FRAGMENTSHOPLIST, "fragment_shop_list");
    }

    /**
     * For add(R.layout.cell_book, 101, "cell_book") it puts R.layout.cell_book to 101 in the
     * lookup and "layout/cell_book_0" to R.layout.cell_book in LAYOUT_IDS; the suffix _0 is part
     * of every key.
     */
    private static void add(int layoutId, int localId, String name) {
        INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    /**
     * Builds the binding for a single root view in three steps: map the layout id to a local id,
     * verify the view's tag, then construct the matching BindingImpl with the component and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an unregistered key, so any layout this module never
        // added comes back as 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout gives null rather than an exception; null tells the caller that this
        // mapper does not handle the layout.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout whose root carries no tag cannot be checked, so it fails here instead of
        // being bound.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // With layoutId R.layout.activity_main and tag "layout/activity_main_0", the map gives the
        // same id and binding goes on. A tag of "layout/cell_book_0", a tag missing from the map,
        // or one that is not a String all give null or another id, so the check fails.
        if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each case pairs one local id with one binding class; both constructors take the
        // component first and the root view second.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYMAIN:
                return new ActivityMainBindingImpl(component, view);
            case LAYOUT_ACTIVITYPDFREADER:
                return new ActivityPdfReaderBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILTITLE:
                return new ContentEcconnectDetailTitleBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILVARIATION:
                return new ContentEcconnectDetailVariationBindingImpl(component, view);
            case LAYOUT_CONTENTTABBAR:
                return new ContentTabBarBindingImpl(component, view);
            case LAYOUT_CUSTOMBACKGROUND:
                return new CustomBackgroundBindingImpl(component, view);
            case LAYOUT_NAVIGATIONBAR:
                return new NavigationBarBindingImpl(component, view);
            case LAYOUT_FRAGMENTYAPPLIREVIEWDIALOG:
                return new FragmentYappliReviewDialogBindingImpl(component, view);

            // media
            case LAYOUT_CELLBOOK:
                // Every case returns, so no case falls through into the next one.
                return new CellBookBindingImpl(component, view);
            case LAYOUT_CELLMUSICLIST:
                return new CellMusicListBindingImpl(component, view);
            case LAYOUT_FRAGMENTARCOREAUGMENTEDIMAGE:
                return new FragmentArcoreAugmentedImageBindingImpl(component, view);
            case LAYOUT_FRAGMENTMUSIC:
                return new FragmentMusicBindingImpl(component, view);
            // photo frame
            case LAYOUT_FRAGMENTPHOTOFRAME:
                return new li.yapp.sdk.databinding.FragmentPhotoFrameBindingImpl(component, view);
            case LAYOUT_CELLPHOTOFRAME:
                return new li.yapp.sdk.databinding.CellPhotoFrameBindingImpl(component, view);
            // screens
            case LAYOUT_CELLNOTIFICATION:
                return new CellNotificationBindingImpl(component, view);
            case LAYOUT_FRAGMENTNOTIFICATION:
                return new FragmentNotificationBindingImpl(component, view);
            case LAYOUT_CELLSHAREMENU:
                return new CellShareMenuBindingImpl(component, view);
            case LAYOUT_FRAGMENTPOINTCARD:
                return new FragmentPointCardBindingImpl(component, view);
            case LAYOUT_CELLPOINTCARD:
                return new CellPointCardBindingImpl(component, view);
            case LAYOUT_FRAGMENTPOINTCARDPORTRAIT:
                return new FragmentPointCardPortraitBindingImpl(component, view);
            case LAYOUT_FRAGMENTPOINTCARDLANDSCAPE:
                return new FragmentPointCardLandscapeBindingImpl(component, view);
            case LAYOUT_FRAGMENTPOINTCARDLANDSCAPEBARCODE:
                return new FragmentPointCardLandscapeBarcodeBindingImpl(component, view);
            // shop (ecconnect)
            case LAYOUT_FRAGMENTECCONNECTLIST:
                // The fully qualified name and an import name the same class in
                // li.yapp.sdk.databinding; the form used makes no difference to what is built.
                return new li.yapp.sdk.databinding.FragmentEcConnectListBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTLISTGRID:
                return new li.yapp.sdk.databinding.CellEcConnectListGridBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTITEMDETAIL:
                return new li.yapp.sdk.databinding.FragmentEcConnectItemDetailBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILIMAGE:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailImageBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILPRICE:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailPriceBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILSTOCK:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailStockBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILLABEL:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailLabelBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTLABEL:
                return new li.yapp.sdk.databinding.CellEcConnectLabelBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILDESCRIPTION:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailDescriptionBindingImpl(component, view);
            case LAYOUT_CONTENTECCONNECTDETAILMESSAGE:
                return new li.yapp.sdk.databinding.ContentEcconnectDetailMessageBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTRELATEDITEM:
                return new li.yapp.sdk.databinding.CellEcConnectRelatedItemBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTSIZEVARIATIONITEM:
                return new li.yapp.sdk.databinding.CellEcConnectSizeVariationItemBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTCOLORVARIATIONITEM:
                return new li.yapp.sdk.databinding.CellEcConnectColorVariationItemBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTDESCRIPTION:
                return new li.yapp.sdk.databinding.FragmentEcConnectDescriptionBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTFREEWORDSEARCH:
                return new li.yapp.sdk.databinding.FragmentEcConnectFreeWordSearchBindingImpl(component, view);
            case LAYOUT_ITEMECCONNECTFREEWORDSEARCHHISTORY:
                return new li.yapp.sdk.databinding.ItemEcConnectFreeWordSearchHistoryBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTSEARCHMULTIPLESELECTION:
                return new li.yapp.sdk.databinding.FragmentEcConnectSearchMultipleSelectionBindingImpl(component, view);
            case LAYOUT_ITEMECCONNECTSEARCHMULTIPLESELECTION:
                return new li.yapp.sdk.databinding.ItemEcConnectSearchMultipleSelectionBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTCATEGORY:
                return new li.yapp.sdk.databinding.FragmentEcConnectCategoryBindingImpl(component, view);
            case LAYOUT_FRAGMENTECCONNECTCATEGORYCHILD:
                return new li.yapp.sdk.databinding.FragmentEcConnectCategoryChildBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTCATEGORYPARENT:
                return new li.yapp.sdk.databinding.CellEcConnectCategoryParentBindingImpl(component, view);
            case LAYOUT_CELLECCONNECTCATEGORYCHILD:
                return new li.yapp.sdk.databinding.CellEcConnectCategoryChildBindingImpl(component, view);
            // commerce
            case LAYOUT_FRAGMENTCOUPON:
                return new li.yapp.sdk.databinding.FragmentCouponBindingImpl(component, view);
            case LAYOUT_CELLCOUPONLIST:
                return new li.yapp.sdk.databinding.CellCouponListBindingImpl(component, view);

            // The barcode and form cases use the imported binding classes and follow the same
            // one-to-one rule as the cases above.
            case LAYOUT_CELLBARCODEREADERHISTORY:
                return new CellBarcodeReaderHistoryBindingImpl(component, view);
            case LAYOUT_FRAGMENTBARCODEREADER:
                return new FragmentBarcodeReaderBindingImpl(component, view);
            case LAYOUT_FRAGMENTBARCODEREADERHISTORY:
                return new FragmentBarcodeReaderHistoryBindingImpl(component, view);
            case LAYOUT_FRAGMENTFORM2:
                return new FragmentForm2BindingImpl(component, view);
            case LAYOUT_FRAGMENTFORM2LIST:
                return new FragmentForm2ListBindingImpl(component, view);
            case LAYOUT_ITEMFORM2INPUTTEXTCOMPONENT:
                return new ItemForm2InputTextComponentBindingImpl(component, view);
            case LAYOUT_ITEMFORM2SELECTORCOMPONENT:
                return new ItemForm2SelectorComponentBindingImpl(component, view);
            // place: shop map
            case LAYOUT_FRAGMENTSHOP:
                return new li.yapp.sdk.databinding.FragmentShopBindingImpl(component, view);
            case LAYOUT_FRAGMENTSHOPMAP:
                return new li.yapp.sdk.databinding.FragmentShopMapBindingImpl(component, view);
            case LAYOUT_FRAGMENTSHOPLIST:
                return new li.yapp.sdk.databinding.FragmentShopListBindingImpl(component, view);
        }
        // Reached only by a positive local id that has no case; every id added in the static block
        // has one.
        return null;
    }

    /**
     * The variant for layouts bound from several root views returns null whatever views holds, so
     * no layout here is bound that way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty or null array and a full one end the same way, at the null below.
        if (views == null || views.length == 0) {
            return null;
        }
        return null;
    }

    /**
     * Maps a tag back to its R.layout id, with 0 as the answer for "not one of this module's
     * layouts".
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the lookup runs.
        if (tag == null) {
            return 0;
        }
        // A tag such as "layout/fragment_coupon_0" gives R.layout.fragment_coupon; a tag built
        // from a name that was never added gives null from the map, which becomes 0.
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Names a bindable-property id; BR declares only _all, which is 0.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is known here; any other id gives null.
        return localId == BR._all ? "_all" : null;
    }

    /**
     * Lists the mappers this one depends on: here a single mapper, the one from the baseAdapters
     * library.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is made on each call, sized for its one element.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The library's base adapters mapper is the only dependency; the merged mapper can then
        // ask it about layouts that this class returns null for.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
